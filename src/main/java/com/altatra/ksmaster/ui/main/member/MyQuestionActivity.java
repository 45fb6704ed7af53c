/*
 * Lists the member's questions page by page. onCreate binds the list, and initList sets up a
 * vertical RecyclerView with MyQuestionAdapter, a load-more listener and a click handler, then
 * requests the first page. Each reply reaches QuestionHandler, which parses it into MyQuestion and
 * passes it to showQuestions. showQuestions appends the rows, advances pageNum and tells the
 * adapter whether more pages remain. The activity keeps its own questions list in step with the
 * adapter, so a clicked position maps to a question id that is sent to MyQuestionDetailActivity.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyQuestion;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyQuestionActivity extends BaseActivity {
    @BindView(R.id.member_page_my_question_list)
    protected RecyclerView myQuestionList;
    /**
     * This list grows in the same order as the adapter's data, so an adapter position indexes it
     * directly.
     */
    private List<MyQuestion.ListBean> questions;
    private MyQuestionAdapter questionAdapter;
    /**
     * This is the 1-based number of the next page to request. It advances once per reply: after
     * the first reply it is 2, so the next load-more asks for page 2.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private Unbinder unbinder;

    /**
     * This reads pageNum without changing it. Only showQuestions advances it, so a request that
     * gets no reply is repeated with the same page.
     */
    private void loadQuestions() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        NetworkRequester.getInstance().get(this,
                ApiPaths.questionListForMe, map, new QuestionHandler(this), 1);
    }

    protected void showQuestions(MyQuestion question) {
        // The page counter advances even when the page is empty.
        pageNum++;
        if (question.getList().size() > 0) {
            questionAdapter.addData(question.getList());
            questions.addAll(question.getList());
        }
        // With no next page, loadMoreEnd stops further load-more callbacks. Otherwise
        // loadMoreComplete re-arms the listener for the next scroll to the end.
        if (!question.isHasNextPage()) {
            questionAdapter.loadMoreEnd(true);
        } else {
            questionAdapter.loadMoreComplete();
        }
    }

    protected void initList(String title) {
        setToolbarTitle(title);
        questions = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myQuestionList.setLayoutManager(layoutManager);
        // With null data the adapter starts empty, and rows arrive only through addData in
        // showQuestions.
        questionAdapter = new MyQuestionAdapter(
                R.layout.member_page_my_question_list_item, null);
        questionAdapter.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This requests whatever page pageNum holds at the time, already advanced by the
                // previous reply.
                loadQuestions();
            }
        }, myQuestionList);
        myQuestionList.setAdapter(questionAdapter);
        myQuestionList.addItemDecoration(new DividerItemDecoration(MyQuestionActivity.this, DividerItemDecoration.VERTICAL));
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int
                    position) {
                Intent intent = new Intent(MyQuestionActivity.this,
                        MyQuestionDetailActivity.class);
                // The position comes from the adapter and is looked up in questions, which holds
                // the same rows in the same order.
                intent.putExtra("MY_QUESTION_ID", String.valueOf
                        (questions.get(position).getId()));
                startActivity(intent);
            }
        });
        // This fetches page 1. Later pages are fetched only by the load-more listener.
        loadQuestions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_question_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // The toolbar title comes from the "ItemText" extra of the starting intent.
        initList(intent.getStringExtra("ItemText"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Weakly held like DetailHandler, so a reply after the activity is collected is simply
     * discarded.
     */
    protected static class QuestionHandler extends Handler {
        protected WeakReference<MyQuestionActivity> activityRef;

        protected QuestionHandler(MyQuestionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyQuestionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            data(msg, activity);
        }

         void data(Message msg, MyQuestionActivity activity) {
            Log.v("applog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("applog", "msg.what = " + msg.obj.toString());
                    // fastjson maps the reply's JSON text onto MyQuestion, whose list and
                    // hasNextPage drive showQuestions.
                    MyQuestion question = JSON.parseObject(msg.obj.toString(),
                            MyQuestion.class);
                    activity.showQuestions(question);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The adapter is declared raw, so convert receives each row as Object and casts it before the
     * typed binding.
     */
    protected class MyQuestionAdapter extends BaseQuickAdapter {

        public MyQuestionAdapter(int layoutResId, List<MyQuestion.ListBean>
                data) {
            super(layoutResId, data);
        }

        protected void convertItem(BaseViewHolder help, MyQuestion.ListBean
                question) {
            // The two string pieces join to the pattern "yyyy-MM-dd HH:mm". The creation time goes
            // through Long.valueOf before formatting.
            final String time = CommonUtils.formatDateTime("yyyy-MM-dd " +
                    "HH" + ":mm", Long.valueOf(question.getCreateDateTime()));
            help
                    .setText(R.id.reward_for_help_listview_img_title, question
                            .getContent())
                    .setText(R.id
                            .reward_for_help_listview_img_time, time);
            CustomHeadView headImg = help.getView(R.id
                    .member_page_my_question_list_item_head_img);
            headImg.setMemberId(question.getRecvMemberId());
            // A non-blank receiver header counts as the question having been taken, so the
            // receiver's nickname and avatar are shown. Otherwise the row shows the untaken label
            // and the default avatar.
            if (question.getRecvHeader() != null && !question.getRecvHeader().trim().equals("")) {
                help.setText(R.id.reward_for_help_listview_name, question
                        .getRecvNickName());
                // The avatar address is AppConstants.resUrl followed by the stored header path.
                headImg.setImageUri(Uri.parse(AppConstants.resUrl + question
                        .getRecvHeader()));
            } else {
                help.setText(R.id
                        .reward_for_help_listview_name, "未接单");
                // Rows are recycled, so the image left from a previous question is cleared before
                // the default background is set.
                headImg.setImageURI((Uri) null);
                headImg.setBackgroundResource(R.drawable.main_head_default);
            }

        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // Each item is a MyQuestion.ListBean, since showQuestions only ever adds data of that
            // type.
            convertItem(holder, (MyQuestion.ListBean) item);
        }
    }
}

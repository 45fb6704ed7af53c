/*
 * Lets the user report an order: a fixed list of reasons shown as checkboxes plus a free-text
 * field. onCreate reads the reward mode, reward id and member id from the intent and builds the
 * list. Submit joins the checked labels, posts them with the text and ids as a complaint, and
 * ReportHandler shows a toast and finishes when the reply has what 1.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageReportActivity extends BaseActivity {

    private Unbinder unbinder;
    private int rewardMode;
    /**
     * Both ids are overwritten in onCreate by getStringExtra, which returns null when the extra is
     * missing.
     */
    private String rewardId = "";
    private String memberId = "";

    @BindView(R.id.message_report_list)
    protected RecyclerView reportList;
    @BindView(R.id.message_report_content)
    protected EditText reportContent;

    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.home_message_report_title));
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportList.setLayoutManager(layoutManager);
        ReportOptionAdapter reportOptionAdapter = new ReportOptionAdapter(R.layout.reward_single_report_item,
                getDemoList());
        reportList.setAdapter(reportOptionAdapter);
        reportList.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
    }

    @Override
    protected List<String> getDemoList() {
        String[] titles = new String[]{"敏感字", "问题不明确", "其他"};
        List<String> demoList = new ArrayList<>();
        for (String title : titles) {
            demoList.add(title);
        }
        return demoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_report_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        rewardMode = intent.getIntExtra("REWARD_MODE", 0);
        rewardId = intent.getStringExtra("REWARD_ID");
        memberId = intent.getStringExtra("MEMBERID");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.message_report_submit)
    protected void reportSubmitClick() {
        StringBuffer sb = new StringBuffer();
        // Reads the checked state from the RecyclerView's current child views, not from the
        // adapter data, so only rows laid out as children are visited.
        for (int i = 0; i < reportList.getChildCount(); i++) {
            // Each row's root is cast to LinearLayout, which assumes the item layout's root view
            // is one.
            LinearLayout childLinear = (LinearLayout) reportList.getChildAt(i);
            CheckBox checkBox = (CheckBox) childLinear.findViewById(R.id.reward_single_report_item_checkbox);
            if (checkBox.isChecked()) {
                // Each checked label is followed by a comma, so checking the first and third
                // labels sends "label1,label3,", and an empty string is sent when none is checked.
                sb.append(checkBox.getText()).append(",");
            }
        }
        Log.v("fumin", "sb = " + sb.toString());
        Map<String, String> params = new HashMap<>();
        params.put("relatedId", rewardId);
        params.put("module", "悬赏接单");
        params.put("content", reportContent.getText().toString());
        params.put("options", sb.toString());
        params.put("toMemberId", memberId);
        NetworkRequester.getInstance().postForm(this, ApiPaths.complaintAdd,
                params, new ReportHandler(this), 1);
    }

    /**
     * Holds the activity weakly so a pending reply does not keep it alive. Unlike the reply
     * screen's handlers, it checks only that the activity is still reachable.
     */
    protected static class ReportHandler extends Handler {
        protected WeakReference<MessageReportActivity> activityRef;

        protected ReportHandler(MessageReportActivity activity) {
            activityRef = new WeakReference<MessageReportActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageReportActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        Toast.makeText(activity, "举报提交成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Binds each label string to the row's checkbox text; the checked state lives only in the row
     * views.
     */
    private class ReportOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ReportOptionAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String element) {
            holder.setText(R.id.reward_single_report_item_checkbox, element);
        }
    }
}

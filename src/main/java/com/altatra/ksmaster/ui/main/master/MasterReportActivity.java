/*
 * Shows a report screen. The module, related id and target member id arrive as intent extras. A
 * fixed set of report reasons appears as checkbox rows, and a text field takes extra detail. On
 * submit, the checked reasons and the text are posted as a form to the complaint endpoint.
 * ReportHandler holds the activity only weakly; it shows a toast and closes the screen when the
 * reply message has what 1.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 传入的参数：
 * MODULE_STRING
 * RELATED_ID
 * TO_MEMBER_ID
 *
 */
public class MasterReportActivity extends BaseActivity {
    @BindView(R.id.message_report_list)
    protected RecyclerView reportList;
    @BindView(R.id.message_report_content)
    protected EditText reportContent;

    /**
     * onCreate overwrites these defaults with the extras. getStringExtra gives null for any extra
     * the caller did not set, and that value goes straight into the request map.
     */
    private String module = "";
    private String relatedId = "";
    private String toMemberId = "";

    private Unbinder unbinder;

    /**
     * Each row's checkbox shows the reason text as its label, and reportSubmitClick reads that
     * same label back as the option value.
     */
    private class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ReportAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper,item);
        }


        protected void bindItem(BaseViewHolder helper , String item){
            helper.setText(R.id.reward_single_report_item_checkbox,item);
        }

    }

    private void initView(){
        // The module extra doubles as the toolbar title.
        setToolbarTitle(module);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportList.setLayoutManager(mLayoutManager);

        ReportAdapter reportAdapter = new ReportAdapter(R.layout.reward_single_report_item,getDemoList());
        reportList.setAdapter(reportAdapter);
        reportList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the list and the text
        // field inside it.
        setContentView(R.layout.message_report_activity);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        module = intent.getStringExtra("MODULE_STRING");
        relatedId = intent.getStringExtra("RELATED_ID");
        toMemberId = intent.getStringExtra("TO_MEMBER_ID");

        // initView must run after the extras are read, because it uses module for the title.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls reportList and reportContent and removes the submit listener; calling it a
        // second time would throw.
        unbinder.unbind();
    }

    @Override
    protected List<String> getDemoList() {
        // These four reason labels are sent verbatim as the options value.
        String[] demos = {"敏感字","不实信息","恶意发帖","其他"};

        List<String> data = new ArrayList<>();
        for (String demo : demos) {
            data.add(demo);
        }

        return data;
    }

    @OnClick(R.id.message_report_submit)
    protected void reportSubmitClick(){
        StringBuffer sb = new StringBuffer();

        //收集所有选中的举报选项
        int count = reportList.getChildCount();
        // Checkbox state is read from the row views currently attached to the RecyclerView, not
        // from adapter data. So each row root must be a LinearLayout that contains the checkbox
        // id.
        for (int i = 0; i < count; i++) {
            LinearLayout layout = (LinearLayout) reportList.getChildAt(i);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.reward_single_report_item_checkbox);
            if(checkBox.isChecked()){
                // Each checked label is followed by a comma, so checking the first and third rows
                // gives "first,third,". trim removes only whitespace, so that final comma is sent
                // too.
                sb.append(checkBox.getText()).append(",");
            }
        }

        Log.v("fumin","sb = "+ sb.toString());

        Map<String,String> params = new HashMap<>();
        params.put("module",module);
        params.put("options",sb.toString().trim());
        params.put("content",reportContent.getText().toString());
        params.put("relatedId", relatedId);
        params.put("toMemberId",toMemberId);

        // A fresh ReportHandler receives the reply as a Message. It only acts when what is 1.
        NetworkRequester.getInstance().postForm(this, ApiPaths.complaintAdd,params, new ReportHandler(this),1);

    }

    private static class ReportHandler extends Handler {
        /**
         * The weak reference lets the activity be collected if it is destroyed before the reply;
         * in that case handleMessage does nothing.
         */
        protected WeakReference<MasterReportActivity> activityRef;

        protected ReportHandler(MasterReportActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterReportActivity activity = activityRef.get();
            if(activity != null){
                super.handleMessage(msg);
                Log.v("fumin","msg.what = "+msg.what);

                // Only what == 1 is handled: it shows a success toast and finishes the activity.
                // Any other code is just logged.
                switch (msg.what){
                    case 1:
                        Toast.makeText(activity,"举报成功！",Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                }
            }
        }
    }
}

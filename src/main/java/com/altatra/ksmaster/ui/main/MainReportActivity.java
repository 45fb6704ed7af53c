/*
 * Shows a screen where the user ticks report reasons and types a description, then posts the
 * report to the server. onCreate reads the module and related id from the launching Intent, binds
 * views and builds one checkbox row per entry from getDemoList. The submit click collects the form
 * into a parameter map and hands it to NetworkRequester together with a ReportHandler, which shows
 * a toast and closes the activity when the reply's what code is 1.
 */
package com.altatra.ksmaster.ui.main;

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

public class MainReportActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.message_report_list)
    protected RecyclerView reportList;
    @BindView(R.id.message_report_content)
    protected EditText reportContent;
    /**
     * moduleDis and reportId are filled from Intent extras in onCreate and sent as the module and
     * relatedId parameters. getStringExtra returns null when an extra is absent, and that null
     * replaces the empty-string default of reportId.
     */
    private String moduleDis;
    private String reportId = "";

    /**
     * Needs reportList, so it must run after ButterKnife binding. Each option string becomes one
     * row inflated from the single-report item layout, and a divider decoration goes between rows.
     */
    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.home_message_report_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportList.setLayoutManager(layoutManager);
        ReportOptionAdapter adapter = new ReportOptionAdapter(R.layout.reward_single_report_item, getDemoList());
        reportList.setAdapter(adapter);
        reportList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Fixed reason labels in display order, one checkbox row each.
     */
    @Override
    protected List<String> getDemoList() {
        String[] des = {"敏感字", "问题不明确", "其他"};
        List<String> list = new ArrayList<>();
        for (String str : des) {
            list.add(str);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_report_activity);
        unbinder = ButterKnife.bind(MainReportActivity.this);
        Intent intent = getIntent();
        moduleDis = intent.getStringExtra("MODULE_DIS");
        reportId = intent.getStringExtra("REPORT_ID");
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
        // getChildCount counts only the row views attached to the RecyclerView, not adapter items,
        // and each row is cast to LinearLayout to reach its checkbox. Checked labels are joined
        // with a trailing comma, so ticking the first and third rows gives the first label, a
        // comma, the third label and another comma.
        for(int i = 0; i < reportList.getChildCount(); i++){
            LinearLayout layout = (LinearLayout) reportList.getChildAt(i);
            CheckBox title = (CheckBox) layout.findViewById(R.id.reward_single_report_item_checkbox);
            if(title.isChecked()) {
                sb.append(title.getText()).append(",");
            }
        }

        Log.v("apptrace", "sb = " + sb.toString());

        // HashMap accepts null values, so a missing extra is passed on as null rather than failing
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("module", moduleDis);
        params.put("options", sb.toString());
        params.put("content", reportContent.getText().toString());
        params.put("relatedId", reportId);

        NetworkRequester.getInstance().postForm(MainReportActivity.this, ApiPaths.complaintAdd, params, new ReportHandler(MainReportActivity.this), 1);
    }

    private class ReportOptionAdapter extends BaseQuickAdapter {

        public ReportOptionAdapter(int itemLayoutId, List<String> data) {
            super(itemLayoutId, data);
        }

        protected void bindOption(BaseViewHolder helper, final String option) {
            helper.setText(R.id.reward_single_report_item_checkbox, option);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindOption(helper, (String) item);
        }
    }

    /**
     * It is static and holds the activity only through a WeakReference, so a pending reply keeps
     * no reference to a closed screen. If the activity has been collected, the message is dropped.
     * Only what == 1 is acted on: it shows a success toast and finishes the activity.
     */
    protected static class ReportHandler extends Handler {
        protected WeakReference<MainReportActivity> activityRef;

        protected ReportHandler(MainReportActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainReportActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("apptrace", "msg.what = " + msg.what);

            switch(msg.what) {
                case 1:
                    Log.v("apptrace", "msg.what = " + msg.obj.toString());
                    Toast.makeText(activity, "举报提交成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
            }
        }
    }
}

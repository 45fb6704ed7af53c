/*
 * Shows a cancel-request form: a three-column grid of fixed reason checkboxes, a free-text field
 * and a submit button. onCreate binds the views, reads the mode and id from the launching intent,
 * then fills the grid. A click gathers the checked labels and the text, picks an endpoint by mode
 * and hands them, with a weakly held handler, to the shared requester. When that handler gets
 * message 1, it shows a success toast and closes the screen.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelOrderActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.reward_cancel_order_checkbox)
    protected RecyclerView orderCheckBoxList;
    @BindView(R.id.reward_cancel_order_content)
    protected EditText orderContent;
    private int rewardMode;
    private String rewardId = "";

    /**
     * Each item is a reason string, shown as the text of the checkbox in the item layout.
     */
    protected class OrderCheckBoxListAdapter extends BaseQuickAdapter {
        public OrderCheckBoxListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            String text = (String) o;
            setItemText(baseViewHolder, text);
        }

        protected void setItemText(BaseViewHolder baseViewHolder, String text) {
            baseViewHolder.setText(R.id.reward_cancel_item_order_checkbox,
                    text);
        }
    }

    protected static class ActivityHandler extends Handler {
        /**
         * Held weakly so a pending request does not keep a closed activity from being collected.
         */
        protected WeakReference<CancelOrderActivity> activityRef;

        protected ActivityHandler(CancelOrderActivity activity) {
            activityRef = new WeakReference<CancelOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 说明此Handler已经和activity断开了联系
            CancelOrderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("ksdebug", "msg.what = " + msg.what);
            // Only what == 1 shows the toast and finishes the activity; other values are logged
            // and ignored.
            switch (msg.what) {
                case 1:
                    Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                    Toast.makeText(activity, "撤单申请提交成功", Toast.LENGTH_SHORT)
                            .show();
                    activity.finish();
                    break;
            }
        }
    }

    @OnClick({R.id.reward_cancel_order_btn})
    protected void cancelOrderClick() {
        StringBuffer selectCheckContent = new StringBuffer();
        // Reads checkbox state from the grid's current child views. Checking the first and third
        // reasons yields "没人接单,问题已解决," with a trailing comma, and checking none yields an empty
        // string.
        for (int i = 0; i < orderCheckBoxList.getChildCount(); i++) {
            LinearLayout checkboxLayout = (LinearLayout) orderCheckBoxList.getChildAt(i);
            CheckBox checkBox = (CheckBox) checkboxLayout.findViewById(R.id.reward_cancel_item_order_checkbox);
            if (checkBox.isChecked()) {
                selectCheckContent.append(checkBox.getText().toString()).append(",");
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", rewardId);
        params.put("reasonContent", orderContent.getText().toString());
        params.put("reasonOptions", selectCheckContent.toString());

        // Pick the cancel endpoint by reward mode
        String path = "";
        // Mode 1011 selects the reward endpoint and 1012 the project endpoint; any other mode
        // leaves the path empty.
        switch (rewardMode) {
            case 1011:
                path = ApiPaths.rewardCancel;
                break;
            case 1012:
                path = ApiPaths.projectCancel;
                break;
        }

        NetworkRequester.getInstance().postForm(this,
                path, params, new ActivityHandler(this),
                1);

    }

    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.home_page_reward_single_cancel_order));
        // The three columns here must match spanCount below, so the spacing decoration computes
        // offsets for the same grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        orderCheckBoxList.setLayoutManager(layoutManager);
        OrderCheckBoxListAdapter itemAdapter = new OrderCheckBoxListAdapter(
                R.layout.reward_cancel_order_checkbox_item, getDemoList());
        orderCheckBoxList.setAdapter(itemAdapter);

        int spanCount = 3;
        boolean includeEdge = true;
        orderCheckBoxList.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                getResources().getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing), includeEdge));
    }

    @Override
    protected List<String> getDemoList() {
        // Labels are returned in this order and become the checkbox texts, so their positions set
        // the order of the grid.
        String[] listData = {"没人接单", "响应不及时", "问题已解决", "其他原因"};
        List<String> data = new ArrayList<String>();
        for (String text:listData) {
            data.add(text);
        }
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_order_activity);
        // Binding must follow setContentView, since the binder looks the ids up in the inflated
        // layout. It must also come before initViews, which uses orderCheckBoxList.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing REWARD_MODE gives 0, which matches neither endpoint case. A missing REWARD_ID
        // makes rewardId null, replacing its empty default.
        rewardMode = intent.getIntExtra("REWARD_MODE", 0);
        rewardId = intent.getStringExtra("REWARD_ID");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and the button listener; calling unbind again would throw.
        unbinder.unbind();
    }
}

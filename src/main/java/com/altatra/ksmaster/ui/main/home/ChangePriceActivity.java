/*
 * Lets the user raise a reward's amount or set a project's new price, then sends the resulting
 * order to the payment screen. onCreate reads the mode, id and current price from the launching
 * intent and shows the price. The button click posts the typed amount to the endpoint that the
 * mode selects. ChangePriceHandler receives the reply and starts MessagePayCommitActivity with the
 * order id and the supported payment options.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ChangePriceActivity extends BaseActivity {
    @BindView(R.id.reward_change_price_old_price)
    protected TextView oldPrice;

    @BindView(R.id.reward_change_price_append_edit)
    protected EditText appendEdit;

    private Unbinder unbinder;

    /**
     * Comes from the REWARD_MODE extra and defaults to 0 when the extra is absent. Only the values
     * 1011 and 1012 pick an endpoint in changePriceClick.
     */
    private int rewardMode; // 首页悬赏模式
    /**
     * Filled from REWARD_ID. Depending on the mode, it is sent as either a reward id or a project
     * id.
     */
    private String rewardId = "";
    private String rewardPrice = "";

    @OnClick(R.id.reward_change_price_btn)
    protected void changePriceClick() {
        Map<String, String> params = new HashMap<>();
        String url = "";
        // The same id and typed text go under mode-specific keys. For example, mode 1012 with id
        // "7" and typed "50" posts projectId=7 and newPrice=50. For any other mode, url stays ""
        // and params stays empty.
        switch (rewardMode) {
            case 1011:
                // 悬赏追加金额
                url = ApiPaths.orderRewardAppend;
                params.put("rewardId", rewardId);
                params.put("addPrice", appendEdit.getText().toString());
                break;
            case 1012:
                // 项目修改价格
                url = ApiPaths.orderProjectAppend;
                params.put("projectId", rewardId);
                params.put("newPrice", appendEdit.getText().toString());
                break;
        }
        // The trailing 1 is the message code that ChangePriceHandler's case 1 handles. The handler
        // is created fresh for each request.
        NetworkRequester.getInstance().postForm(this, url, params,
                new ChangePriceHandler(this), 1);
    }

    /**
     * 初始化view
     */
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.home_page_reward_single_change_price));
        // rewardPrice is shown exactly as it arrived in the REWARD_PRICE extra.
        oldPrice.setText(rewardPrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_change_price_activity);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // writes into oldPrice.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        rewardMode = intent.getIntExtra("REWARD_MODE", 0);
        rewardPrice = intent.getStringExtra("REWARD_PRICE");
        rewardId = intent.getStringExtra("REWARD_ID");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind, oldPrice and appendEdit are null, so nothing may touch them once the
        // activity is destroyed.
        unbinder.unbind();
    }

    /**
     * Receives the network reply on the main thread. It holds the activity only weakly, so a
     * pending request does not keep a closed screen in memory.
     */
    protected static class ChangePriceHandler extends Handler {
        protected WeakReference<ChangePriceActivity> activityRef;

        protected ChangePriceHandler(ChangePriceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ChangePriceActivity activity = activityRef.get();
            // The reply is dropped if the activity has already been collected.
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("fumin", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("fumin", "msg.what = " + msg.obj.toString());
                    // msg.obj must be a JSON object carrying id and supportPays. Both values are
                    // forwarded as string extras to the payment screen.
                    final JSONObject jsonObject = (JSONObject) msg.obj;
                    final String orderId = jsonObject.getString("id");
                    final String supportPays = jsonObject.getString("supportPays");
                    Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                    intent.putExtra("ORDER_ID", orderId);
                    intent.putExtra("SUPPORT_PAYS", supportPays);
                    activity.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}

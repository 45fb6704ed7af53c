/*
 * Shows the VIP membership screen: on creation it reads the stored token, user id, nickname,
 * avatar path and expiry from preferences to fill the header. It then posts a product-list
 * request, and GoodsListHandler parses the reply into a list that feeds a RecyclerView adapter.
 * Each row has a buy button, which posts an order and opens the payment screen from the reply, and
 * an add-to-cart button, which writes the product into a per-user cart table. The prefs, token,
 * userId and cartDao fields are set in initData and shared by the adapter and the click listeners,
 * so initData must run before any row is bound. Network replies return through static Handler
 * subclasses that hold the activity weakly and do nothing once it is gone.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.VIPGoodsListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：VIP会员界面
 */

public class VIPActivity extends BaseActivity {

    @BindView(R.id.home_page_vip_listview)
    protected RecyclerView vipList;
    @BindView(R.id.home_vip_head_name)
    protected TextView memberName;

    @BindView(R.id.home_vip_hint_msg)
    protected TextView vipHint;

    @BindView(R.id.home_vip_icon)
    protected ImageView vipIcon;

    @BindView(R.id.home_vip_head_img)
    protected CustomHeadView headView;

    /**
     * Returned by ButterKnife.bind in onCreate and used in onDestroy to clear the bound views.
     */
    private Unbinder unbinder;
    private PreferenceStore prefs;
    private String token;
    /**
     * Shared by the adapter and the cart click listener; the code sets the table name to the
     * user's cart table before every query or insert.
     */
    private SqlTableDao cartDao;
    private String userId;

    /**
     * Bound to the welfare view; opens AppRulesActivity with a web URL built from the base web URL
     * plus the member path, and a fixed title.
     */
    @OnClick(R.id.home_page_vip_package_welfare)
    protected void ViewClick() {
        Intent intent = new Intent(VIPActivity.this, AppRulesActivity.class);
        intent.putExtra("WEB_URL", AppConstants.webUrl + ApiPaths.memberFtUrl);
        intent.putExtra("TITLE", "会员权益");
        startActivity(intent);
    }

    /**
     * Called from GoodsListHandler when the product list arrives; the click listener keeps this
     * same list and indexes it by the adapter position, so it must be the list the adapter shows.
     */
    protected void setupGoodsList(final List<com.altatra.ksmaster.util.entity.VIPGoodsListInfo> goodsList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        vipList.setLayoutManager(manager);

        VIPAdapter adapter = new VIPAdapter(R.layout.home_vip_listview_item, goodsList);
        vipList.setAdapter(adapter);
        vipList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.home_vip_listview_item_apply_btn:
                        Map<String, String> map = new HashMap<>();
                        map.put("sysProductId", goodsList.get(i).getId());
                        // The order reply goes to PayOrderHandler, which opens the payment screen
                        // with the returned order data.
                        NetworkRequester.getInstance().postForm(VIPActivity.this, ApiPaths.orderVipBuy, map,
                                new PayOrderHandler(VIPActivity.this), 1);
                        break;
                    case R.id.home_vip_listview_item_add_shopping_cart_btn:
                        // The token is read again here instead of reusing the value from initData,
                        // so a login made after the screen opened is picked up; the updated field
                        // is also what bindItem checks on later binds.
                        token = (String) prefs.get("token", "");
                        if (token.trim().equals("")) {
                            Intent intent = new Intent(VIPActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Button button = (Button) view;
                            userId = (String) prefs.get("id", "");
                            cartDao.setTableName("shopping_cart_" + userId);
                            // The type string "6" is the same type sent with the product-list
                            // request and the one bindItem looks up, so rows inserted here show as
                            // joined when rebound.
                            boolean isSuccess = cartDao.insertTextBook(
                                    goodsList.get(i).getId(),
                                    goodsList.get(i).getDescript(),
                                    goodsList.get(i).getPrice().doubleValue(),
                                    goodsList.get(i).getImgUrl(),
                                    "6",
                                    1, 0.0, ""
                            );
                            // On success the button shows the joined label and is disabled,
                            // matching what bindItem shows for items already in the table; on
                            // failure it stays enabled and a toast is shown.
                            if (isSuccess) {
                                button.setText("已加入");
                                button.setEnabled(false);
                            } else {
                                button.setText("加入购物车");
                                button.setEnabled(true);
                                Toast.makeText(VIPActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Writes to bound views, so it must run after ButterKnife.bind; it opens a writable database
     * for the cart DAO, which onDestroy closes.
     */
    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.home_page_vip_title));
        ClassifyDatabaseHelper databaseHelper = new ClassifyDatabaseHelper(this);
        cartDao = new SqlTableDao(databaseHelper.getWritableDatabase());

        prefs = new PreferenceStore(KSApplication.getAppContext(), AppConstants.userInfoTable);
        token = (String) prefs.get("token", "");
        userId = (String) prefs.get("id", "");

        // Without a token the header shows a not-logged-in label and the default avatar, and the
        // VIP icon and hint keep their layout defaults.
        if (token.equals("")) {
            memberName.setText("未登录");
            headView.setBackgroundResource(R.drawable.main_head_default);
        } else {
            memberName.setText((String) prefs.get("nickName", ""));
            // expire is read as a millisecond timestamp; the default 0 gives a time that is never
            // after now, so a missing value reads as not VIP, while an expiry one hour ahead gives
            // isVip true.
            Date vipDate = new Date();
            vipDate.setTime((Long) prefs.get("expire", 0L));
            boolean isVip = vipDate.after(new Date());
            Log.v("alex", "vipDate = " + vipDate + " /new Date = " + new Date());
            Log.v("alex", "isVip = " + isVip);
            if (isVip) {
                vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_on));
                // Formats the same stored expiry for the hint.
                String expireStr = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", (Long) prefs.get("expire", 0L));
                StringBuffer buffer = new StringBuffer();
                buffer.append("您的vip于：").append(expireStr).append("到期");
                vipHint.setText(buffer.toString());
                buffer.setLength(0);
            } else {
                vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_off));
                vipHint.setText("您还未开通VIP会员");
            }

            // header holds a path that is appended to the resource base URL; an empty path falls
            // back to the default avatar.
            String url = (String) prefs.get("header", "");
            if (url.equals("")) {
                headView.setBackgroundResource(R.drawable.main_head_default);
            } else {
                headView.setImageUri(Uri.parse(AppConstants.resUrl + url));
            }
        }

        // The product list is requested whether or not the user is logged in; GoodsListHandler
        // handles the reply.
        Map<String, String> map = new HashMap<>();
        map.put("type", "6");
        NetworkRequester.getInstance().get(this, ApiPaths.sysProductList, map,
                new VIPActivity.GoodsListHandler(this), 1);
    }

    /**
     * 活动创建方法
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        // The order matters: the layout must be set before binding, and binding must happen before
        // initData touches the views.
        super.onCreate(savedInstance);
        setContentView(R.layout.vip_activity);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);

        // Makes the customer-service item of the inflated menu visible.
        MenuItem item = menu.findItem(R.id.action_sign_up_service);
        item.setVisible(true);

        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in initData and clears the bound views.
        super.onDestroy();
        cartDao.closeDatabase();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_sign_up_service:
                // Reads the token again; without one the user goes to login, otherwise
                // customer-service info is requested and CustomerServiceHandler opens the chat.
                token = (String) prefs.get("token", "");
                if (token.equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    NetworkRequester.getInstance().get(this,
                            ApiPaths.kefuGet, null, new CustomerServiceHandler(this),
                            1);
                }

            default:
                break;
        }

        return (true);
    }

    /**
     * Holds the activity weakly so that a pending reply does not keep a finished activity alive;
     * only what 1 is handled, where the string form of obj is parsed as a JSON array of
     * VIPGoodsListInfo.
     */
    protected static class GoodsListHandler extends Handler {

        protected WeakReference<VIPActivity> activityRef;

        protected GoodsListHandler(VIPActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VIPActivity activity = activityRef.get();
            if (activity != null && activity.vipList != null) {
                super.handleMessage(msg);
                Log.v("alex", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("alex", "msg.what = " + msg.obj.toString());
                        List<com.altatra.ksmaster.util.entity.VIPGoodsListInfo> goodsList = JSON.parseArray(msg.obj.toString(),
                                com.altatra.ksmaster.util.entity.VIPGoodsListInfo.class);
                        activity.setupGoodsList(goodsList);
                        break;
                }
            }
        }
    }

    /**
     * Inner, not static, so it can read the activity's token, userId and cartDao while binding
     * rows.
     */
    protected class VIPAdapter extends BaseQuickAdapter<com.altatra.ksmaster.util.entity.VIPGoodsListInfo, BaseViewHolder> {

        public VIPAdapter(int layoutResId, List<com.altatra.ksmaster.util.entity.VIPGoodsListInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, com.altatra.ksmaster.util.entity.VIPGoodsListInfo info) {
            bindItem(holder, info);
        }

        protected void bindItem(BaseViewHolder holder, com.altatra.ksmaster.util.entity.VIPGoodsListInfo info) {
            holder.setText(R.id.home_vip_listview_item_apply_discript, info.getDescript());
            // Registers both buttons as child click targets so their clicks reach the listener set
            // in setupGoodsList.
            holder.addOnClickListener(R.id.home_vip_listview_item_apply_btn).addOnClickListener(R.id.home_vip_listview_item_add_shopping_cart_btn);

            // With no token the cart table is not queried and every row shows the add label.
            if (token.equals("")) {
                holder.setText(R.id.home_vip_listview_item_add_shopping_cart_btn, "加入购物车");
            } else {
                cartDao.setTableName("shopping_cart_" + userId);
                // Looks up the product with type "6" in the user's cart table; found rows show the
                // joined label with the button disabled, and the others are re-enabled because row
                // views are recycled.
                if (cartDao.existsTextBook(info.getId(), "6")) {
                    holder.setText(R.id.home_vip_listview_item_add_shopping_cart_btn, "已加入");
                    holder.getView(R.id.home_vip_listview_item_add_shopping_cart_btn).setEnabled(false);
                } else {
                    holder.setText(R.id.home_vip_listview_item_add_shopping_cart_btn, "加入购物车");
                    holder.getView(R.id.home_vip_listview_item_add_shopping_cart_btn).setEnabled(true);
                }
            }
        }
    }

    /**
     * Expects obj to already be a JSONObject holding id, supportPays and maxCashTicket, which it
     * passes to the payment screen as extras; getIntValue gives 0 when maxCashTicket is absent.
     */
    private static class PayOrderHandler extends Handler {

        protected WeakReference<VIPActivity> activityRef;

        protected PayOrderHandler(VIPActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VIPActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("alex", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("alex", "msg.what = " + msg.obj.toString());
                        JSONObject json = (JSONObject) msg.obj;
                        String id = json.getString("id");
                        String supportPay = json.getString("supportPays");
                        int ticketCount = json.getIntValue("maxCashTicket");
                        Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID", id);
                        intent.putExtra("SUPPORT_PAYS", supportPay);
                        intent.putExtra("TICKET_AVAILABLE_COUNT", ticketCount);
                        activity.startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * For what 1, a null obj means no agent record came back, so a toast is shown instead of
     * opening the chat.
     */
    protected static class CustomerServiceHandler extends Handler {

        protected WeakReference<VIPActivity> activityRef;

        protected CustomerServiceHandler(VIPActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VIPActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("alex", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj == null) {
                            Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.v("alex", "msg.what = " + msg.obj.toString());
                        CustomerServiceInfo kefuInfo = JSON.parseObject(msg.obj.toString(), CustomerServiceInfo.class);
                        // Builds a message bean with the logged-in user as sender and the agent's
                        // member id as receiver; the bean's own id is also set to the user's id.
                        MessageListInfo.ListBean msgBean = new MessageListInfo.ListBean();
                        msgBean.setSendMemberId((String) activity.prefs.get("id", ""));
                        msgBean.setSendNickName((String) activity.prefs.get("nickName", ""));
                        msgBean.setSendHeader((String) activity.prefs.get("header", ""));
                        msgBean.setRecvMemberId(kefuInfo.getMemberId());
                        msgBean.setRecvNickName("客服");
                        msgBean.setEndIs(false);
                        msgBean.setType(1000);
                        msgBean.setId((String) activity.prefs.get("id", ""));
                        Intent intent = new Intent(activity, MessageChatActivity.class);
                        intent.putExtra("REPLY_ORDER_INFO", msgBean);
                        // Passed together with the bean so the chat screen opens in
                        // customer-service mode.
                        intent.putExtra("IS_KE_FU", true);
                        activity.startActivity(intent);
                        break;
                }
            }
        }
    }
}

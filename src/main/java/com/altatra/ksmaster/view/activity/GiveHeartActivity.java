/*
 * Lets the user send a gift to another member. The user either picks one of the server's preset
 * goods in a three-column grid or, when the list holds an entry priced -1, types an amount.
 * initViews installs the price filter and watcher, then requests the goods list. GoodsListHandler
 * parses the reply, moves the -1 entry's id into inputGoodsId and hands the remaining items to
 * showGoods. selectedGoodsId is the shared selection: grid clicks set it to a preset id, and any
 * price edit switches it to inputGoodsId. payBtnClick posts the order, and PaymentHandler opens
 * PaymentActivity with the parsed result.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.GoodsInfo;
import com.altatra.ksmaster.model.entity.OrdersInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;
import com.altatra.ksmaster.view.widget.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiveHeartActivity extends BaseActivity {

    @BindView(R.id.main_send_heart_goods_list)
    protected RecyclerView goodsList;

    @BindView(R.id.main_send_heart_goods_input_price)
    protected EditText inputPrice;

    @BindView(R.id.main_send_heart_goods_content_edit)
    protected EditText contentEdit;

    @BindView(R.id.main_send_heart_input_money_layout)
    protected LinearLayout inputLayout;

    /**
     * Created in showGoods once the goods list has arrived; its bindItem reads selectedGoodsId to
     * decide which cell is checked.
     */
    private GoodsAdapter goodsAdapter;

    /**
     * Id of the goods that will be ordered. It starts as the first shown item, changes on grid
     * clicks, and becomes inputGoodsId whenever the price text changes.
     */
    private String selectedGoodsId;

    /**
     * Id of the list entry whose price is -1, the entry that makes the amount field visible. It
     * stays null when the reply has no such entry.
     */
    private String inputGoodsId;

    private Unbinder unbinder;

    /**
     * Member receiving the gift, read from the OTHER_MEMBER_ID extra and sent as toMemberId.
     */
    private String memberId = "";

    private TextWatcher contentWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Any change to the typed amount, including the clearing done by a grid click, moves
            // the selection to the custom-price entry. The grid is then redrawn so no preset cell
            // stays checked.
            selectedGoodsId = inputGoodsId;
            goodsAdapter.notifyDataSetChanged();

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_heart_activity);
        unbinder = ButterKnife.bind(this);

        memberId = getIntent().getStringExtra("OTHER_MEMBER_ID");

        initViews();


    }

    protected void initViews() {

        setToolbarTitle("送心意");

        inputPrice.setInputType(8194);

        // limits the price length and keeps at most two decimal places
        inputPrice.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // dest is the whole current text, so once it holds more than six characters every
                // further insert is discarded. For example, "1234567" accepts nothing more.
                if (dest.toString().length() > 6) {
                    return "";
                }

                // A dot typed into an empty field is replaced with "0." so the value never starts
                // with a decimal point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }

                // The substring from the dot includes the dot itself, so length 3 means two
                // decimals are already present. For example, "12.34" gives ".34", and the next
                // character is dropped.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                // Returning null keeps the typed characters unchanged.
                return null;
            }
        }});

        inputPrice.addTextChangedListener(contentWatcher);

        Map<String, String> data = new HashMap<>();

        data.put("type", "6");

        // Asks for type 6 goods; the reply goes to GoodsListHandler, which acts only on messages
        // whose what is 1.
        RequestManager.getInstance().fetchData(this, ApiUrls.SYSTEM_GOODS_LIST, data, new GoodsListHandler(this), 1);

    }

    protected void showGoods(final List<GoodsInfo> goods) {

        GridLayoutManager myListLayoutManager = new GridLayoutManager(this, 3);

        goodsList.setLayoutManager(myListLayoutManager);

        // The first remaining item is the default choice; when none remains the typed amount is.
        selectedGoodsId = goods.isEmpty() ? inputGoodsId : goods.get(0).getId();

        goodsAdapter = new GoodsAdapter(R.layout.main_send_heart_goods_list_item, goods);

        goodsList.setAdapter(goodsAdapter);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.main_padding), true);
        goodsList.addItemDecoration(gridSpacingItemDecoration);

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clearing the price fires the watcher, which sets the selection to inputGoodsId.
                // Assigning the clicked id afterwards is what keeps the clicked item selected, so
                // these two steps must stay in this order.
                inputPrice.setText("");

                selectedGoodsId = goods.get(position).getId();
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.main_send_heart_goods_pay_btn)
    protected void payBtnClick() {
        // Blocks payment only when the custom-price entry is selected and no amount is typed. A
        // preset selection goes through with an empty price string.
        if (selectedGoodsId == null || (inputPrice.getText().toString().trim().equals("") && selectedGoodsId.equals(inputGoodsId))) {
            ToastUtil.show("请选择需要送给达人的礼物");
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("toMemberId", memberId);
        data.put("price", inputPrice.getText().toString().trim());
        data.put("gold", "");
        data.put("sysProductId", selectedGoodsId);
        data.put("content", contentEdit.getText().toString().trim());

        // Writes every request field to the verbose log before sending.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            Log.v("devtrace", "key = " + entry.getKey() + " / value = " + entry.getValue());
        }

        // The order reply is handled by PaymentHandler.
        RequestManager.getInstance().sendRequest(this, ApiUrls.GIVE_HEART_ORDER, data, new PaymentHandler(this), 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ButterKnife bindings, which nulls the bound view fields.
        unbinder.unbind();
    }


    /**
     * Holds the activity only weakly, so a reply arriving after the activity is collected is
     * ignored instead of keeping it alive.
     */
    protected static class GoodsListHandler extends Handler {
        protected WeakReference<GiveHeartActivity> activityRef;

        protected GoodsListHandler(GiveHeartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        //此处进行消息处理
        @Override
        public void handleMessage(Message msg) {
            GiveHeartActivity activity = activityRef.get();
            if (activity != null && activity.inputLayout != null) {
                super.handleMessage(msg);
                Log.v("devtrace", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("devtrace", "msg.what = " + msg.obj.toString());

                    // The reply body is parsed as a JSON array of GoodsInfo.
                    List<GoodsInfo> goods = JSON.parseArray(msg.obj.toString(), GoodsInfo.class);

                    // With no goods there is nothing to choose, so the screen shows a toast and
                    // closes.
                    if (goods.size() == 0) {
                        ToastUtil.show("暂无系统商品");
                        activity.finish();
                        return;
                    }

                    // An entry priced -1 reveals the amount field, records its id in inputGoodsId
                    // and is removed so it never appears as a grid cell. If there are several, the
                    // last one processed sets the id.
                    for (int i = 0; i < goods.size(); i++) {
                        if (goods.get(i).getPrice().intValue() == -1) {
                            activity.inputLayout.setVisibility(View.VISIBLE);
                            activity.inputGoodsId = goods.get(i).getId();
                            goods.remove(goods.get(i));
                            i--;
                        }
                    }

                    activity.showGoods(goods);

                }
            }
        }
    }

    protected static class PaymentHandler extends Handler {
        protected WeakReference<GiveHeartActivity> activityRef;

        protected PaymentHandler(GiveHeartActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        //此处进行消息处理
        @Override
        public void handleMessage(Message msg) {
            GiveHeartActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtrace", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("devtrace", "msg.what = " + msg.obj.toString());
                    // Parses the order and passes it to PaymentActivity under the OrdersInfo
                    // extra; this screen stays open underneath.
                    OrdersInfo ordersInfo = JSON.parseObject(msg.obj.toString(), OrdersInfo.class);

                    Intent intent = new Intent(activity, PaymentActivity.class);
                    intent.putExtra("OrdersInfo", ordersInfo);
                    activity.startActivity(intent);

                }
            }
        }
    }


    /**
     * Declared as an inner class so bindItem can read the activity's selectedGoodsId and
     * resources.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

        public GoodsAdapter(int layoutResId, @Nullable List<GoodsInfo> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodsInfo goodsInfo) {
            bindItem(baseViewHolder, goodsInfo);
        }


        protected void bindItem(BaseViewHolder viewHolder, GoodsInfo goodsInfo) {

            viewHolder.setText(R.id.main_send_heart_goods_list_item_price_text, goodsInfo.getPrice() + "元");

            CustomImgeView customImgeView = (CustomImgeView) viewHolder.getView(R.id.main_send_heart_goods_list_item_goods_img);

            customImgeView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + goodsInfo.getImgUrl()));

            RadioButton mCheckBox = (RadioButton) viewHolder.getView(R.id.main_send_heart_goods_list_item_select);

            // The selected cell gets a checked radio and orange price text, and every other cell
            // is reset. Because both branches set both the check and the colour, recycled holders
            // never keep stale state.
            if (selectedGoodsId == goodsInfo.getId()) {
                mCheckBox.setChecked(true);
                viewHolder.setTextColor(R.id.main_send_heart_goods_list_item_price_text, getResources().getColor(R.color.shape_orange_color));
            } else {
                mCheckBox.setChecked(false);
                viewHolder.setTextColor(R.id.main_send_heart_goods_list_item_price_text, getResources().getColor(R.color.main_page_first_title_text));
            }
        }
    }
}

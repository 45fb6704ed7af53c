/*
 * Lets the user send a gift to another member, given as OTHER_MEMBER_ID. The screen fetches a
 * product list and shows the priced items in a three-column grid with one selectable tile; the
 * user may instead type a free amount. A product with price -1 stands for the free-amount choice:
 * its id becomes defaultGoodsId, it is hidden from the grid and the amount input is shown. Grid
 * taps, the price watcher and the pay button all read or write selectedGoodsId. A successful order
 * post opens MessagePayCommitActivity with the order id and the supported pay styles.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.GoodsInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSingleNodeActivity extends BaseActivity {
    @BindView(R.id.main_send_heart_goods_list)
    protected RecyclerView goodsList;
    @BindView(R.id.main_send_heart_goods_input_price)
    protected EditText inputPrice;
    @BindView(R.id.main_send_heart_goods_content_edit)
    protected EditText contentEdit;
    @BindView(R.id.main_send_heart_input_money_layout)
    protected LinearLayout inputLayout;

    private Unbinder unbinder;

    /**
     * Replaced in onCreate by the intent extra, so it is null if the extra is absent.
     */
    private String otherMemberId = "";
    private GoodsAdapter goodsAdapter;
    /**
     * Null until the list reply arrives, then the first tile's id or the free-amount id.
     */
    private String selectedGoodsId;
    /**
     * Stays null when the list has no price -1 entry.
     */
    private String defaultGoodsId;

    /**
     * Holds the activity weakly, so a pending network reply does not keep a closed screen in
     * memory.
     */
    protected static class GoodsListHandler extends Handler
    {
        protected WeakReference<MessageSingleNodeActivity> activityRef;

        protected GoodsListHandler(MessageSingleNodeActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            MessageSingleNodeActivity activity = activityRef.get();
            // Views are nulled by unbind in onDestroy, so a reply arriving after that is dropped.
            if(activity != null && activity.goodsList != null)
            {
                super.handleMessage(msg);
                Log.v("KsLog", "msg.what = " + msg.what);

                switch(msg.what)
                {
                    case 1:
                    {
                        Log.v("KsLog", "msg.what = " + msg.obj.toString());

                        // msg.obj carries the JSON array text, which is parsed straight into
                        // GoodsInfo items.
                        List<GoodsInfo> storeServiceList = JSON.parseArray(msg.obj.toString(), GoodsInfo.class);
                        for(int i = 0; i< storeServiceList.size(); i++)
                        {
                            // Price -1 marks the free-amount product rather than a real price.
                            if(storeServiceList.get(i).getPrice().intValue() == -1)
                            {
                                activity.inputLayout.setVisibility(View.VISIBLE);
                                activity.defaultGoodsId = storeServiceList.get(i).getId();
                                storeServiceList.remove(storeServiceList.get(i));
                            }
                        }
                        // setupGoodsList falls back to defaultGoodsId when the list left after
                        // removal is empty.
                        activity.setupGoodsList(storeServiceList);
                    }
                }
            }
        }
    }

    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing any amount switches the selection to the free-amount id, and the grid then
            // redraws with no tile checked. A text restored before the list reply has no grid yet.
            selectedGoodsId = defaultGoodsId;
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Opens the payment screen once the order post succeeds. Here msg.obj is cast to a JSONObject
     * rather than parsed from text.
     */
    protected static class PayCommitHandler extends Handler
    {
        protected WeakReference<MessageSingleNodeActivity> activityRef;

        protected PayCommitHandler(MessageSingleNodeActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            MessageSingleNodeActivity activity = activityRef.get();
            if(activity != null)
            {
                super.handleMessage(msg);
                Log.v("KsLog", "msg.what = " + msg.what);

                switch(msg.what)
                {
                    case 1:
                    {
                        Log.v("KsLog", "msg.what = " + msg.obj.toString());

                        JSONObject jsonObject = (JSONObject)msg.obj;
                        // "id" is the new order's id and "supportPays" the allowed pay styles;
                        // both pass on as extras.
                        String orderId = jsonObject.getString("id");
                        String payStyle = jsonObject.getString("supportPays");

                        Intent payIntent = new Intent(activity, MessagePayCommitActivity.class);
                        payIntent.putExtra("ORDER_ID", orderId);
                        payIntent.putExtra("SUPPORT_PAYS", payStyle);
                        activity.startActivity(payIntent);
                    }
                }
            }
        }
    }

    /**
     * Renders each GoodsInfo as a grid tile showing its price followed by 元 and an image loaded
     * from resUrl plus the item's path.
     */
    private class GoodsAdapter extends BaseQuickAdapter{

        public GoodsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindGoodsItem(helper, (GoodsInfo) item);
        }

        protected void bindGoodsItem(BaseViewHolder holder, GoodsInfo goods)
        {
            holder.setText(R.id.main_send_heart_goods_list_item_price_text, goods.getPrice() + "元");
            SimpleDraweeView goodsImg = holder.getView(R.id.main_send_heart_goods_list_item_goods_img);
            goodsImg.setImageURI(AppConstants.resUrl + goods.getImgUrl());

            RadioButton selectBtn = holder.getView(R.id.main_send_heart_goods_list_item_select);
            // Only the tile whose id matches the selection is checked and coloured orange. The
            // free-amount id never has a tile, so typing an amount leaves every tile unchecked.
            if(selectedGoodsId == goods.getId())
            {
                selectBtn.setChecked(true);
                holder.setTextColor(R.id.main_send_heart_goods_list_item_price_text,
                        getResources().getColor(R.color.message_comment_btn_orange));

            }
            else
            {
                selectBtn.setChecked(false);
                holder.setTextColor(R.id.main_send_heart_goods_list_item_price_text,
                        getResources().getColor(R.color.main_page_first_title_text));
            }
        }
    }

    /**
     * Must run only after the views are bound. Each call adds another spacing decoration to the
     * same grid.
     */
    protected void setupGoodsList(final List<GoodsInfo> goods)
    {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        goodsList.setLayoutManager(manager);

        // The first remaining item is preselected: for a list [A, B], A's id is selected and its
        // tile shows checked.
        selectedGoodsId = goods.isEmpty() ? defaultGoodsId : goods.get(0).getId();

        goodsAdapter = new GoodsAdapter(R.layout.main_send_heart_goods_list_item, goods);
        goodsList.setAdapter(goodsAdapter);
        goodsList.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing), true));

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the text fires priceWatcher, which sets the selection to the
                // free-amount id. The tapped id must be assigned after this, or the watcher would
                // overwrite it.
                inputPrice.setText("");
                selectedGoodsId = goods.get(position).getId();
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void initData()
    {
        setToolbarTitle("送心意");

        // Brings up a numeric keyboard that also accepts a decimal point.
        inputPrice.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = new InputFilter[1];
        /* 允许只保存小数点后面两位小数 */
        filters[0] = new InputFilter() {
            // Returning null keeps the typed text as is, and returning "" rejects it. Deletions
            // also arrive with an empty source, so returning "" for them still deletes.
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String result = null;
                /* 已输入超过6位时不再接受输入 */
                if (dest.toString().length() > 6) {
                    result = "";
                } else {
                    // A leading "." is turned into "0.", so ".5" is stored as "0.5".
                    if ((source.equals(".") && dest.toString().length() == 0)) {
                        result = "0.";
                    }
                    /* 如果输入2位小数就不允许再继续输入了 */
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int mlength = dest.toString().substring(index).length();
                        // Example: "12.34" has its dot at index 2 and the tail ".34" has length 3.
                        // Typing "5" at position 5 inserts 1 char over 0 replaced, so it is
                        // rejected. Typing at position 0, before the dot, is still allowed.
                        if (mlength == 3 && dstart > index && end - start > dend - dstart) {
                            result = "";
                        }
                    }
                }
                return result;
            }
        };
        inputPrice.setFilters(filters);
        inputPrice.addTextChangedListener(priceWatcher);

        Map<String, String> req = new HashMap<>();
        // Requests the product list of type 10; the reply goes to GoodsListHandler.
        req.put("type", "10");
        NetworkRequester.getInstance().get(this, ApiPaths.sysProductList, req,
                new GoodsListHandler(this), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Views must be bound before initData, which configures inputPrice and later fills
        // goodsList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_single_node_activity);

        unbinder = ButterKnife.bind(this);

        otherMemberId = getIntent().getStringExtra("OTHER_MEMBER_ID");

        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Nulling the views here makes any list reply that arrives after closing do nothing.
        unbinder.unbind();
    }

    @OnClick(R.id.main_send_heart_goods_pay_btn)
    protected void payBtnClick()
    {
        // The request is refused when no amount has been typed and the free-amount option is
        // selected, or no selection exists yet. If the list reply has not come back yet,
        // selectedGoodsId is still null at this point.
        if(inputPrice.getText().toString().trim().equals("") && (selectedGoodsId == null || selectedGoodsId.equals(defaultGoodsId)))
        {
            Toast.makeText(this, "请选择需要送给达人的礼物", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // When a tile is chosen, price is empty and sysProductId is that tile's id. After
            // typing, price holds the amount and sysProductId is the free-amount id. gold is
            // always sent empty.
            Map<String, String> params = new HashMap<>();
            params.put("toMemberId", otherMemberId);
            params.put("price", inputPrice.getText().toString().trim());
            params.put("gold", "");
            params.put("sysProductId", selectedGoodsId);//礼物商品id
            params.put("content", contentEdit.getText().toString().trim());

            // Logs every request parameter before posting.
            for (Map.Entry<String,String> entry : params.entrySet())
            {
                Log.v("KsLog", "key = "+entry.getKey() + " / value = "+entry.getValue());
            }

            NetworkRequester.getInstance().postForm(this, ApiPaths.orderHeartBuy,
                    params, new PayCommitHandler(this), 1);

        }
    }
}

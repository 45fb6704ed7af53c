/*
 * Shows an order summary for the books passed in the starting Intent, collects a shipping address
 * and a courier, prices the order and submits it. The data moves through a chain of network
 * callbacks: the default-address response reaches AddressHandler, which calls showAddress.
 * showAddress requests the courier list for ExpressListHandler, which selects the first courier
 * and calls queryExpressFee. ExpressPriceHandler then fills in the fee and the grand total. The
 * handlers, the popup and BuyClick all share the address, courier-list and selected-id fields, so
 * each step depends on the earlier one having set them.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.member.MyAddressActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.AddressInfo;
import com.altatra.ksmaster.util.entity.ExpressInfo;
import com.altatra.ksmaster.util.entity.SerializableMap;
import com.altatra.ksmaster.util.entity.TextBookDetails;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity {
    @BindView(R.id.home_page_confirm_order_goods_list)
    protected RecyclerView goodsList;

    @BindView(R.id.home_page_confirm_order_address_name)
    protected TextView addressName;

    @BindView(R.id.home_page_confirm_order_address_tel)
    protected TextView addressTel;

    @BindView(R.id.home_page_confirm_order_address_details)
    protected TextView addressDetails;

    @BindView(R.id.home_page_confirm_order_express_content)
    protected TextView expressContent;

    @BindView(R.id.home_page_confirm_order_bottom_total_price)
    protected TextView totalPriceText;

    @BindView(R.id.home_page_confirm_order_msg_details)
    protected EditText msgDetailsContent;

    private Unbinder unbinder;

    /**
     * Books to order, each with a price, a weight and a selected quantity. When the extra is
     * missing this stays null, and no views are set up and no requests are sent.
     */
    private List<TextBookDetails> bookList;
    private GoodsAdapter goodsAdapter;

    /**
     * Set only when the Intent carries SHOPPING_ORDER_MAP. When present, BuyClick sends the
     * multi-item JSON request instead of the single-book form, after adding the courier and
     * address entry into this same map.
     */
    private Map<String,Object> orderMap;

    /**
     * Set by AddressHandler from the default-address response, or by onActivityResult from the
     * address picker. showAddress and queryExpressFee read it directly, so they must run only
     * after it is set.
     */
    private AddressInfo address;

    /**
     * Courier options parsed by ExpressListHandler. It stays null until that response arrives,
     * which is what SelectViewClick checks before opening the popup.
     */
    private List<ExpressInfo> expressList;

    /**
     * Window attributes captured when the popup opens. dismissListener writes alpha back through
     * this same object, so it relies on showExpressPopup having run first.
     */
    protected WindowManager.LayoutParams windowParams;

    protected PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_page_confirm_order_activity);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // Unchecked cast that assumes the extra is a List of TextBookDetails. A missing extra
        // gives null, which is handled below.
        bookList = (List<TextBookDetails>) intent.getSerializableExtra("TEXT_BOOK_DETAILS");
        SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("SHOPPING_ORDER_MAP");
        if(serializableMap != null) {
            orderMap = (Map<String, Object>) serializableMap.getMap();
        }

        // Without the book list nothing else is initialised: the goods, address and courier views
        // stay empty and nothing is requested.
        if (bookList==null){
            Toast.makeText(this,"网络连接超时，请稍后再试！",Toast.LENGTH_SHORT).show();
        }else {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields and removes their click listeners through
        // BindingUnbinder.clearFields. A second unbind would throw.
        unbinder.unbind();
    }

    /**
     * Sets up the goods list from bookList and starts the data chain by requesting the default
     * address. The 6 passed here matches the only message code that AddressHandler acts on.
     */
    private void initViews(){
        setToolbarTitle("确认订单");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsList.setLayoutManager(linearLayoutManager);
        goodsAdapter = new GoodsAdapter(R.layout.confirm_order_goods_list_item,bookList);
        goodsList.setAdapter(goodsAdapter);
        goodsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        NetworkRequester.getInstance().get(this, ApiPaths.addressDefault,null, new AddressHandler(this),6);
    }

    private class GoodsAdapter extends BaseQuickAdapter{
        public GoodsAdapter(int layoutResId, List<TextBookDetails> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindGoodsItem(helper,(TextBookDetails) item);
        }

        /**
         * Fills one row: the price as the double's plain text, the quantity prefixed with X, and
         * the cover image loaded from AppConstants.resUrl followed by the book's cover path. An
         * empty author shows a single space instead of the author line.
         */
        protected void bindGoodsItem(BaseViewHolder helper, TextBookDetails item){
            helper.setText(R.id.confirm_order_goods_list_item_title,item.getName())
                    .setText(R.id.confirm_order_goods_list_item_price,""+item.getPrice())
                    .setText(R.id.confirm_order_goods_list_item_count,"X"+item.getSelectNum());
            if (item.getAuthor().equals("")){
                helper.setText(R.id.confirm_order_goods_list_item_name," ");
            }else {
                helper.setText(R.id.confirm_order_goods_list_item_name,""+item.getAuthor()+" 著");
            }
            CustomHeadView iconView = (CustomHeadView) helper.getView(R.id.confirm_order_goods_list_item_img);
            iconView.setImageUri(Uri.parse(AppConstants.resUrl + item.getFrontCover()));
        }
    }

    /**
     * Shows the address and then requests the courier list. Every address change therefore reloads
     * couriers, and ExpressListHandler resets the selection to the first entry and reprices.
     */
    private void showAddress(){
        if (addressName == null) {
            return;
        }
        addressName.setText(address.getName());
        addressTel.setText(address.getTel());
        addressDetails.setText(address.getAddress());

        NetworkRequester.getInstance().get(this,ApiPaths.expressDeliveryTemplateListGroup, null,new ExpressListHandler(this),1);
    }

    /**
     * The header opens the address picker with request code 10001, which onActivityResult answers.
     * The courier row opens the popup only when expressList has at least one entry; otherwise it
     * shows a toast.
     */
    @OnClick({R.id.home_page_confirm_order_top_layout, R.id.home_page_confirm_order_express_layout})
    protected void SelectViewClick(View view){
        switch (view.getId()){
            case R.id.home_page_confirm_order_top_layout:
                startActivityForResult(new Intent(this,MyAddressActivity.class),10001);
                break;
            case  R.id.home_page_confirm_order_express_layout:
                if (expressList!=null && expressList.size() > 0) {
                    showExpressPopup();
                }else {
                    Toast.makeText(this,"请先填写收货地址！",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Courier id shared by the popup rows, the fee query and both submit requests.
     * ExpressListHandler sets it to the first courier, and a popup row click replaces it.
     */
    private String selectedExpressId = "";
    /**
     * Builds a bottom popup that lists expressList. A row click records the id and name and redraws
     * every row, so bindExpressItem moves the check mark. A row click also requests the fee again,
     * as does the close button's listener.
     */
    protected void showExpressPopup(){
        View contentView = getLayoutInflater().inflate(R.layout.popup_express_bottom_layout,null);

        TextView closeButton = (TextView) contentView.findViewById(R.id.popup_express_bootom_close);
        RecyclerView expressRecycler = (RecyclerView) contentView.findViewById(R.id.popup_express_bootom_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        expressRecycler.setLayoutManager(linearLayoutManager);
        ExpressAdapter expressAdapter = new ExpressAdapter(R.layout.confirm_order_express_bottom_list_item,expressList);
        expressRecycler.setAdapter(expressAdapter);
        expressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedExpressId = expressList.get(position).getId();
                expressName = expressList.get(position).getName();
                queryExpressFee(selectedExpressId);
                expressAdapter.notifyDataSetChanged();
            }
        });
        closeButton.setOnClickListener(closeClickListener);
        // Full width and content height. Being focusable and outside-touchable, it closes on an
        // outside tap or the back key, and either way dismissListener runs.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation((View) findViewById(R.id.confirm_order_express_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dim the activity while the popup is shown
        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Runs on every kind of dismissal and restores full window opacity, undoing the 0.3 alpha set
     * when the popup opened.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            windowParams.alpha = 1.0f;
            getWindow().setAttributes(windowParams);
        }
    };

    /**
     * Prices the currently selected courier before closing. The fee request reads address and
     * bookList; both are set by then, because the popup only opens after the courier list has
     * loaded via showAddress.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            queryExpressFee(selectedExpressId);
            popupWindow.dismiss();
        }
    };

    private class ExpressAdapter extends BaseQuickAdapter{
        public ExpressAdapter(int layoutResId, List<ExpressInfo> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindExpressItem(helper,(ExpressInfo) item);
        }

        /**
         * Checks only the row whose id equals selectedExpressId. After notifyDataSetChanged
         * exactly the chosen courier shows checked, or no row if none matches.
         */
        protected void bindExpressItem(BaseViewHolder helper, ExpressInfo item){
            helper.setText(R.id.confirm_order_express_bottom_list_item_name,item.getName());
            if (selectedExpressId.equals(item.getId())) {
                helper.setChecked(R.id.confirm_order_express_bottom_list_item_select, true);
            }else {
                helper.setChecked(R.id.confirm_order_express_bottom_list_item_select,false);
            }
        }
    }

    private String expressName = "";
    // Requests the shipping fee for the total weight of the selected books
    private void queryExpressFee(String expressDeliveryCompanyId) {
        // Total weight is the sum of quantity times unit weight. For example, two books of 0.4 and
        // one of 1.2 give 0.8 + 1.2 = 2.0. This is sent as the double's text along with the
        // address province id.
        double weight = 0.0d;
        for (TextBookDetails bookItem : bookList) {
            double num = bookItem.getSelectNum();
            weight = weight + (num * bookItem.getWeight());
        }
        Map<String, String> postMap = new HashMap<>();
        postMap.put("expressDeliveryCompanyId",expressDeliveryCompanyId);
        postMap.put("provinceId",""+address.getProvinceId());
        postMap.put("weight",""+weight);
        NetworkRequester.getInstance().postForm(this, ApiPaths.expressDeliveryTemplateCalcPrice,postMap, new ExpressPriceHandler(this), 1);
    }

    /**
     * Submits the order, stopping with a toast when there is no address or address id. Without
     * orderMap only the first book in bookList is sent, as bookId and num form fields. With
     * orderMap, the courier, address and trimmed message go in as a nested map, and the whole map
     * is posted as JSON. Both requests answer to PayCommitHandler.
     */
    @OnClick(R.id.home_page_confirm_order_customer_service)
    protected void BuyClick(){
        if (bookList != null && bookList.size()>=0) {
            if (address == null || address.getId() == null) {
                Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            } else {
                if (orderMap==null) {
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("bookId", bookList.get(0).getId());
                    postMap.put("num", "" + bookList.get(0).getSelectNum());
                    postMap.put("expressDeliveryCompanyId", selectedExpressId);
                    postMap.put("addressId", address.getId());
                    postMap.put("clientDescriptr", msgDetailsContent.getText().toString().trim());
                    NetworkRequester.getInstance().postForm(this, ApiPaths.orderBookBuy, postMap, new PayCommitHandler(this), 1);
                }else {
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("expressDeliveryCompanyId", selectedExpressId);
                    postMap.put("addressId", address.getId());
                    postMap.put("clientDescriptr", msgDetailsContent.getText().toString().trim());
                    // Changes the map taken from the Intent, so a second tap replaces this same
                    // key rather than adding another.
                    orderMap.put("expressDeilveryOrderParam",postMap);
                    NetworkRequester.getInstance().postJson(this, ApiPaths.orderMultiBuy, JSONArray.toJSONBytes(orderMap), new PayCommitHandler(this), 1);
                }

            }
        }
    }

    /**
     * Only request 10001 with result 10002 is handled. The picker's AddressInfo replaces the
     * current address, and showAddress reloads couriers and the fee; any other result leaves the
     * address unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 10001:
                if (resultCode == 10002) {
                    address = (AddressInfo) data.getSerializableExtra("ADDRESS_INFO");
                    showAddress();
                }
                break;
        }
    }

    /**
     * Handles the default-address response. Through the weak reference, a response that arrives
     * after the activity has been collected is ignored. A null msg.obj leaves address unset, so
     * the user must pick one before buying.
     */
    private static class AddressHandler extends Handler {
        protected WeakReference<ConfirmOrderActivity> activityRef;

        protected AddressHandler(ConfirmOrderActivity activity) {
            activityRef = new WeakReference<ConfirmOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmOrderActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("jdoe","msg.what = "+msg.what);
                switch (msg.what) {
                    case 6:
                        if (msg.obj != null) {
                            Log.v("jdoe","msg.what = "+msg.obj.toString());
                            activity.address = JSON.parseObject(msg.obj.toString(), AddressInfo.class);
                            activity.showAddress();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Parses the courier list and selects its first entry, keeping its name for the fee label and
     * its id for requests. It then prices that courier at once, so the fee and total appear
     * without opening the popup.
     */
    private static class ExpressListHandler extends Handler {
        protected WeakReference<ConfirmOrderActivity> activityRef;

        protected ExpressListHandler(ConfirmOrderActivity activity) {
            activityRef = new WeakReference<ConfirmOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmOrderActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("jdoe","msg.what = "+msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Log.v("jdoe","msg.what = "+msg.obj.toString());
                            activity.expressList = JSON.parseArray(msg.obj.toString(), ExpressInfo.class);
                            if (activity.expressList != null && activity.expressList.size() > 0) {
                                activity.expressName = activity.expressList.get(0).getName();
                                activity.selectedExpressId = activity.expressList.get(0).getId();
                                activity.queryExpressFee(activity.selectedExpressId);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Shows the courier name and fee, then recomputes the grand total from scratch as the sum of
     * price times quantity plus the fee. For example, 12.5 × 2 and 30 × 1 with a fee of 8 give 25
     * + 30 + 8 = 63, shown as ￥63.00 by the two-decimal DecimalFormat.
     */
    private static class ExpressPriceHandler extends Handler {
        protected WeakReference<ConfirmOrderActivity> activityRef;

        protected ExpressPriceHandler(ConfirmOrderActivity activity) {
            activityRef = new WeakReference<ConfirmOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmOrderActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("jdoe","msg.what = "+msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Log.v("jdoe","msg.what = "+msg.obj.toString());
                            if (activity.expressContent == null) {
                                break;
                            }
                            ExpressInfo item = JSON.parseObject(msg.obj.toString(), ExpressInfo.class);
                            activity.expressContent.setText(activity.expressName+"￥"+item.getPrice());

                            double totalBookPrice = 0.0d;
                            for (TextBookDetails bookItem : activity.bookList) {
                                double bookPrice = bookItem.getPrice();
                                double num = bookItem.getSelectNum();
                                totalBookPrice = totalBookPrice + (num * bookPrice);
                            }
                            double total = totalBookPrice + item.getPrice();

                            activity.totalPriceText.setText("￥"+new DecimalFormat("0.00").format(total));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads the new order's id, supported payment methods and maximum cash-ticket count and hands
     * them to MessagePayCommitActivity, leaving this activity open underneath. It expects msg.obj
     * to be an already parsed JSONObject rather than text.
     */
    private static class PayCommitHandler extends Handler {
        protected WeakReference<ConfirmOrderActivity> activityRef;

        protected PayCommitHandler(ConfirmOrderActivity activity) {
            activityRef = new WeakReference<ConfirmOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfirmOrderActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("jdoe","msg.what = "+msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("jdoe","msg.what = "+msg.obj.toString());
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String orderId = jsonObject.getString("id");
                        String supportPays = jsonObject.getString("supportPays");
                        int cashTicket = jsonObject.getIntValue("maxCashTicket");
                        Intent intent = new Intent(activity,MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID",orderId);
                        intent.putExtra("SUPPORT_PAYS",supportPays);
                        intent.putExtra("TICKET_AVAILABLE_COUNT",cashTicket);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

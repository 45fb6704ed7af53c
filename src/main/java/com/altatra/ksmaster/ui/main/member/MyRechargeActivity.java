/*
 * Lets the user recharge their balance: they type an amount, and the pay button posts it to the
 * recharge-order endpoint. RechargeHandler takes the reply and opens MessagePayCommitActivity with
 * the returned order id and the supported payment methods. setupViews limits the input field to
 * decimal numbers with at most two digits after the point. priceWatcher and GoodsAdapter share
 * selectedPrice, and the adapter marks the row whose price equals it.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyRechargeActivity extends BaseActivity {
    @BindView(R.id.my_recharge_goods_input_price) EditText myRechargeGoodsInputPrice;
    @BindView(R.id.my_recharge_goods_pay_btn) Button myRechargeGoodsPayBtn;
    private String pendingId = "";
    private String selectedPrice = "";
    private Unbinder unbinder;
    private GoodsAdapter goodsAdapter;

    private void setupViews() {
        setToolbarTitle("余额充值");
        // Brings up a numeric keyboard that also allows a decimal point.
        myRechargeGoodsInputPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // limits the length and keeps at most two decimal places
        myRechargeGoodsInputPrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The check looks at the existing text, so the field can reach 7 characters: once
                // it holds 7, typed input is replaced with nothing. Deletions have an empty
                // source, so they still go through.
                if (dest.toString().length() > 6) {
                    return "";
                } else if (source.equals(".") && dest.toString().length() == 0) {
                    // A point typed into an empty field is turned into "0." so the value never
                    // starts with a bare point.
                    return "0.";
                }

                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String s = dest.toString().substring(index);
                    // The substring includes the dot, so length 3 means two decimals already
                    // exist, e.g. "12.34" rejects more digits inserted after the dot.
                    if (s.length() == 3 && dstart > index && end - start > dend - dstart) {
                        return "";
                    }
                }

                // Returning null accepts the input unchanged.
                return null;
            }
        }});
    }

    /**
     * Accepts digits-only text as selectedPrice and refreshes the adapter, and anything else shows
     * a toast and clears the field. "12.5" fails the digits-only pattern, while the empty text
     * left after clearing matches it.
     */
    private TextWatcher priceWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = myRechargeGoodsInputPrice.getText().toString();
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher matcher = pattern.matcher(str);
            if (matcher.matches()) {
                selectedPrice = str;
                goodsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(MyRechargeActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                myRechargeGoodsInputPrice.setText("");
            }
        }
    };

    @OnClick(R.id.my_recharge_goods_pay_btn)
    protected void PayBtnClick() {
        // Blank or whitespace-only input shows a toast. Otherwise the trimmed text is sent as the
        // price form field, and the reply goes to a new RechargeHandler with what code 1.
        if(myRechargeGoodsInputPrice.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("price", myRechargeGoodsInputPrice.getText().toString().trim());
            NetworkRequester.getInstance().postForm(this, ApiPaths.orderRechargeBuy,
                    map,
                    new RechargeHandler(this), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_recharge_activity);
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Binds each goods row, given as a map with descript and price entries, to a description text
     * and a radio button.
     */
    private class GoodsAdapter extends BaseQuickAdapter {
        MyRechargeActivity owner;

        protected GoodsAdapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (Map<String, Object>)item);
        }

        protected void bindItem(BaseViewHolder helper, Map<String, Object> item) {
            helper.setText(R.id.main_send_heart_goods_list_item_price_text, (String)item.get("descript"));

            RadioButton radioButton = (RadioButton)helper.getView(R.id.main_send_heart_goods_list_item_select);

            // The row whose price equals owner.selectedPrice is checked and drawn in the highlight
            // color, and every other row is unchecked in the normal title color, so at most one
            // matching price stands out.
            if(owner.selectedPrice.equals((String)item.get("price"))) {
                radioButton.setChecked(true);
                helper.setTextColor(R.id.main_send_heart_goods_list_item_price_text, owner.getResources().getColor(R.color.message_comment_btn_orange));
            } else {
                radioButton.setChecked(false);
                helper.setTextColor(R.id.main_send_heart_goods_list_item_price_text, owner.getResources().getColor(R.color.main_page_first_title_text));
            }
        }
    }

    /**
     * A static handler holding only a weak reference, so the order reply cannot keep a destroyed
     * activity alive.
     */
    protected static class RechargeHandler extends Handler {
        protected WeakReference<MyRechargeActivity> activityRef;
        protected RechargeHandler(MyRechargeActivity activity) {
            activityRef = new WeakReference<MyRechargeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyRechargeActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("jdoe", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("jdoe", "msg.what = " + msg.obj.toString());
                        // Here msg.obj is used directly as a parsed JSONObject rather than parsed
                        // from its string form.
                        JSONObject jsonObject = (JSONObject)msg.obj;
                        String orderId = jsonObject.getString("id");
                        // "nofund" is always added to the server's list of payment methods, so
                        // "a,b" becomes "a,b,nofund" before it is passed on as SUPPORT_PAYS.
                        String supportPays = jsonObject.getString("supportPays") + ",nofund";
                        Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("SUPPORT_PAYS", supportPays);
                        activity.startActivity(intent);

                        break;
                    default: break;
                }
            }
        }
    }
}

/*
 * Edits an existing address passed as ADDRESSINFO, or creates a new one when none is passed, and
 * submits it to the update or add endpoint. onCreate opens the area database and starts a
 * background load of the province, city and area tree. When the load reports back, stored region
 * ids are shown as names and the region picker becomes usable. Picker choices set provinceId,
 * cityId and areaId, which the submit path sends with the form fields. A successful save, or a
 * toggle of the default box, returns 10002 and closes the page.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.db.AreaDao;
import com.altatra.ksmaster.model.db.AreaDatabaseHelper;
import com.altatra.ksmaster.model.entity.AddressInfo;
import com.altatra.ksmaster.model.entity.ProvinceInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地址管理修改页面
 */
public class AddressDetailsActivity extends BaseActivity {

    @BindView(R.id.address_details_name_edit)
    protected EditText addressName;

    @BindView(R.id.address_details_tel_edit)
    protected EditText addressTel;

    @BindView(R.id.address_details_city_details)
    protected EditText addressDetials;

    @BindView(R.id.address_details_default_select)
    protected CheckBox defaultSelect;

    @BindView(R.id.address_details_post_code_edit)
    protected EditText addressPostCode;

    @BindView(R.id.address_details_city_select_txt)
    protected TextView addressCitySelect;

    /**
     * Null in add mode; decides between fillForm and ADD_ADDRESS and controls the change check and
     * the "id" parameter.
     */
    private AddressInfo address;

    /**
     * Set to ADD_ADDRESS in onCreate or to UPDATE_ADDRESS in fillForm before any submit can
     * happen.
     */
    private String requestUrl = "";

    /**
     * Set only by MSG_AREAS_READY on the main thread; until then the picker is refused, because
     * the option lists are still being filled.
     */
    private boolean loaded = false;

    /**
     * These ids stay "" until a stored region is restored or the user picks one, so a new address
     * submitted without picking sends empty ids.
     */
    private String provinceId = "";

    private String cityId = "";

    private String areaId = "";

    @OnClick({R.id.address_details_city_layout, R.id.address_details_submit_btn})
    protected void SelectCity(View view) {
        switch (view.getId()) {
            case R.id.address_details_city_layout:
                // Hides the soft keyboard before the picker opens so the keyboard does not cover
                // it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                if (loaded) {
                    showPicker();
                } else {
                    Toast.makeText(this, "您的网络出现故障，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.address_details_submit_btn:
                // Only tel and name are required; trimming makes whitespace-only input count as
                // empty.
                if (addressTel.getText().toString().trim().equals("") || addressName.getText().toString().trim().equals("")) {
                    Toast.makeText(AddressDetailsActivity.this, "必填项不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // In edit mode, closing without a request happens only when every field
                    // matches the loaded address. Address and tel are compared untrimmed, while
                    // name is trimmed. The default box is not compared because its own listener
                    // already sends changes.
                    if(address != null && provinceId.equals(address.getProvinceId()) && cityId.equals(address.getCityId()) && areaId.equals(address.getAreaId())
                                && address.getAddress().equals(addressDetials.getText().toString()) && address.getTel().equals(addressTel.getText().toString())
                                && address.getName().equals(addressName.getText().toString().trim()) && addressPostCode.getText().toString().equals(address.getPostCode())) {

                        finish();
                    } else {
                        Log.v("AppDebug","provinceId = " + provinceId + " / cityId = " + cityId + " / areaId = " + areaId);
                        Map<String, String> params = new HashMap<>();
                        params.put("provinceId", provinceId);
                        params.put("cityId", cityId);
                        params.put("areaId", areaId);
                        params.put("address", addressDetials.getText().toString().trim());
                        // Sent as the string "true" or "false".
                        params.put("defaultIs", defaultSelect.isChecked() + "");
                        params.put("tel", addressTel.getText().toString().trim());
                        params.put("name", addressName.getText().toString().trim());
                        params.put("postCode", addressPostCode.getText().toString().trim());
                        // Sends the same trimmed detail text under both address and shortAddress.
                        params.put("shortAddress", addressDetials.getText().toString().trim());
                        // id is added only in edit mode, the same mode that chose UPDATE_ADDRESS.
                        if (address != null) {
                            params.put("id", address.getId());
                        }
                        RequestManager.getInstance().request(this, requestUrl, params, new SubmitHandler(this), 1);
                    }
                }
                break;
        }
    }

    private Unbinder unbinder;

    /**
     * Scratch lists reused by loadAreaData on the loader thread.
     */
    protected ArrayList<ProvinceInfo> provinceList;
    protected ArrayList<ProvinceInfo> cityList;
    protected ArrayList<ProvinceInfo> areaList;

    /**
     * Message codes for handler; MSG_RETRY is received but has no action.
     */
    private static final int MSG_LOAD_AREAS = 1;
    private static final int MSG_AREAS_READY = 2;
    private static final int MSG_RETRY = 3;

    /**
     * Non-null after the first MSG_LOAD_AREAS, which keeps the load from starting twice.
     */
    private Thread loadThread;
    private AreaDao areaDao;

    /**
     * Aligned nested lists indexed [province][city][area]: entry i of provinceOptions matches
     * cityOptions.get(i) and areaOptions.get(i). They are filled on the loader thread and read
     * only after loaded is true.
     */
    private ArrayList<ProvinceInfo> provinceOptions = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceInfo>> cityOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceInfo>>> areaOptions = new ArrayList<>();

    /**
     * Created during field initialisation on the main thread, so its messages, including the
     * loader's completion message, run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AREAS_READY:
                    loaded = true;
                    // A provinceId of "0" is treated as having no stored region, and the label
                    // shows "请选择".
                    if (address!=null && !address.getProvinceId().equals("0")) {
                        provinceId = address.getProvinceId();
                        cityId = address.getCityId();
                        areaId = address.getAreaId();
                        StringBuffer buffer = new StringBuffer();
                        // Builds "province-city-area" from names looked up by the stored ids; each
                        // id must exist in the area table.
                        buffer.append(areaDao.findById(provinceId).getName()).append("-")
                                .append(areaDao.findById(cityId).getName()).append("-")
                                .append(areaDao.findById(areaId).getName());
                        addressCitySelect.setText(buffer);
                    } else {
                        addressCitySelect.setText("请选择");
                    }
                    break;
                case MSG_LOAD_AREAS:
                    // 从数据库读取省市区数据
                    if (loadThread == null) {
                        // Runs the database reads off the UI thread; loadAreaData sends
                        // MSG_AREAS_READY when it finishes.
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 处理省市区县数据
                                loadAreaData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case MSG_RETRY:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_address_details_activity);
        unbinder = ButterKnife.bind(this);
        // 传入地址信息
        Intent intent = this.getIntent();
        // Absent in add mode, which leaves address null.
        address = (AddressInfo) intent.getSerializableExtra("ADDRESSINFO");

        // 创建数据库
        AreaDatabaseHelper databaseHelper = AreaDatabaseHelper.getInstance(this, "area");
        // The DAO stays open for the page's lifetime and is closed in onDestroy.
        areaDao = new AreaDao(databaseHelper.getWritableDatabase());
        // Posted rather than called directly, so the load starts after onCreate returns.
        handler.sendEmptyMessage(MSG_LOAD_AREAS);

        // fillForm also switches requestUrl to the update endpoint.
        if (address != null) {
            fillForm();
        } else {
            requestUrl = ApiUrls.ADD_ADDRESS;
        }
    }

    private void fillForm() {
        setToolbarTitle("地址详情");
        requestUrl = ApiUrls.UPDATE_ADDRESS;
        if (!address.getProvinceId().equals("0")) {
            provinceId = address.getProvinceId();
            cityId = address.getCityId();
            areaId = address.getAreaId();
        }
        addressName.setText(address.getName());
        addressTel.setText(address.getTel());
        addressDetials.setText(address.getAddress());
        addressPostCode.setText(address.getPostCode() + "");
        // The checked state is set before the listener is attached, so this initial setChecked
        // does not send a request.
        if (address.isDefaultIs()) {
            defaultSelect.setChecked(true);
        } else {
            defaultSelect.setChecked(false);
        }
        // Any toggle sends only the address id to SET_DEFAULT_ADDRESS. DefaultHandler then closes
        // the page, whether or not other fields were edited.
        defaultSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, String> params = new HashMap<>();
                params.put("id", address.getId());
                RequestManager.getInstance().request(AddressDetailsActivity.this, ApiUrls.SET_DEFAULT_ADDRESS, params, new DefaultHandler(AddressDetailsActivity.this), 1);
            }
        });
    }

    protected void showPicker() {
        // The callback receives positions into the three aligned option lists.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                // When the chosen city has no areas, the city name fills the third slot and areaId
                // is set to cityId. Example: province P with city C and no areas gives the label
                // "P-C-C".
                if (areaOptions.get(options1).get(option2).size() == 0) {
                    tx = provinceOptions.get(options1).getPickerViewText()
                            + "-" + cityOptions.get(options1).get(option2).getPickerViewText()
                            + "-" + cityOptions.get(options1).get(option2).getPickerViewText();
                    provinceId = provinceOptions.get(options1).getId();
                    cityId = cityOptions.get(options1).get(option2).getId();
                    areaId = cityId;
                } else {
                    tx = provinceOptions.get(options1).getPickerViewText()
                            + "-" + cityOptions.get(options1).get(option2).getPickerViewText()
                            + "-" + areaOptions.get(options1).get(option2).get(options3).getPickerViewText();
                    provinceId = provinceOptions.get(options1).getId();
                    cityId = cityOptions.get(options1).get(option2).getId();
                    areaId = areaOptions.get(options1).get(option2).get(options3).getId();
                }
                addressCitySelect.setText(tx);
            }
        }).c("城市选择").k(Color.BLACK)
                .i(DensityUtils.dpToPx(this, 10)).a();

        pvOptions.a(provinceOptions, cityOptions, areaOptions);
        pvOptions.f();
    }

    protected void loadAreaData() {
        // provinceOptions becomes the same list object as provinceList.
        provinceList = areaDao.findByParentId("100000");
        provinceOptions = provinceList;
        // 导入城市数据
        for (int i = 0; i < provinceList.size(); i++) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // cityList中存放省份下边的城市信息
            cityList = areaDao.findByParentId(provinceList.get(i).getId());
            ArrayList<ArrayList<ProvinceInfo>> area = new ArrayList<ArrayList<ProvinceInfo>>();
            Log.v("AppDebug", "cityInfoList = " + cityList.toString() + " / " + cityList.size());
            // A province with no cities gets one placeholder entry with an empty name and id. That
            // one-element list goes into both cityOptions and the province's area group, which
            // keeps the indexes aligned for the picker.
            if (cityList.size() == 0) {
                ProvinceInfo areaId = new ProvinceInfo();
                areaId.setName("");
                areaId.setId("");
                areaList = new ArrayList<>();
                areaList.add(areaId);
                area.add(areaList);
                cityOptions.add(areaList);
            } else {
                cityOptions.add(cityList);
                // Area lists are appended in city order, so area.get(j) belongs to
                // cityList.get(j).
                for (int j = 0; j < cityList.size(); j++) {
                    areaList = areaDao.findByParentId(cityList.get(j).getId());
                    area.add(areaList);
                }
            }
            // Exactly one area group per province keeps areaOptions aligned with provinceOptions.
            areaOptions.add(area);
        }
        // Hands control back to the main thread, where loaded is set and any stored region is
        // labelled.
        handler.sendEmptyMessage(MSG_AREAS_READY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadThread != null) {
            loadThread.interrupt();
            try {
                loadThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        handler.removeCallbacksAndMessages(null);
        // Closes the database before the views are unbound.
        areaDao.close();
        unbinder.unbind();
    }

    /**
     * Static with a WeakReference so a late reply does not keep a closed page alive. On message 1
     * it returns 10002 with no data and finishes.
     */
    private static class SubmitHandler extends Handler {
        protected WeakReference<AddressDetailsActivity> activityRef;

        protected SubmitHandler(AddressDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AddressDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("AppDebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Log.v("AppDebug", "msg.what = " + msg.obj.toString());
                        }
                        activity.setResult(10002);
                        activity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Handles the set-default reply the same way: on message 1 it returns 10002 and closes the
     * page.
     */
    private static class DefaultHandler extends Handler {
        protected WeakReference<AddressDetailsActivity> activityRef;

        protected DefaultHandler(AddressDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AddressDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("AppDebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Log.v("AppDebug", "msg.what = " + msg.obj.toString());
                        }
                        activity.setResult(10002);
                        activity.finish();
                        break;
                }
            }
        }
    }
}

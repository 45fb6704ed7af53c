/*
 * Edits an existing delivery address or creates a new one. The form is prefilled from the
 * AddressInfo passed under the extra "ADDRESSINFO", or left blank when there is none, and the save
 * menu action posts the fields to the update or add endpoint chosen in onCreate. The province,
 * city and area rows come from a local area database and are read on a worker thread that handler
 * message 1 starts. When loading ends, message 2 sets dataLoaded and fills the region label, and
 * only after that does tapping the region row open the three-level picker. The picker and the
 * loader share the three options lists and the three ids, which the save request sends, and both
 * network replies (toggling the default flag and saving) end the screen with result 10002.
 */
package com.altatra.ksmaster.ui.main.member;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.AddressInfo;
import com.altatra.ksmaster.util.entity.ProvinceInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心-地址详情
 *
 */

public class MyAddressDetailsActivity extends BaseActivity {
    @BindView(R.id.my_address_details_name_edit)
    protected EditText addressName;
    @BindView(R.id.my_address_details_tel_edit)
    protected EditText addressTel;
    @BindView(R.id.my_address_details_city_details)
    protected EditText addressDetials;
    @BindView(R.id.my_address_details_default_select)
    protected CheckBox defaultSelect;
    @BindView(R.id.my_address_details_post_code_edit)
    protected EditText addressPostCode;
    @BindView(R.id.my_address_details_city_select_txt)
    protected TextView addressCitySelect;

    private Unbinder unbinder;

    /**
     * Address being edited, read from the intent. Null means a new address, and fillForm, the
     * unchanged check on save and the id parameter all branch on it.
     */
    private AddressInfo address;

    protected ArrayList<ProvinceInfo> provinceList;
    /**
     * Overwritten on each loop pass of loadAddressData, so after loading they hold only the last
     * lists read.
     */
    protected ArrayList<ProvinceInfo> cityList;
    protected ArrayList<ProvinceInfo> areaList;

    private SqlTableDao areaDao;

    /**
     * Set once by the message-1 branch of handler. The null check there keeps a repeated message
     * from starting a second load.
     */
    private Thread loadThread;
    // Set in onDestroy so the loader stops reading further provinces.
    private volatile boolean destroyed = false;
    private PreferenceStore preferenceStore;
    // 城市地址提交地址路径
    private String submitUrl = "";

    // 加载完成标志
    private boolean dataLoaded = false;

    // 根据选择的城市名称查询出对应的地址对象的id，这里的省市区是对应的
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";

    // 传递给pickerview显示的一级到三级地址信息
    private ArrayList<ProvinceInfo> provinceOptions = new ArrayList<>();
    /**
     * cityOptions.get(i) holds the cities of provinceOptions entry i, and
     * areaOptions.get(i).get(j) holds the areas of city j in that province. The three lists must
     * keep matching indexes for the picker callback to look entries up.
     */
    private ArrayList<ArrayList<ProvinceInfo>> cityOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceInfo>>> areaOptions = new ArrayList<>();

    /**
     * Prefills the form for an existing address and switches submitUrl to the update endpoint. The
     * default listener is attached only after setChecked, so prefilling sends no request. Each
     * later toggle posts this address id to the set-default endpoint, and its reply closes the
     * screen.
     */
    private void fillForm(){
        setToolbarTitle("修改收货地址");
        submitUrl = ApiPaths.addressUpdate;
        addressName.setText(address.getName());
        addressTel.setText(address.getTel());
        addressDetials.setText(address.getShortAddress());
        // Concatenating with an empty string turns the post code into text whatever its type.
        addressPostCode.setText(address.getPostCode() + "");
        if (address.isDefaultIs()) {
            defaultSelect.setChecked(true);
        } else {
            defaultSelect.setChecked(false);
        }
        defaultSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, String> params = new HashMap<>();
                params.put("id", address.getId());
                NetworkRequester.getInstance().postForm(MyAddressDetailsActivity.this, ApiPaths.addressUpdateDefault, params, new MyAddressDetailsActivity.SetDefaultHandler(MyAddressDetailsActivity.this), 1);
            }
        });
    }

    @OnClick(R.id.my_address_details_city_layout)
    protected void SelectCity(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        if (dataLoaded){
            showCityPicker();
        } else {
            Toast.makeText(this, "您的网络出现故障，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹出三级地址选择器
     */
    protected void showCityPicker(){
        // The callback gets the chosen index at each of the three levels. When the chosen city has
        // no areas, the label repeats the city name in the third slot and areaId takes the city
        // id, so all three ids are still set. For example, picking province 0 and city 2 with no
        // areas gives areaId equal to the id of cityOptions.get(0).get(2).
        OptionsPickerView.OnOptionsSelectListener selectCityListener = new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                String tx = null;
                if (areaOptions.get(options1).get(options2).size() == 0) {
                    tx = provinceOptions.get(options1).getPickerViewText() + "-" +
                            cityOptions.get(options1).get(options2).getPickerViewText() + "-" +
                            cityOptions.get(options1).get(options2).getPickerViewText();
                    provinceId = provinceOptions.get(options1).getId();
                    cityId = cityOptions.get(options1).get(options2).getId();
                    areaId = cityId;
                } else {
                    tx = provinceOptions.get(options1).getPickerViewText() + "-" +
                            cityOptions.get(options1).get(options2).getPickerViewText() + "-" +
                            areaOptions.get(options1).get(options2).get(options3).getPickerViewText();
                    provinceId = provinceOptions.get(options1).getId();
                    cityId = cityOptions.get(options1).get(options2).getId();
                    areaId = areaOptions.get(options1).get(options2).get(options3).getId();
                }
                addressCitySelect.setText(tx);
            }
        };
        OptionsPickerView cityPicker = new OptionsPickerView.Builder(this, selectCityListener)
                .setTitleText("城市选择")
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(ScreenUtils.dpToPx(this, 10.0F))
                .build();
        cityPicker.setPicker(provinceOptions, cityOptions, areaOptions);
        cityPicker.show();
    }

    /**
     * Runs on the thread started by handler and builds the three picker levels from the area
     * database. Top-level rows are those under parent id "100000", each province's cities are
     * looked up by the province id, and each city's areas by the city id. One areaTmpList is
     * appended per province, so areaOptions stays index-aligned with provinceOptions. The final
     * message 2 hands control back to the main thread.
     */
    protected void loadAddressData(){
        provinceList = areaDao.getAreasByPid("100000");
        // Assigns the same list object, so provinceOptions and provinceList are one list from here
        // on.
        provinceOptions = provinceList;
        for (int i = 0; i < provinceList.size() && !destroyed; i++) {
            cityList = areaDao.getAreasByPid(provinceList.get(i).getId());
            ArrayList<ArrayList<ProvinceInfo>> areaTmpList = new ArrayList<>();
            Log.v("jdoe", "cityInfoList = " + cityList.toString() + " / " + cityList.size());
            // A province with no cities still gets one entry in cityOptions and one in
            // areaOptions, so later indexes stay aligned.
            if (cityList.size() == 0){
                areaList = new ArrayList<>();
                ProvinceInfo areaTmpInfo = new ProvinceInfo();
                areaTmpInfo.setName("");
                areaTmpInfo.setId("");
                areaList.add(areaTmpInfo);
                areaTmpList.add(areaList);
                cityOptions.add(areaList);
            } else {
                cityOptions.add(cityList);
                for (int j = 0; j < cityList.size(); j++) {
                    areaList = areaDao.getAreasByPid(cityList.get(j).getId());
                    areaTmpList.add(areaList);
                }
            }
            areaOptions.add(areaTmpList);
        }
        // 数据加载完毕
        handler.sendEmptyMessage(2);
    }

    // 加载地址信息
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent once from onCreate; starts the background load.
                case 1:
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadAddressData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                // Runs on the main thread after loading. For an existing address whose province id
                // is not "0", the stored ids are copied into the fields that save sends, and each
                // id is looked up to build the "province-city-area" label. Otherwise the label
                // asks for a choice and the ids keep their empty initial values.
                case 2:
                    dataLoaded = true;
                    if (address != null && !address.getProvinceId().equals("0")) {
                        provinceId = address.getProvinceId();
                        cityId = address.getCityId();
                        areaId = address.getAreaId();
                        StringBuffer tx = new StringBuffer();
                        tx.append(areaDao.getProvinceById(provinceId).getName())
                                .append("-").append(areaDao.getProvinceById(cityId).getName())
                                .append("-").append(areaDao.getProvinceById(areaId).getName());
                        addressCitySelect.setText(tx);
                    } else {
                        addressCitySelect.setText("请选择");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_address_details_activity);
        unbinder = ButterKnife.bind(this);

        address = (AddressInfo) getIntent().getSerializableExtra("ADDRESSINFO");

        preferenceStore = new PreferenceStore(this, AppConstants.userInfoTable);
        ClassifyDatabaseHelper datasHelper = ClassifyDatabaseHelper.getInstance(this,
                "area");
        // The DAO opened here is closed in onDestroy.
        areaDao = new SqlTableDao(datasHelper.getWritableDatabase());
        // Starts loading before the form is filled. The load finishes on the worker thread, so
        // message 2 sets the region label later.
        handler.sendEmptyMessage(1);

        if (address != null)
            fillForm();
        else {
            setToolbarTitle("添加新地址");
            submitUrl = ApiPaths.addressAdd;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        menu.findItem(R.id.action_requirement_save).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (loadThread != null) {
            try {
                loadThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        handler.removeCallbacksAndMessages(null);
        areaDao.closeDatabase();
        unbinder.unbind();
    }

    /**
     * Handles the set-default reply. It is static and holds the activity only weakly, so a reply
     * that arrives after the activity is collected is ignored. On what 1 it logs any payload, sets
     * result 10002 and finishes.
     */
    private static class SetDefaultHandler extends Handler {
        protected WeakReference<MyAddressDetailsActivity> activityRef;

        protected SetDefaultHandler(MyAddressDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAddressDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("jdoe", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Log.v("jdoe", "msg.what = " + msg.obj.toString());
                        }
                        activity.setResult(10002);
                        activity.finish();
                        break;
                }
            }

        }
    }

    /**
     * Same reply handling as SetDefaultHandler, used for the save request.
     */
    private static class SaveHandler extends Handler {
        protected WeakReference<MyAddressDetailsActivity> activityRef;

        protected SaveHandler(MyAddressDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAddressDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("jdoe", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Log.v("jdoe", "msg.what = " + msg.obj.toString());
                        }
                        activity.setResult(10002);
                        activity.finish();
                        break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_requirement_save:
                // Tel and name must be non-blank after trimming; otherwise a toast is shown and
                // nothing is sent.
                if (!addressTel.getText().toString().trim().equals("") && !addressName.getText().toString().trim().equals("")) {
                    // A new address always counts as edited, and the || short circuit means the
                    // comparisons after it run only when address is set. For an existing address,
                    // any differing region id or form field marks it edited. If nothing differs,
                    // the screen just closes with no request and no result.
                    boolean edited = address == null;
                    edited = edited || !(provinceId.equals(address.getProvinceId()) &&
                            cityId.equals(address.getCityId()) &&
                            areaId.equals(address.getAreaId()) &&
                            address.getShortAddress().equals(addressDetials.getText().toString()) &&
                            address.getTel().equals(addressTel.getText().toString()) &&
                            address.getName().equals(addressName.getText().toString().trim()) &&
                            addressPostCode.getText().toString().equals(address.getPostCode()));
                    if (edited) {
                        Log.v("jdoe", "provinceId = " + provinceId + " / cityId = " + cityId + " / areaId = " + areaId);
                        Map<String, String> params = new HashMap<>();
                        params.put("provinceId", provinceId);
                        params.put("cityId", cityId);
                        params.put("areaId", areaId);
                        // The full address joins the picker label, with its dashes removed, to the
                        // trimmed detail text; for example, label "A-B-C" and detail "D 1" give
                        // "ABCD 1".
                        params.put("address", addressCitySelect.getText().toString().trim().replace("-", "") + addressDetials.getText().toString().trim());
                        // The boolean is sent as the text "true" or "false".
                        params.put("defaultIs", defaultSelect.isChecked() + "");
                        params.put("tel", addressTel.getText().toString().trim());
                        params.put("name", addressName.getText().toString().trim());
                        params.put("postCode", addressPostCode.getText().toString().trim());
                        params.put("shortAddress", addressDetials.getText().toString().trim());

                        // Only updates carry the id; new addresses go to the add endpoint without
                        // one.
                        if (address != null) {
                            params.put("id", address.getId());
                        }
                        NetworkRequester.getInstance().postForm(this, submitUrl, params,
                                new MyAddressDetailsActivity.SaveHandler(this), 1);
                    } else {
                        finish();
                    }
                } else {
                    Toast.makeText(this, "必填项不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

}

/*
 * Shows the signed-in member's profile screen: a header filled from stored preferences, an
 * eight-item menu grid that opens member pages, and tap targets that open other pages or change
 * the online status. On each onStart, and each time the hidden fragment is shown again, it asks
 * the server for member details. UserInfoHandler writes the reply into preferences through
 * saveUserInfo and then redraws the header with resetState. Network replies arrive on static
 * Handler subclasses that hold the fragment weakly and skip their work once it is gone or its
 * views are unbound.
 */
package com.altatra.ksmaster.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.member.ContactAsActivity;
import com.altatra.ksmaster.ui.main.member.DailyMissionActivity;
import com.altatra.ksmaster.ui.main.member.MyApplyMasterActivity;
import com.altatra.ksmaster.ui.main.member.MyApplyMasterAgreementActivity;
import com.altatra.ksmaster.ui.main.member.MyCollectionActivity;
import com.altatra.ksmaster.ui.main.member.MyCommentActivity;
import com.altatra.ksmaster.ui.main.member.MyDownloadActivity;
import com.altatra.ksmaster.ui.main.member.MyFansActivity;
import com.altatra.ksmaster.ui.main.member.MyFocusActivity;
import com.altatra.ksmaster.ui.main.member.MyMasterInfoActivity;
import com.altatra.ksmaster.ui.main.member.MyOrderActivity;
import com.altatra.ksmaster.ui.main.member.MyQuestionActivity;
import com.altatra.ksmaster.ui.main.member.MyRewardActivity;
import com.altatra.ksmaster.ui.main.member.MyWalletActivity;
import com.altatra.ksmaster.ui.main.member.PersonalDataActivity;
import com.altatra.ksmaster.ui.main.member.ShoppingCartActivity;
import com.altatra.ksmaster.ui.main.member.SuggestionsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.ApplyMasterInfo;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.SpcailGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are injected by ButterKnife and prefs is only created in initMemberGrid, so resetState
 * must not run before onStart has called initMemberGrid.
 */
public class MemberCenterFragment extends BaseFragment {
    private Activity activity;
    /**
     * Last member details parsed by UserInfoHandler; it is null until that reply arrives and is
     * what applyMasterClick passes to the master info page.
     */
    private LoginUserInfo userInfo;
    /**
     * Copied from preferences in resetState; applyMasterClick compares it with "D" to choose which
     * page to open.
     */
    private String memberType;
    /**
     * Opened in initMemberGrid over the user-info table; resetState reads it and KefuOnlineHandler
     * writes the online flag back to it.
     */
    private PreferenceStore prefs;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.member_center_name_txt)
    protected TextView realName;
    @BindView(R.id.member_center_level)
    protected TextView levelTxt;
    @BindView(R.id.member_center_gold_count)
    protected TextView goldCount;
    @BindView(R.id.member_center_about_count)
    protected TextView aboutCount;
    @BindView(R.id.member_center_fans_count)
    protected TextView fansCount;
    @BindView(R.id.member_center_ask_count)
    protected TextView askCount;
    @BindView(R.id.member_center_vip_icon)
    protected ImageView vipIcon;
    @BindView(R.id.member_center_master_icon)
    protected ImageView masterIcon;
    @BindView(R.id.member_center_apply_master_text)
    protected TextView applyMasterText;
    @BindView(R.id.member_center_like_count)
    protected TextView likesCount;
    @BindView(R.id.member_center_score)
    protected TextView memberScore;
    @BindView(R.id.member_center_head_img)
    protected CustomHeadView headImg;
    @BindView(R.id.member_center_kefu_online_layout)
    protected RelativeLayout kefuOnlineLayout;
    @BindView(R.id.member_center_kefu_online_checkbox)
    protected CheckBox kefuOnlineCheckBox;
    @BindView(R.id.member_center_gridview)
    protected SpcailGridView memberGridview;

    /**
     * Parallel to menuTitles: index i of both arrays builds grid cell i, and the click switch in
     * initMemberGrid maps the same index to a page, so all three must be reordered together. Both
     * arrays hold eight entries.
     */
    private int[] menuIcons = {R.drawable.member_center_user,
            R.drawable.wodetiwen,
            R.drawable.member_center_download,
            R.drawable.shoucang,
            R.drawable.wodepinlun,
            R.drawable.xuanshang,
            R.drawable.my_order_icon,
            R.drawable.qianbao
    };

    private int[] menuTitles = {R.string.member_center_top_means,
            R.string.member_center_sub_column_tiwen,
            R.string.member_center_sub_column_download,
            R.string.member_center_sub_column_shoucang,
            R.string.member_center_sub_column_pinglun,
            R.string.member_center_sub_column_xuanshang,
            R.string.member_center_sub_column_order,
            R.string.member_center_sub_column_qianbao
    };

    /**
     * Stores userInfo under "param" in the arguments bundle, which the framework keeps when it
     * re-creates the fragment; putSerializable requires LoginUserInfo to be Serializable.
     */
    public static MemberCenterFragment newInstance(LoginUserInfo userInfo) {
        MemberCenterFragment fragment = new MemberCenterFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.member_center_fragment, container, false);
        // Binding here fills every @BindView field before any other method touches them.
        unbinder = ButterKnife.bind(this, view);
        this.activity = getActivity();
        return view;
    }

    // Fills the header views from the locally stored member info
    protected void resetState() {
        // Every read supplies a default, so an empty store still renders: counts show 0, the level
        // shows L0 and the name falls back to an empty mobile.
        if ((boolean) prefs.get("serviceIs", false)) {
            kefuOnlineLayout.setVisibility(View.VISIBLE);
        }
        // An empty realName falls back to the stored mobile, so a member who never set a name is
        // shown by phone number.
        String realNameStr = "".equals(prefs.get("realName", "")) ? (String) prefs.get("mobile", "") : (String) prefs.get("realName", "");
        realName.setText(realNameStr);
        goldCount.setText(String.valueOf(prefs.get("gold", 0)));
        aboutCount.setText(String.valueOf(prefs.get("followCount", 0)));
        fansCount.setText(String.valueOf(prefs.get("fansCount", 0)));
        likesCount.setText(String.valueOf(prefs.get("likeCount", 0)));
        askCount.setText(String.valueOf(prefs.get("askCount", 0)));
        // score is concatenated as stored, so 85 shows as "85%" and a missing score shows only
        // "%".
        memberScore.setText(prefs.get("score", "") + "%");
        memberType = (String) prefs.get("memberType", "");
        if (memberType.equals("D")) {
            applyMasterText.setText("达人资料");
            masterIcon.setImageDrawable(getResources().getDrawable(R.drawable.xianshangban_on));
            // The cast applies to the stored value and division binds tighter than concatenation,
            // so gradeValue 250 gives 250 / 100 = 2 and the text "D2"; any value under 100 shows
            // level 0.
            levelTxt.setText("D" + (int) prefs.get("gradeValue", 0) / 100);
        } else {
            applyMasterText.setText("申请达人");
            masterIcon.setImageDrawable(getResources().getDrawable(R.drawable.xianshangban_of));
            // Same integer division with an L prefix, e.g. gradeValue 199 gives "L1".
            levelTxt.setText("L" + (int) prefs.get("gradeValue", 0) / 100);
        }
        kefuOnlineCheckBox.setChecked((boolean) prefs.get("onlineIs", false));
        String header = (String) prefs.get("header", "");
        // An empty header path uses the bundled default image; otherwise the path is appended to
        // AppConstants.resUrl to form the image address.
        if (header.equals("")) {
            headImg.setBackgroundResource(R.drawable.main_head_default);
        } else {
            headImg.setImageUri(Uri.parse(AppConstants.resUrl + header));
        }
        // expire holds epoch milliseconds; the default 0 is the epoch itself, which is in the
        // past, so a member with no stored expiry gets vip_off.
        Date expire = new Date();
        expire.setTime((long) prefs.get("expire", 0L));
        if (expire.after(new Date())) {
            vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_on));
        } else {
            vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_off));
        }
    }

    /**
     * Creates prefs, so it must run before resetState; onStart calls it before sending the member
     * request whose reply triggers resetState.
     */
    protected void initMemberGrid() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        prefs = new PreferenceStore(activity, AppConstants.userInfoTable);
        List<Map<String, Object>> dataList = new ArrayList<>();
        // Each cell maps "ItemImage" to a drawable id and "ItemText" to its title; SimpleAdapter
        // binds these keys, in the order given below, to the image and text views of the item
        // layout.
        for (int i = 0; i < menuIcons.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("ItemImage", menuIcons[i]);//添加图像资源的ID
            map.put("ItemText", getResources().getString(menuTitles[i]));
            dataList.add(map);
        }
        SimpleAdapter saItem= new SimpleAdapter(
                activity,
                dataList,//数据源
                R.layout.member_center_gridview_item,//显示布局
                new String[] { "ItemImage", "ItemText" },
                //动态数组与显示项对应的子项
                new int[] { R.id.member_center_gridview_item_img, R.id.member_center_gridview_item_txt });
        memberGridview.setAdapter(saItem);
        // position is the grid index, so case n opens the page for menuIcons[n]; only the
        // questions page at position 1 also receives its title as the "ItemText" extra.
        memberGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        intent.setClass(activity, PersonalDataActivity.class);
                        break;
                    case 1:
                        intent.setClass(activity, MyQuestionActivity.class);
                        intent.putExtra("ItemText", getResources().getString(menuTitles[position]));
                        break;
                    case 2:
                        intent.setClass(activity, MyDownloadActivity.class);
                        break;
                    case 3:
                        intent.setClass(activity, MyCollectionActivity.class);
                        break;
                    case 4:
                        intent.setClass(activity, MyCommentActivity.class);
                        break;
                    case 5:
                        intent.setClass(activity, MyRewardActivity.class);
                        break;
                    case 6:
                        intent.setClass(activity, MyOrderActivity.class);
                        break;
                    case 7:
                        intent.setClass(activity, MyWalletActivity.class);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.member_center_apply_master_layout})
    protected void applyMasterClick(View view) {
        switch (view.getId()) {
            case R.id.member_center_apply_master_layout:
                if ("D".equals(memberType)) {
                    Intent memasterinfoIntent = new Intent(activity, MyMasterInfoActivity.class);
                    memasterinfoIntent.putExtra("MASTER_INFO", userInfo);
                    startActivity(memasterinfoIntent);
                } else {
                    NetworkRequester.getInstance().get(activity, ApiPaths.mapplyDetail, null,
                            new ApplyMasterHandler(this), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Runs on every start, so the grid adapter and listener are rebuilt and the member details
        // refetched whenever the fragment returns from being stopped; code 7 is the case
        // UserInfoHandler accepts.
        super.onStart();
        initMemberGrid();
        NetworkRequester.getInstance().get(activity, ApiPaths.memberDetail, null,
                new UserInfoHandler(this), 7);
    }

    /**
     * Writes each member field under its own key in a fresh store over the same table resetState
     * reads, so a following resetState shows these values.
     */
    protected void saveUserInfo(LoginUserInfo userInfo) {
        PreferenceStore prefs = new PreferenceStore(activity, AppConstants.userInfoTable);
        prefs.put("provinceId", userInfo.getMember().getProvinceId());
        prefs.put("createDateTime", userInfo.getMember().getCreateDateTime());
        prefs.put("collectCount", userInfo.getMember().getCollectCount());
        prefs.put("sex", userInfo.getMember().getSex());
        prefs.put("cityId", userInfo.getMember().getCityId());
        prefs.put("statusType", userInfo.getMember().getStatusType());
        prefs.put("score", userInfo.getMember().getScore());
        prefs.put("memberType", userInfo.getMember().getMemberType());
        prefs.put("followCount", userInfo.getMember().getFollowCount());
        prefs.put("fansCount", userInfo.getMember().getFansCount());
        prefs.put("likeCount", userInfo.getMember().getLikeCount());
        prefs.put("lng", userInfo.getMember().getLng());
        prefs.put("password", userInfo.getMember().getPassword());
        prefs.put("areaId", userInfo.getMember().getAreaId());
        prefs.put("id", userInfo.getMember().getId());
        prefs.put("nickName", userInfo.getMember().getNickName());
        prefs.put("expire", userInfo.getMember().getExpire());
        prefs.put("age", userInfo.getMember().getAge());
        prefs.put("money", userInfo.getMember().getMoney());
        prefs.put("gold", userInfo.getMember().getGold());
        prefs.put("major", userInfo.getMember().getMajor());
        prefs.put("lat", userInfo.getMember().getLat());
        prefs.put("gradeValue", userInfo.getMember().getGradeValue());
        prefs.put("specialtyTypeIds", userInfo.getMember().getSpecialtyTypeIds());
        prefs.put("idCard", userInfo.getMember().getIdCard());
        prefs.put("keepSignIn", userInfo.getMember().getKeepSignIn());
        prefs.put("onlineIs", userInfo.getMember().isOnlineIs());
        prefs.put("grabStatus", userInfo.getMember().getGrabStatus());
        prefs.put("askCount", userInfo.getMember().getAskCount());
        prefs.put("job", userInfo.getMember().getJob());
        prefs.put("intro", userInfo.getMember().getIntro());
        prefs.put("header", userInfo.getMember().getHeader());
        prefs.put("sign", userInfo.getMember().getSign());
        prefs.put("ycode", userInfo.getMember().getYcode());
        prefs.put("idCardUrl", userInfo.getMember().getIdCardUrl());
        prefs.put("learnTypeIds", userInfo.getMember().getLearnTypeIds());
        prefs.put("realName", userInfo.getMember().getRealName());
        prefs.put("schoolId", userInfo.getMember().getSchoolId());
        prefs.put("mobile", userInfo.getMember().getMobile());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
            NetworkRequester.getInstance().get(activity, ApiPaths.memberDetail, null,
                    new UserInfoHandler(this), 7);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.member_center_kefu_online_layout})
    protected void kefuOnlineChange() {
        Map<String, String> map = new HashMap<>();
        map.put("onlineIs", !kefuOnlineCheckBox.isChecked() + "");
        NetworkRequester.getInstance().postForm(activity, ApiPaths.kefuUpdateOnlineStatus, map,
                new KefuOnlineHandler(this), 1);
    }

    @OnClick({R.id.member_center_suggestion_layout, R.id.member_center_fans_layout,
            R.id.member_center_contact_as_layout, R.id.member_center_shopping_cart_btn,
            R.id.member_center_get_gold_layout, R.id.member_center_focus_layout})
    protected void memberLayoutClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.member_center_get_gold_layout: //每日任务
                intent.setClass(activity, DailyMissionActivity.class);
                break;
            case R.id.member_center_shopping_cart_btn:
                intent.setClass(activity, ShoppingCartActivity.class);
                break;
            case R.id.member_center_contact_as_layout: //联系我们
                intent.setClass(activity, ContactAsActivity.class);
                break;
            case R.id.member_center_focus_layout:
                intent.setClass(activity, MyFocusActivity.class);
                break;
            case R.id.member_center_fans_layout:
                intent.setClass(activity, MyFansActivity.class);
                break;
            case R.id.member_center_suggestion_layout: //意见反馈
                intent.setClass(activity, SuggestionsActivity.class);
                break;
        }
        startActivity(intent);
    }

    // Stores the fetched member info and refreshes the header views
    protected static class UserInfoHandler extends Handler {
        protected WeakReference<MemberCenterFragment> fragmentRef;
        protected UserInfoHandler(MemberCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the fragment be collected while a request is pending; a
            // reply arriving after that is dropped.
            MemberCenterFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("member_center", "msg.what = " + msg.what);
            switch (msg.what) {
                case 7:
                    fragment.userInfo = JSON.parseObject(msg.obj.toString(), LoginUserInfo.class);
                    fragment.saveUserInfo(fragment.userInfo);
                    if (fragment.getView() != null) {
                        fragment.resetState();
                    }
                    break;
            }
        }
    }

    // Toggles the online checkbox once the server accepted the change
    protected static class KefuOnlineHandler extends Handler {
        protected WeakReference<MemberCenterFragment> fragmentRef;
        protected KefuOnlineHandler(MemberCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            MemberCenterFragment fragment = fragmentRef.get();
            // A null checkbox means onDestroyView has already unbound the views, so the reply is
            // ignored.
            if (fragment == null || fragment.kefuOnlineCheckBox == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("member_center", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    boolean isOk = (boolean) msg.obj;
                    if (isOk) {
                        fragment.kefuOnlineCheckBox.setChecked(!fragment.kefuOnlineCheckBox.isChecked());
                        fragment.prefs.put("onlineIs", fragment.kefuOnlineCheckBox.isChecked());
                    }
                    break;
            }
        }
    }

    // Opens the application page matching the current application status
    protected static class ApplyMasterHandler extends Handler {
        protected WeakReference<MemberCenterFragment> fragmentRef;
        protected ApplyMasterHandler(MemberCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            MemberCenterFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("member_center", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("member_center", "msg.what = " + msg.obj.toString());
                    ApplyMasterInfo applyMasterInfo =
                            JSON.parseObject(msg.obj.toString(), ApplyMasterInfo.class);
                    // The class given in the constructor is always replaced by one of the two
                    // branches below.
                    Intent intent = new Intent(fragment.activity, MyApplyMasterAgreementActivity.class);
                    if (applyMasterInfo.getStatus() == 4) {
                        intent.setClass(fragment.activity, MyApplyMasterActivity.class);
                    } else {
                        intent.setClass(fragment.activity, MyApplyMasterAgreementActivity.class);
                    }
                    intent.putExtra("APPLY_MASTER_INFO", applyMasterInfo);
                    // A fragment can start an activity only while it is attached, so a reply that
                    // arrives after detachment is dropped here.
                    if (fragment.isAdded()) {
                        fragment.startActivity(intent);
                    }
                    break;
            }
        }
    }
}

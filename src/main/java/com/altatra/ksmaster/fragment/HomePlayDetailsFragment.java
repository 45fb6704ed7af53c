/*
 * Shows one online class: its HTML intro, price, grade, start time and teacher, plus a duration
 * that arrives later as an event. The user can follow the teacher, add the class to a cart, buy it
 * or open the cart. Class info arrives through the arguments and is read in onCreate. onCreateView
 * then binds the views, registers for events and fills the screen through loadData. Follow and
 * cart state live in per-user local tables reached through one shared DAO. Follow and buy requests
 * go out through NetworkRequester, and their replies come back to handlers. onResume rebuilds that
 * state when the login token changes, and onDestroyView releases the event registration, the DAO
 * and the bindings.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.member.ShoppingCartActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.OnlineClassInfo;
import com.altatra.ksmaster.util.entity.OnlinePlayInfo;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePlayDetailsFragment extends BaseFragment {

    /**
     * These fields are protected rather than private because the binder assigns and nulls them
     * directly. They are null after onDestroyView.
     */
    @BindView(R.id.home_play_details_fragment_class_about)
    protected WebView classAbout;//简介
    @BindView(R.id.home_play_details_fragment_class_price)
    protected TextView classPrice;//价格
    @BindView(R.id.home_play_details_fragment_class_grade)
    protected TextView classGrade;//年级
    @BindView(R.id.home_play_details_fragment_class_long)
    protected TextView classLong;//时长
    @BindView(R.id.home_play_details_fragment_class_start_time)
    protected TextView classStartTime;//开始时间
    @BindView(R.id.home_play_details_fragment_class_teacher)
    protected TextView classTeacher;//教师
    @BindView(R.id.home_play_details_fragment_class_teacher_icon)
    protected CustomHeadView teacherIcon;
    @BindView(R.id.home_play_details_fragment_class_shopping_cart_btn)
    protected Button shoppingCartBtn;//加入购物车
    @BindView(R.id.home_play_details_fragment_class_follow_btn)
    protected Button followBtn;//关注按钮
    private Unbinder binder;
    /**
     * Cached in onCreateView and used for toasts, intents, preferences and the database helper.
     */
    private Activity activity;
    /**
     * Created only in loadData's non-null branch. addFollow, buyClassClick and onResume read it,
     * so they depend on that branch having run.
     */
    private PreferenceStore prefs;
    private OnlineClassInfo.ListBean classInfo;//课程数据
    /**
     * One DAO serves two per-user tables, so setTableName must come before every query or write.
     * With userId "42", the tables are foucus_info_42 and shopping_cart_42.
     */
    private SqlTableDao localDao;
    private String userId;
    /**
     * Mirrors whether the local follow table holds the teacher. It picks the URL in addFollow and
     * the direction FollowHandler toggles.
     */
    private boolean isFollowed;//是否已经关注
    /**
     * Starts empty so that the comparison in onResume() works before loadData runs; an empty token means
     * logged out.
     */
    private String token = "";
    /**
     * Holds the fragment weakly so that a pending order reply does not keep it alive. A reply that
     * arrives after the fragment is collected is ignored.
     */
    private static class PayHandler extends Handler{
        protected WeakReference<HomePlayDetailsFragment> fragmentRef;

        protected PayHandler(HomePlayDetailsFragment fragment){
            fragmentRef = new WeakReference<HomePlayDetailsFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            HomePlayDetailsFragment fragment = fragmentRef.get();
            if(fragment != null){
                super.handleMessage(msg);
                Log.v("applog","msg.what = " + msg.what);
                switch (msg.what){
                    // Expects msg.obj to be a JSONObject with id, supportPays and maxCashTicket,
                    // and passes them as extras to the payment commit screen. getIntValue gives 0
                    // when maxCashTicket is absent.
                    case 1:
                        Log.v("applog","msg.what = " + msg.obj.toString());
                        JSONObject object = (JSONObject) msg.obj;
                        String orderId = object.getString("id");
                        String supportPays = object.getString("supportPays");
                        int maxCashTicket = object.getIntValue("maxCashTicket");
                        Intent intent = new Intent(fragment.activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("SUPPORT_PAYS", supportPays);
                        intent.putExtra("TICKET_AVAILABLE_COUNT", maxCashTicket);
                        fragment.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    protected static class FollowHandler extends Handler{
        protected WeakReference<HomePlayDetailsFragment> fragmentRef;

        protected FollowHandler(HomePlayDetailsFragment fragment){
            fragmentRef = new WeakReference<HomePlayDetailsFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            HomePlayDetailsFragment fragment = fragmentRef.get();
            if(fragment != null){
                super.handleMessage(msg);
                Log.v("applog","msg.what = " + msg.what);
                switch (msg.what){
                    case 1:
                        Log.v("applog","msg.what = " + msg.obj.toString());
                        // Once unbind has nulled followBtn, a reply arriving after onDestroyView
                        // changes neither the button nor the local table.
                        if(fragment.followBtn == null){
                            break;
                        }
                        // isFollowed still holds the state from when the request was sent. True
                        // means addFollow sent the unfollow request, so success deletes the local
                        // row and shows 关注. False inserts the teacher's nickname, header, id,
                        // grade value and score and shows 已关注.
                        if(fragment.isFollowed){
                            fragment.followBtn.setText("关注");
                            fragment.localDao.setTableName("foucus_info_"+fragment.userId);
                            fragment.localDao.deleteFocusByMemberId(fragment.classInfo.getMemberId());
                            fragment.isFollowed = false;
                        }else{
                            fragment.followBtn.setText("已关注");
                            fragment.localDao.setTableName("foucus_info_" + fragment.userId);
                            fragment.localDao.insertFocus(fragment.classInfo.getMemberNickName(),fragment.classInfo.getMemberHeader(),fragment.classInfo.getMemberId(),fragment.classInfo.getMemberGradeValue(),fragment.classInfo.getMemberScore());
                            fragment.isFollowed = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Android recreates fragments through this empty public constructor.
     */
    public HomePlayDetailsFragment() {
    }

    /**
     * The class info travels through the arguments Bundle, so it is restored in onCreate() whenever the
     * fragment is recreated.
     */
    public static HomePlayDetailsFragment newInstance(OnlineClassInfo.ListBean info){
        HomePlayDetailsFragment fragment = new HomePlayDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param",info);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_play_details_fragment, container, false);
        // Views must be bound before loadData, which writes into them.
        binder = ButterKnife.bind(this, view);
        activity = getActivity();
        // Registration here is matched by the unregister in onDestroyView(); if it is moved, the pair must
        // move together.
        EventBus.getDefault().register(this);
        loadData();
        return view;
    }

    protected void loadData() {
        Log.v("applog"," === " + JSON.toJSONString(classInfo));
        // classInfo is null when the arguments or their param entry are absent. The host activity
        // is then closed after a network-failure toast.
        if(classInfo == null){
            Toast.makeText(activity,"网络连接失败，请稍后再试",Toast.LENGTH_SHORT).show();
            activity.finish();
        }else{
            prefs = new PreferenceStore(activity, AppConstants.userInfoTable);
            userId = (String)prefs.get("id","");
            token = (String)prefs.get("token","");

                // The intro is wrapped into HTML and loaded with a null base URL.
                String html = CommonUtils.getHtmlContent("",classInfo.getIntro());
            classAbout.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);

            // A price of 99 shows as "￥ 99".
            classPrice.setText("￥ "+classInfo.getPrice());
            classGrade.setText(CommonUtils.getGradeText(classInfo.getGrade()));
            String times = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",classInfo.getBeginTime());
            classStartTime.setText(times);
            Log.v("applog"," yyyyyy" + classInfo.getMemberNickName());
            classTeacher.setText(classInfo.getMemberNickName());
            // The member header is a path relative to AppConstants.resUrl.
            teacherIcon.setImageUri(Uri.parse(AppConstants.resUrl + classInfo.getMemberHeader()));
            teacherIcon.setMemberId(classInfo.getMemberId());
            teacherIcon.setMemberType(classInfo.getMemberType());
            teacherIcon.setStatusType(classInfo.getStatusType());

            // Follow and cart state are read only when a token exists. When logged out, both
            // buttons show their defaults and localDao is not opened here.
            if(!token.equals("")){
                ClassifyDatabaseHelper helper = new ClassifyDatabaseHelper(activity);
                localDao = new SqlTableDao(helper.getWritableDatabase());
                localDao.setTableName("foucus_info_" + userId);
                isFollowed = localDao.existsFocus(classInfo.getMemberId());
                if(isFollowed){
                    followBtn.setText("已关注");
                }else{
                    followBtn.setText("关注");
                }
                localDao.setTableName("shopping_cart_" + userId);
                // Online-class cart rows carry type "7", the same value buyClassClick inserts. A
                // found row disables the button so the class cannot be added twice.
                if(localDao.existsTextBook(classInfo.getId(), "7")){
                    shoppingCartBtn.setText("已加入");
                    shoppingCartBtn.setEnabled(false);
                } else{
                    shoppingCartBtn.setText("加入购物车");
                    shoppingCartBtn.setEnabled(true);
                }
            }else{
                followBtn.setText("关注");
                shoppingCartBtn.setText("加入购物车");
                shoppingCartBtn.setEnabled(true);
            }
        }
    }
    @OnClick(R.id.home_play_details_fragment_class_follow_btn)
    protected void addFollow(){
            // The token is re-read on each click, so a login made after loadData counts. If the
            // user is logged out, the login screen opens instead of sending a request.
            token = (String)prefs.get("token","");
            if(token.equals("")){
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }else{
                Map<String,String> map = new HashMap<>();
                map.put("toMemberId",classInfo.getMemberId());
                // A currently followed teacher gets the unfollow URL and any other gets the add
                // URL. FollowHandler then flips the state on a case-1 reply.
                String url = isFollowed ? ApiPaths.mfollowUnfollow:ApiPaths.mfollowAdd;
                NetworkRequester.getInstance().postForm(activity, url,
                        map, new FollowHandler(this), 1);
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so classInfo is set by the time loadData reads it.
        Bundle bundle = getArguments();
        if(bundle != null){
            classInfo = (OnlineClassInfo.ListBean) bundle.getSerializable("param");
        }
    }

    @OnClick({R.id.home_play_details_fragment_class_buy_btn, R.id.home_play_details_fragment_class_shopping_cart_btn, R.id.home_play_details_fragment_class_detials_head_shopping_cart_icon})
    protected void buyClassClick(View view){
        switch (view.getId()){
            // Buying posts only the class id. The reply goes to PayHandler, which opens the
            // payment commit screen.
            case R.id.home_play_details_fragment_class_buy_btn:
                Map<String,String> map = new HashMap<>();
                map.put("onlineClassId",classInfo.getId());
                NetworkRequester.getInstance().postForm(
                        activity,ApiPaths.orderOnlineClassBuy, map, new PayHandler(this), 1);
                break;
            case R.id.home_play_details_fragment_class_shopping_cart_btn:
                token = (String)prefs.get("token","");
                if(token.trim().equals("")){
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    startActivity(intent);
                }else{
                    // Relies on localDao having been opened by loadData or onResume when they saw
                    // a token.
                    localDao.setTableName("shopping_cart_" + userId);
                    boolean ret = localDao.insertTextBook(classInfo.getId(),classInfo.getName(),classInfo.getPrice().doubleValue(),classInfo.getCover(),"7",1,0,"");
                    if(ret){
                        shoppingCartBtn.setText("已加入");
                        shoppingCartBtn.setEnabled(false);
                    }else{
                        shoppingCartBtn.setText("加入购物车");
                        shoppingCartBtn.setEnabled(true);
                        Toast.makeText(activity,"添加购物车失败",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.home_play_details_fragment_class_detials_head_shopping_cart_icon:
                // The header cart icon opens the cart when a token exists and the login screen
                // otherwise.
                Intent intent = new Intent();
                token = (String)prefs.get("token","");
                if(token.trim().equals("")){
                    intent.setClass(activity, LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(activity, ShoppingCartActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops duration events from reaching the views. Closing the DAO
        // releases the database, and unbind then nulls the view fields that FollowHandler checks.
        EventBus.getDefault().unregister(this);
        if(localDao != null){
            localDao.closeDatabase();
        }
        binder.unbind();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(OnlinePlayInfo.RecInfoListBean listBean){
        // Delivered on the main thread, so the text can be set directly. A duration of 45 shows as
        // "45分钟".
        classLong.setText(listBean.getDuration() + "分钟");
    }
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("专辑简介页");
        // loadData has already stored the current token, so on the first resume the two match and
        // nothing is redone. They differ after a change in login state, for example when the token
        // was "" at load and the user logged in through LoginActivity and came back.
        if(token.equals((String)prefs.get("token",""))){
        Log.v("applog","相同");
        }else{
        Log.v("applog","不相同");
            userId = (String)prefs.get("id","");
            token = (String)prefs.get("token","");
            // The old DAO is closed before a new one replaces it; the latest is closed in onDestroyView().
            if(localDao != null){
                localDao.closeDatabase();
            }
            ClassifyDatabaseHelper helper = new ClassifyDatabaseHelper(activity);
            localDao = new SqlTableDao(helper.getWritableDatabase());
            userId = (String)prefs.get("id","");
            // Re-reads follow and cart state for the possibly new user, in the same order and with
            // the same table switches as loadData.
            localDao.setTableName("foucus_info_" + userId);
            isFollowed = localDao.existsFocus(classInfo.getMemberId());
            if(isFollowed){
                followBtn.setText("已关注");
            }else{
                followBtn.setText("关注");
            }
            localDao.setTableName("shopping_cart_" + userId);
            if(localDao.existsTextBook(classInfo.getId(), "7")){
                shoppingCartBtn.setText("已加入");
                shoppingCartBtn.setEnabled(false);
            } else{
                shoppingCartBtn.setText("加入购物车");
                shoppingCartBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking that onResume started under the same page name.
        EventTracker.onPageEnd("专辑简介页");
    }
}

/*
 * Shows the signed-in user's profile page: a header with name, signature, level, score, counts and
 * membership state, and a ten-cell grid plus four header buttons that each open another screen.
 * The view method a inflates the layout, binds the fields with ButterKnife, and builds the grid,
 * which also creates the preferences store. updateUserInfo fills the header from that store and is
 * run from T, and from d when hidden is false. An empty stored token makes the header blank. The
 * toolbar menu shows one item, which opens a rules web page.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.SharedPrefs;
import com.altatra.ksmaster.view.activity.AppRulesActivity;
import com.altatra.ksmaster.view.activity.CollectActivity;
import com.altatra.ksmaster.view.activity.ContactAsActivity;
import com.altatra.ksmaster.view.activity.DailyMissionActivity;
import com.altatra.ksmaster.view.activity.DownloadActivity;
import com.altatra.ksmaster.view.activity.MemberOrderActivity;
import com.altatra.ksmaster.view.activity.MyBlogActivity;
import com.altatra.ksmaster.view.activity.MyFansActivity;
import com.altatra.ksmaster.view.activity.MyFocusActivity;
import com.altatra.ksmaster.view.activity.MyProjectActivity;
import com.altatra.ksmaster.view.activity.MyQuestionActivity;
import com.altatra.ksmaster.view.activity.MyReplyActivity;
import com.altatra.ksmaster.view.activity.MySourceCodeActivity;
import com.altatra.ksmaster.view.activity.MyWalletActivity;
import com.altatra.ksmaster.view.activity.PersonalDataActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description  个人中心
 */
public class PersonalFragment extends BaseFragment {

    /**
     * ButterKnife assigns these header views in a, and the unbinder sets them back to null in l,
     * so they may only be touched between those two calls.
     */
    @BindView(R.id.member_center_head_img)
    CustomImgeView memberCenterHeadImg;
    @BindView(R.id.member_center_name_txt)
    TextView memberCenterNameTxt;
    @BindView(R.id.member_center_sign)
    TextView memberCenterSign;
    @BindView(R.id.member_center_level)
    TextView memberCenterLevel;
    @BindView(R.id.member_center_score)
    TextView memberCenterScore;
    @BindView(R.id.member_center_about_count)
    TextView memberCenterAboutCount;
    @BindView(R.id.member_center_fans_count)
    TextView memberCenterFansCount;
    @BindView(R.id.member_center_send_question_count)
    TextView memberCenterSendCount;
    @BindView(R.id.member_center_reply_question_count)
    TextView memberCenterReplyCount;
    @BindView(R.id.member_center_best_question_count)
    TextView memberCenterBestCount;
    @BindView(R.id.member_center_like_count)
    TextView memberCenterLikeCount;
    @BindView(R.id.member_center_vip_end_time)
    TextView vipTime;
    @BindView(R.id.member_center_vip_icon)
    ImageView vipIcon;
    @BindView(R.id.member_center_gridview)
    protected GridView memberGridview;
    /**
     * Created in initGridView and read by updateUserInfo, so it is null until the view method a
     * has run.
     */
    private SharedPrefs preferences;
    /**
     * Holds the value of v() captured in a, and is used as the Context for the adapter, the
     * preferences and every intent.
     */
    private Activity activity;

    /**
     * Icons are indexed by grid position, and gridTitles and the switch in onItemClick must list
     * the screens in the same order, so adding a cell means editing all three.
     */
    private int[] gridIcons = new int[]{     //十个本地图标id
            R.drawable.member_center_user,
            R.drawable.wodetiwen,
            R.drawable.member_center_download,
            R.drawable.shoucang,
            R.drawable.wodepinlun,
            R.drawable.xuanshang,
            R.drawable.my_order_icon,
            R.drawable.qianbao,
            R.drawable.member_center_source_code,
            R.drawable.member_center_blog,
    };
    /**
     * Must be at least as long as gridIcons, because initGridView indexes it with gridIcons'
     * indices.
     */
    private int[] gridTitles = new int[]{  //个人中心10个条目的标题
            R.string.member_center_top_means,
            R.string.member_center_sub_column_tiwen,
            R.string.member_center_sub_column_download,
            R.string.member_center_sub_column_shoucang,
            R.string.member_center_sub_column_reply,
            R.string.member_center_sub_column_project,
            R.string.member_center_sub_column_order,
            R.string.member_center_sub_column_qianbao,
            R.string.member_center_sub_column_source_code,
            R.string.member_center_sub_column_blog,

    };


    /**
     * Builds the fragment and passes an empty argument Bundle to g.
     */
    public static PersonalFragment newInstance() {
        Bundle fragmentArgs = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.g(fragmentArgs);
        return fragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        f(true);
    }

    /**
     * Clears whatever the menu already holds before inflating top_toolbar_menu, so only this
     * menu's items remain, and the gold-rules item is forced visible.
     */
    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.top_toolbar_menu, menu);
        menu.findItem(R.id.action_toolbar_gold_rules).setVisible(true);
    }

    /**
     * Acts only on the gold-rules item, giving AppRulesActivity the web base URL joined with the
     * rules path and a title. It returns true for every item, including ones it ignores.
     */
    @Override
    public boolean a(final MenuItem item) {
        if (item.getItemId() == R.id.action_toolbar_gold_rules) {
            Intent intent = new Intent(activity, AppRulesActivity.class);
            intent.putExtra("WEB_URL", AppConfig.webBaseUrl + ApiUrls.rulesPath);
            intent.putExtra("TITLE", "金币规则");
            a(intent);//启动一个活动界面，规则
        }
        return true;
    }

    /**
     * Inflates without attaching to container, then binds the annotated views and click handlers,
     * then stores v() in activity before initGridView runs, because the adapter and preferences
     * there need it.
     */
    @Nullable
    @Override
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = v();
        initGridView();
        return view;
    }

    /**
     * Description 个人中心存了10个条目和该条目的点击事件
     */
    private void initGridView() {

        // The preferences store is created here, so it exists only once the view has been built.
        preferences = new SharedPrefs(activity, AppConfig.prefsName);
        // Each map is one cell, with ItemImage holding the drawable id and ItemText the resolved
        // title. SimpleAdapter copies these two keys, in order, into the image and text views
        // listed below.
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < gridIcons.length; i++) {         //循环10次
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", gridIcons[i]);//存一个图标id
            map.put("ItemText", z().getString(gridTitles[i]));//通过id获取String存标题
            dataList.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(activity, dataList, R.layout.member_center_gridview_item,
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.member_center_gridview_item_img, R.id.member_center_gridview_item_txt});
        memberGridview.setAdapter(adapter);
        // The clicked position picks the screen and follows gridIcons order, so tapping the third
        // cell gives position 2 and opens DownloadActivity.
        memberGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        intent.setClass(activity, PersonalDataActivity.class);//启动个人资料界面
                        break;
                    case 1: //点击我的提问
                          intent.setClass(activity,MyQuestionActivity.class);//启动我的提问界面
                        break;
                    case 2: //点击下载
                        intent.setClass(activity, DownloadActivity.class);
                        break;
                    case 3:  //点击我的收藏
                        intent.setClass(activity, CollectActivity.class);//启动我的收藏界面
                        break;
                    case 4:  //点击我的回答
                        intent.setClass(activity, MyReplyActivity.class);//启动我的回答界面
                        break;
                    case 5:  //点击我的项目
                        intent.setClass(activity, MyProjectActivity.class);//我的项目
                        break;
                    case 6:  //点击我的订单
                        intent.setClass(activity, MemberOrderActivity.class);//我的订单
                        break;
                    case 7:  //点击我的钱包
                        intent.setClass(activity, MyWalletActivity.class);//我的钱包
                        break;
                    case 8:  //点击我的源代码
                        intent.setClass(activity, MySourceCodeActivity.class);//我的源代码
                        break;
                    case 9: //点击我的知识库
                        intent.setClass(activity, MyBlogActivity.class);
                        break;
                }
                // The intent is passed to a once, after the switch, so each case only sets the
                // target class.
                a(intent);
            }
        });
    }

    /**
     * One handler serves the four header views and branches on the clicked view's id, and each
     * case sets a target class and passes the intent to a.
     */
    @OnClick({R.id.member_center_contact, R.id.member_center_focus_layout, R.id.member_center_fans_layout, R.id.member_center_get_gold})
    protected void headImgClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.member_center_contact://点击我的信件
                intent.setClass(activity, ContactAsActivity.class);//启动信件界面
                a(intent);
                break;
            case R.id.member_center_focus_layout://点击关注
                intent.setClass(activity, MyFocusActivity.class);//启动我的关注界面
                a(intent);
                break;
            case R.id.member_center_fans_layout: //点击粉丝
                intent.setClass(activity, MyFansActivity.class);//启动我的粉丝界面
                a(intent);
                break;
            case R.id.member_center_get_gold: //点击每日任务
                intent.setClass(activity, DailyMissionActivity.class);//启动每日任务界面
                a(intent);
                break;
        }
    }

    /**
     * Every value is read afresh on each call, so data saved to preferences elsewhere appears the
     * next time this runs.
     */
    private void updateUserInfo() {
        // An empty token is taken as signed out, and the header is cleared.
        String userToken = (String) preferences.get("token", "");
        if (userToken.equals("")) {
            // In the signed-out case the avatar falls back to the bare image base URL and the VIP
            // icon to vip_off.
            memberCenterHeadImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl));
            memberCenterNameTxt.setText("");
            memberCenterSign.setText("");
            memberCenterLevel.setText("");
            memberCenterScore.setText("");
            memberCenterAboutCount.setText("");
            memberCenterFansCount.setText("");
            memberCenterSendCount.setText("");
            memberCenterReplyCount.setText("");
            memberCenterBestCount.setText("");
            memberCenterLikeCount.setText("");
            vipTime.setText("");
            vipIcon.setImageDrawable(z().getDrawable(R.drawable.vip_off));
            return;//没有token直接return，
        }
        //设置头像
        memberCenterHeadImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl+(String) preferences.get("header", "")));
        memberCenterNameTxt.setText((String) preferences.get("nickName", ""));
        memberCenterSign.setText((String) preferences.get("sign", ""));

        // Level is the member-type letter, D or V, or L for any other or missing type, followed by
        // gradeValue / 100 in integer division. For example, type V with gradeValue 350 gives V3,
        // and 99 gives V0.
        String level = (String) preferences.get("memberType", "");
        if (level.equals("D")) {
            memberCenterLevel.setText("D" + (int) preferences.get("gradeValue", 0) / 100);//给等级赋值
        } else if (level.equals("V")) {
            memberCenterLevel.setText("V" + (int) preferences.get("gradeValue", 0) / 100);//给等级赋值
        } else {
            memberCenterLevel.setText("L" + (int) preferences.get("gradeValue", 0) / 100);//给等级赋值
        }
        // score is read as a String and shown with a percent sign, so 85 shows as 85%. The counts
        // below are unboxed by int casts, so each key must hold an Integer or the cast throws
        // ClassCastException.
        memberCenterScore.setText((String) preferences.get("score", "0") + "%");//给分数赋值
        memberCenterAboutCount.setText("" + (int) preferences.get("followCount", 0));//给关注数赋值
        memberCenterFansCount.setText("" + (int) preferences.get("fansCount", 0));//给粉丝数赋值
        memberCenterSendCount.setText("" + (int) preferences.get("sendQuestionCount", 0));//给提问数赋值
        memberCenterReplyCount.setText("" + (int) preferences.get("replyQuestionCount", 0));//给回答数赋值
        memberCenterBestCount.setText("" + (int) preferences.get("goodAssessCount", 0));//给最佳答案数赋值
        memberCenterLikeCount.setText("" + (int) preferences.get("likeCount", 0));//给点赞数赋值

        // expire is a millisecond timestamp. The default 0 is the epoch, which is never after now,
        // so a missing value falls into the vip_off branch.
        Date expireDate = new Date();
        expireDate.setTime((long) preferences.get("expire", 0L));
        if (expireDate.after(new Date())) {
            // The same stored timestamp is formatted as year-month-day and hour:minute for the
            // expiry text.
            String expireStr = DateFormatter.format("yyyy-MM-dd HH:mm", (long) preferences.get("expire", 0L));
            vipTime.setText("会员到期：" + expireStr);
            vipIcon.setImageDrawable(z().getDrawable(R.drawable.vip_on));//title显示vip
        } else {
            vipIcon.setImageDrawable(z().getDrawable(R.drawable.vip_off));
        }
    }

    @Override
    public void T() {
        super.T();
        updateUserInfo();
    }

    @Override
    public void d(boolean hidden) {
        super.d(hidden);
        if (!hidden) {
            //刷新数据
            updateUserInfo();
        }
    }

    //生命周期方法，页面销毁的时候触发
    @Override
    public void l() {
        // After super, the bindings are released and the bound views are null, so updateUserInfo
        // must not run again until a binds them anew.
        super.l();
        unbinder.unbind();

    }
}

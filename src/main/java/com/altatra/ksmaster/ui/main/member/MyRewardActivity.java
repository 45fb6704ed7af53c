/*
 * Shows the member's reward screen as two tabs. onCreate inflates the layout, binds the views and
 * calls initData, which builds two fragments, gives them to a pager adapter and links the tab
 * strip to the pager. The inner adapter reads the activity's fragments and titles by position, so
 * the two must stay in the same order and length.
 */
package com.altatra.ksmaster.ui.main.member;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.fragment.MemberProjectFragment;
import com.altatra.ksmaster.fragment.MemberRewardFragment;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会员中心我的悬赏页面
 */

public class MyRewardActivity extends BaseActivity {

    @BindView(R.id.member_page_my_reward_tablayout)
    TabLayout memberPageMyRewardTablayout;
    @BindView(R.id.member_page_my_reward_viewpager)
    ViewPager memberPageMyRewardViewpager;

    /**
     * Tab labels; their count is also the page count the adapter reports.
     */
    private String[] titles = {"悬赏求助", "项目接单"};
    private List<Fragment> fragments;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_reward_activity);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_xuanshang));
        fragments = new ArrayList<>();
        fragments.add(new MemberRewardFragment());
        fragments.add(new MemberProjectFragment());
        memberPageMyRewardViewpager.setAdapter(new RewardPagerAdapter(getSupportFragmentManager()));
        // Called after setAdapter so the tabs are built from the adapter's getPageTitle.
        memberPageMyRewardTablayout.setupWithViewPager(memberPageMyRewardViewpager);
    }

    private class RewardPagerAdapter extends FragmentPagerAdapter {

        public RewardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, not fragments; a third title without a third fragment
            // would make getItem fail at index 2.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the two bound view fields back to null.
        unbinder.unbind();
    }
}

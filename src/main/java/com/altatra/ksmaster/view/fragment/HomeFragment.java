/*
 * Shows a home screen with four tabs backed by a ViewPager, plus a floating release button.
 * onCreateView binds the views and calls setupViewPager, which creates the preferences store and
 * the four child fragments and links the tab strip to the pager. On a click, the button checks the
 * stored token: without one it opens the login screen, otherwise it opens the release screen for
 * the selected tab.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.SharedPrefs;
import com.altatra.ksmaster.view.activity.LoginActivity;
import com.altatra.ksmaster.view.activity.MutualReleaseActivity;
import com.altatra.ksmaster.view.activity.ProjectReleaseActivity;
import com.altatra.ksmaster.view.activity.SourceCodeReleaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_page_viewpager)
    protected ViewPager viewPager;
    @BindView(R.id.home_page_tablayout)
    protected TabLayout tabLayout;
    @BindView(R.id.home_page_floating_release)
    protected FloatingActionButton releaseButton;

    private Activity activity;

    /**
     * Titles are in the same order as the fragments added in setupViewPager. getCount uses this
     * length, so both must hold the same number of entries.
     */
    private String[] tabTitles = new String[] {"推荐", "互助问答", "项目接单", "源码下载"};
    private List<Fragment> fragments;

    /**
     * Created in setupViewPager, so viewClick relies on onCreateView having run first.
     */
    private SharedPrefs preferences;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.g(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = v();

        setupViewPager();
        return rootView;
    }

    @OnClick(R.id.home_page_floating_release)
    protected void viewClick() {
        // An absent token reads as the default "", and an empty token counts as not logged in.
        String token = (String) preferences.get("token", "");

        if (token.equals("")) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        Intent intent = new Intent();
        // Positions follow the order of tabTitles: 0 and 1 open the mutual release screen, 2 the
        // project one and 3 the source-code one.
        if (tabLayout.getSelectedTabPosition() == 0) {
            intent.setClass(activity, MutualReleaseActivity.class);
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            intent.setClass(activity, MutualReleaseActivity.class);
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            intent.setClass(activity, ProjectReleaseActivity.class);
        } else if (tabLayout.getSelectedTabPosition() == 3) {
            intent.setClass(activity, SourceCodeReleaseActivity.class);
        }

        startActivity(intent);
    }

    private void setupViewPager() {
        preferences = new SharedPrefs(activity, AppConfig.PREFS_NAME);

        fragments = new ArrayList<>();
        fragments.add(new HomeRecommendFragment());
        fragments.add(new QuestionAnswerFragment());
        fragments.add(new ProjectFragment());
        fragments.add(new SourceCodeFragment());
        viewPager.setAdapter(new TabPagerAdapter(A()));
        tabLayout.setupWithViewPager(viewPager);
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // tabs does not rebuild the child fragments.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }

    private class TabPagerAdapter extends r {

        public TabPagerAdapter (o fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at this position, so the pager reuses the same four
            // fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}

/*
 * Shows two comment fragments in a ViewPager linked to a TabLayout. onCreate sets the layout,
 * binds the views and calls initView, which attaches the adapter; onDestroy unbinds.
 */
package com.altatra.ksmaster.ui.main.member;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.fragment.MemberCommentFragment;
import com.altatra.ksmaster.fragment.MemberCommentedFragment;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity {

    private Unbinder unbinder;

    private List<Fragment> fragments;
    /**
     * Two entries give the page count and the tab labels; fragments must hold the same number of
     * entries because getItem indexes it directly.
     */
    private String[] titles = {"", ""};

    @BindView(R.id.member_page_my_comment_list)
    protected RecyclerView commentList;

    @BindView(R.id.member_page_my_comment_tablayout)
    protected TabLayout tabLayout;

    @BindView(R.id.member_page_my_comment_viewpager)
    protected ViewPager viewPager;

    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_pinglun));

        fragments = new ArrayList<>();
        // The order of these adds is the page order, matched by index to titles.
        fragments.add(new MemberCommentFragment());
        fragments.add(new MemberCommentedFragment());

        // The adapter must be attached before setupWithViewPager, which reads its titles to build
        // the tabs.
        viewPager.setAdapter(new CommentPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_comment_activity);
        // setContentView comes first so the views exist; initView follows because it dereferences
        // tabLayout and viewPager.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound fields; a second unbind would throw.
        unbinder.unbind();
    }

    /**
     * Hands out the fragments made in initView for positions 0 to titles.length - 1.
     */
    private class CommentPagerAdapter extends FragmentPagerAdapter {
        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

/*
 * Shows four fragment pages in a ViewPager linked to a TabLayout, and the toolbar title follows
 * the selected tab. onCreate inflates the layout, binds the views, then calls initView, which
 * builds the fragment list, attaches the adapter, links the tabs and opens the tab picked by a
 * shared constant. The adapter reads both fragments and pageTitles from the activity, so the two
 * must keep the same length. onDestroy releases the view bindings.
 */
package com.altatra.ksmaster.ui.main.master;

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
import com.altatra.ksmaster.fragment.MasterInterlocutionFragment;
import com.altatra.ksmaster.fragment.MasterRecruitFragment;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ColligateActivity extends BaseActivity {
    @BindView(R.id.master_page_colligate_tablayout)
    protected TabLayout colligateTablayout;
    @BindView(R.id.master_page_colligate_viewpager)
    protected ViewPager colligateViewpager;
    /**
     * Its length sets the page count the adapter reports, so it must match the four fragments
     * added in initView.
     */
    private String[] pageTitles = new String[]{ "", "", "",""};
    private List<Fragment> fragments;
    private Unbinder unbinder;

    protected void initView() {
        // The first page's title is set up front; later title changes come only from the tab
        // listener.
        setToolbarTitle(pageTitles[0]);
        fragments = new ArrayList<>();
        fragments.add(new MasterInterlocutionFragment());
        // The three recruit pages use one fragment class and differ only in the argument string
        // given to newInstance.
        fragments.add(MasterRecruitFragment.newInstance("3"));
        fragments.add(MasterRecruitFragment.newInstance("4"));
        fragments.add(MasterRecruitFragment.newInstance("5"));
        colligateViewpager.setAdapter(new ColligatePagerAdapter(getSupportFragmentManager()));
        // With four pages there are at most three others, so a limit of 4 keeps every page created
        // while the user switches tabs.
        colligateViewpager.setOffscreenPageLimit(4);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        colligateTablayout.setupWithViewPager(colligateViewpager);

        colligateTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Show the selected tab's text as the toolbar title
                setToolbarTitle("" + tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getTabAt returns null outside 0 to 3, so the shared index must stay in that range. If
        // the index is 0, the already selected tab is reselected, which goes to onTabReselected
        // and leaves the title from pageTitles[0]; any other index fires onTabSelected and sets
        // the title from that tab.
        colligateTablayout.getTabAt(AppConstants.colligateTabIndex).select();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_colligate_activity);
        // Binding has to come before initView, which reads both bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private class ColligatePagerAdapter extends FragmentPagerAdapter {

        public ColligatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Always returns the same instance for a position; FragmentPagerAdapter only asks for
            // it when the fragment manager holds no fragment for that page yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null; a second unbind would throw.
        unbinder.unbind();
    }
}

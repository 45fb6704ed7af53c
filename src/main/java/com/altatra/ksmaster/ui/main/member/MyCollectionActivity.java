/*
 * Shows three collection fragments in a ViewPager and drives a TabLayout from it. onCreate sets
 * the layout, binds the views and then calls initView, which builds the fragment list and attaches
 * the adapter. onDestroy releases the bindings.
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
import com.altatra.ksmaster.fragment.MemberCollectionCooperationFragment;
import com.altatra.ksmaster.fragment.MemberCollectionSoftwarSalesFragment;
import com.altatra.ksmaster.fragment.MemberCollectionVideoFragment;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    private Unbinder unbinder;

    private List<Fragment> fragments;
    /**
     * Its length sets the page count and its entries are the tab labels, so it must stay as long
     * as fragments, or getItem would index past the end of that list.
     */
    private String[] titles = {"", "", ""};

    @BindView(R.id.member_my_collection_tablayout)
    protected TabLayout collectionTab;

    @BindView(R.id.member_my_collection_viewpager)
    protected ViewPager collectionViewPager;

    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_shoucang));
        // The order of these adds is the page order, matched by index to titles.
        fragments = new ArrayList<>();
        fragments.add(new MemberCollectionVideoFragment());
        fragments.add(new MemberCollectionCooperationFragment());
        fragments.add(new MemberCollectionSoftwarSalesFragment());

        collectionViewPager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be attached first.
        collectionTab.setupWithViewPager(collectionViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_collection_activity);
        // Bound after setContentView so the views exist; initView comes after binding because it
        // uses both bound fields.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Returns the fragments built in initView instead of creating new ones for each position.
     */
    private class CollectionPagerAdapter extends FragmentPagerAdapter {
        public CollectionPagerAdapter(FragmentManager fm) {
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

/*
 * Hosts a two-tab video page. The tab strip and pager are bound from the inflated layout, two list
 * fragments are created, and a nested pager adapter serves them with fixed titles. The adapter
 * reads the enclosing fragment's fragments list and titles array, so both must be filled before
 * the pager receives the adapter. The page count comes from titles, so titles and fragments must
 * stay the same length.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.altatra.ksmaster.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    private Activity activity;

    private List<Fragment> fragments;

    @BindView(R.id.video_page_tablayout)
    protected TabLayout videoPageTab;
    @BindView(R.id.video_page_viewpager)
    protected ViewPager videoPageVP;

    private Unbinder unbinder;
    /**
     * Tab labels, in the same order as the fragments added in setupViewPager: index 0 pairs with
     * VideoClassifyFragment and index 1 with OnlineClassifyFragment.
     */
    private String[] titles = {"视频点播", "线上班"};

    public static VideoFragment newInstance() {
        Bundle bundle = new Bundle();
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.g(bundle);
        return videoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment_layout, container, false);
        // Binding must come before setupViewPager, which uses videoPageVP and videoPageTab.
        unbinder = ButterKnife.bind(this, view);
        activity = v();
        setupViewPager();
        return view;
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new VideoClassifyFragment());
        fragments.add(new OnlineClassifyFragment());
        videoPageVP.setAdapter(new VideoPagerAdapter(A()));
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        videoPageTab.setupWithViewPager(videoPageVP);
    }

    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }

    private class VideoPagerAdapter extends r {

        public VideoPagerAdapter(o fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {
            return fragments.get(position);
        }

        @Override
        public int b() {
            return titles.length;
        }

        @Override
        public CharSequence c(int position) {
            return titles[position];
        }
    }
}

/*
 * Connects HomeFragment's tab strip, pager and release button to their views and routes the
 * button's clicks to viewClick. The constructor looks up each view by id and sets the click
 * listener. unbind clears the fields and detaches the listener, and it may run only once.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View releaseView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_page_tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_page_viewpager, "field 'viewPager'", ViewPager.class);

        // The button is looked up once as a plain View, so the same reference can be cast into the
        // field and also kept for removing the listener later.
        View view = Utils.findRequiredView(source, R.id.home_page_floating_release, "field 'releaseButton' and method 'viewClick'");

        target.releaseButton = Utils.castView(view, R.id.home_page_floating_release, "field 'releaseButton'", FloatingActionButton.class);
        // Kept here so unbind can still detach the listener after the fragment's field is nulled.
        releaseView = view;

        // The debouncing listener filters out rapid repeat taps before calling viewClick on the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.releaseButton = null;

        // Removing the listener stops a later tap from reaching a fragment whose bound fields are
        // now null.
        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}

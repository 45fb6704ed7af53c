/*
 * Tracks whether a fragment is shown so that subclasses get one onLazyLoad call per reset and
 * paired onVisibleChanged calls. Both the override of h and the override of a(View, Bundle) can
 * fire these callbacks, but only once rootView is set. resetState, run from b and V, rearms the
 * lazy load and clears the view and flags, while l drops only the stored view.
 */
package com.altatra.ksmaster.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    public Unbinder unbinder;

    private View rootView;

    /**
     * True until onLazyLoad has run since the last resetState.
     */
    private boolean needLazyLoad;

    private boolean visible;

    private boolean useCachedView;

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (needLazyLoad && isVisibleToUser) {
            onLazyLoad();
            needLazyLoad = false;
        }
        if (isVisibleToUser) {
            onVisibleChanged(true);
            visible = true;
        } else if (visible) {
            visible = false;
            onVisibleChanged(false);
        }
    }

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        resetState();
    }

    @Override
    public void a(final View view, @Nullable Bundle savedInstanceState) {
        // Only the first view after a reset or a view teardown is kept; later calls reuse the
        // stored rootView.
        if (rootView == null) {
            rootView = view;
            if (P()) {
                if (needLazyLoad) {
                    onLazyLoad();
                    needLazyLoad = false;
                }
                onVisibleChanged(true);
                visible = true;
            }
        }
        // While useCachedView is true, which resetState sets, the super call gets the stored
        // rootView rather than the view passed in.
        super.a(useCachedView ? rootView : view, savedInstanceState);
    }

    @Override
    public void T() {
        super.T();
    }

    @Override
    public void U() {
        super.U();
    }

    @Override
    public void l() {
        super.l();
        rootView = null;
    }

    @Override
    public void V() {
        super.V();
        resetState();
    }

    // Called whenever the fragment becomes visible or hidden to the user.
    protected void onVisibleChanged(boolean visible) {

    }

    // Called once, the first time the fragment is shown after its state was reset.
    protected void onLazyLoad() {

    }

    protected void setUseCachedView(boolean useCachedView) {
        this.useCachedView = useCachedView;
    }

    protected boolean isVisible() {
        return visible;
    }

    /**
     * Also sets useCachedView back to true, undoing any earlier setUseCachedView(false).
     */
    private void resetState() {
        needLazyLoad = true;
        visible = false;
        rootView = null;
        useCachedView = true;
    }
}

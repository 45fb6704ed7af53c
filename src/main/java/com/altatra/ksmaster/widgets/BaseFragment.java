/*
 * Fragment base class that delays data loading and reports visibility for fragments whose
 * visibility is driven by setUserVisibleHint, such as pager pages. The view can be created before
 * or after the hint arrives; either way, onLazyLoad and onVisibilityChanged(true) fire only once
 * both have happened. onLazyLoad runs once between onCreate and onDestroy, because resetState
 * restores the first-load flag at both ends. Page start and end are sent to EventTracker from
 * onResume and onPause.
 */
package com.altatra.ksmaster.widgets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.altatra.ksmaster.util.EventTracker;

public class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * isFirstLoad is true until onLazyLoad has run, and isLoaded is true while the last reported
     * visibility was true.
     */
    private boolean isFirstLoad; // 第一次加载
    private boolean useCachedView; // 使用缓存
    private boolean isLoaded; // Fragment 已加载完成

    private View rootView; // 根View

    /**
     * Called from onCreate and onDestroy, so a fragment instance that is created again loads
     * lazily once more.
     */
    private void resetState() {
        isFirstLoad = true;
        isLoaded = false;
        rootView = null;
        useCachedView = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                //如果setUserVisibleHint()在rootView创建前调用时，那么
                //就等到rootView创建完后才回调onVisibilityChanged(true)
                //保证onVisibilityChanged()的回调发生在rootView创建完成之后，以便支持ui操作
                if (isFirstLoad) {
                    onLazyLoad();
                    isFirstLoad = false;
                }
                onVisibilityChanged(true);
                isLoaded = true;
            }
        }
        // useCachedView stays true after resetState, so the stored rootView is passed on; that
        // equals view whenever rootView was null on entry.
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes setUserVisibleHint ignore hints until the next view exists;
        // isFirstLoad is kept, so a rebuilt view does not load again.
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        EventTracker.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    /**
     * 在这里实现Fragment数据的缓加载.</br>
     * Fragment第一次可见时会被调用</br>
     * note:这里进行的操作不要去碰UI相关的操作
     */
    protected void onLazyLoad() {

    }

    /**
     * Fragment View 的可见性发生改变时会被调用</br>
     * 注意：在此进行的操作最好不要碰了UI相关的操作
     */
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isFirstLoad && isVisibleToUser) {
            onLazyLoad();
            isFirstLoad = false;
        }
        if (isVisibleToUser) {
            onVisibilityChanged(true);
            isLoaded = true;
        } else {
            // false is reported only after a true, so repeated hidden hints cause no callback.
            if (isLoaded) {
                isLoaded = false;
                onVisibilityChanged(false);
            }
        }
    }
}

/*
 * Binds VideoFragment's banner, frame and list fields and its apply-VIP click target from a view
 * source. It returns an unbinder that later nulls those fields and removes the click listener.
 * findRequiredView fails at bind time if an id is absent from the layout.
 */
package com.altatra.ksmaster.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.altatra.ksmaster.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so it can keep the click view, which is needed later to
        // detach its listener.
        FragmentUnbinder<T> unbinder=createUnbinder(target);
        target.videoBanner = (ConvenientBanner) finder.castView((View) finder.findRequiredView(source, R.id.video_page_banner, "field 'videoBanner'"), R.id.video_page_banner, "field 'videoBanner'");
        target.videoFrameLayou = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_page_framelayout, "field 'videoFrameLayou'"), R.id.video_page_framelayout, "field 'videoFrameLayou'");
        target.videoPageList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.video_page_recyclerview,"field 'videoPageList'"), R.id.video_page_recyclerview, "field 'videoPageList'");
        unbinder.applyVipLayout=(View)finder.findRequiredView(source,R.id.video_page_apply_vip_layout,"method 'applyVIPClick'");
        // The debouncing listener ignores rapid repeat clicks, so one burst of taps opens the VIP
        // screen only once.
        unbinder.applyVipLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.applyVIPClick();
            }
        });
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target){
        return new FragmentUnbinder<>(target);
    }
    /**
     * Holds the target until unbind; createUnbinder can return a subclass that overrides
     * releaseViews to clear more.
     */
    protected static class FragmentUnbinder<T extends VideoFragment> implements Unbinder{
        View applyVipLayout;
        private T target;
        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        protected void releaseViews(T t){
            t.videoBanner = null;
            t.videoFrameLayou = null;
            t.videoPageList = null;
            applyVipLayout.setOnClickListener(null);
        }
        @Override
        public final void unbind() {
            // A second unbind call throws, because target is set to null after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
    }
}

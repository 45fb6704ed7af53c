/*
 * ButterKnife binder for `CooperationDetailsActivity`, called by `ButterKnife.bind`. It looks up
 * the annotated views and assigns them to the activity's fields, then attaches debounced click
 * listeners that forward to `ViewClick` or `commentSubmit`. The returned `ActivityUnbinder` keeps
 * each clicked view so that `unbind` can detach the listeners and null the fields.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class CooperationDetailsActivity$$ViewBinder<T extends CooperationDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so that each clicked view can be recorded on it as the binding goes on.
        CooperationDetailsActivity$$ViewBinder.ActivityUnbinder<T> viewBinding = createUnbinder(target);
        View view;
        // `findRequiredView` fails when the id is missing from the inflated layout, so every bound
        // id must be present.
        view = finder.findRequiredView(source, R.id.master_page_cooperation_details_comment_list, "field 'commentList'");
        target.commentList = (RecyclerView) finder.castView(view, R.id.master_page_cooperation_details_comment_list, "field 'commentList'");
        // The collection label is both a bound field and a click target, so one lookup serves
        // both.
        view = finder.findRequiredView(source, R.id.master_page_cooperation_details_collection, "field 'collectionText' and method 'ViewClick'");
        target.collectionText = (TextView) finder.castView(view, R.id.master_page_cooperation_details_collection, "field 'collectionText'");
        viewBinding.collectionTextView = view;
        // ButterKnife's debouncing listener ignores a second click arriving before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.master_page_cooperation_details_collection_icon, "field 'collectionImg' and method 'ViewClick'");
        target.collectionImg = (ImageView) finder.castView(view, R.id.master_page_cooperation_details_collection_icon, "field 'collectionImg'");
        viewBinding.collectionIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.master_page_cooperation_details_like_icon, "field 'likeImg' and method 'ViewClick'");
        target.likeImg = (ImageView) finder.castView(view, R.id.master_page_cooperation_details_like_icon, "field 'likeImg'");
        viewBinding.likeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // This view triggers `commentSubmit` but is not stored in any field of the activity.
        view = finder.findRequiredView(source, R.id.master_page_cooperation_details_input_comment_content, "method 'commentSubmit'");
        viewBinding.commentSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commentSubmit();
            }
        });
        // The like label only forwards clicks; its icon is the one bound to `likeImg`.
        view = finder.findRequiredView(source, R.id.master_page_cooperation_details_like, "method 'ViewClick'");
        viewBinding.likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        return viewBinding;
    }

    protected CooperationDetailsActivity$$ViewBinder.ActivityUnbinder<T> createUnbinder(T target) {
        return new CooperationDetailsActivity$$ViewBinder.ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends CooperationDetailsActivity> implements Unbinder {
        private T target;

        /**
         * The views with listeners are kept here so `unbindViews` can remove the listeners after
         * the activity's fields are cleared.
         */
        View collectionTextView;
        View collectionIconView;
        View likeView;
        View likeIconView;
        View commentSubmitView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls the activity's bound fields and removes every listener set in `bind`.
         */
        protected void unbindViews(T target) {
            target.commentList = null;
            collectionTextView.setOnClickListener(null);
            target.collectionText = null;
            collectionIconView.setOnClickListener(null);
            target.collectionImg = null;
            likeIconView.setOnClickListener(null);
            target.likeImg = null;
            commentSubmitView.setOnClickListener(null);
            likeView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A second call throws, because `target` is nulled after the first unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}

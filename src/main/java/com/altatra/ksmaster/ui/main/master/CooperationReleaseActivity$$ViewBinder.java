package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class CooperationReleaseActivity$$ViewBinder<T extends CooperationReleaseActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);

        target.uploadImgList = finder.castView((View) finder.findRequiredView(
                source, R.id.master_page_cooperation_release_img_upload, "field 'uploadImgList'"),
                R.id.master_page_cooperation_release_img_upload, "field 'uploadImgList'");
        target.releaseTitle = finder.castView((View) finder.findRequiredView(
                source, R.id.master_page_cooperation_release_title, "field 'releaseTitle'"),
                R.id.master_page_cooperation_release_title, "field 'releaseTitle'");
        target.releaseContent = finder.castView((View) finder.findRequiredView(
                source, R.id.master_page_cooperation_release_content, "field 'releaseContent'"),
                R.id.master_page_cooperation_release_content, "field 'releaseContent'");
        View childView = (View) finder.findRequiredView(source, R.id.master_page_cooperation_release_btn,
                "method 'cooperationRelease'");
        unbinder.releaseView = childView;
        childView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cooperationRelease();
            }
        });

        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder(target);
    }

    protected static class ViewUnbinder<T extends CooperationReleaseActivity> implements Unbinder {
        private T target;
        View releaseView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.uploadImgList = null;
            target.releaseTitle = null;
            target.releaseContent = null;
            releaseView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}

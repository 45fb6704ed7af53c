/*
 * Binds MessageSysNoticeDetailsActivity's WebView and progress bar to its fields by id, and each
 * view is required. The returned unbinder nulls both fields. Unbinding may happen only once; a
 * second call throws because the stored target has already been cleared.
 */
package com.altatra.ksmaster.ui.main.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageSysNoticeDetailsActivity$$ViewBinder<T extends MessageSysNoticeDetailsActivity>
        implements ViewBinder<T> {

    public Unbinder bind(Finder finder, final T target, Object source) {
        // There are no click bindings, so the unbinder keeps only the target activity.
        DetailsUnbinder<T> unbinder = createUnbinder(target);
        (target).noticeDetailsWebView = finder.castView(finder.findRequiredView(source, R.id.message_sys_notice_details_activity_webview, "field 'noticeDetailsWebView'"), R.id.message_sys_notice_details_activity_webview, "field 'noticeDetailsWebView'");
        (target).progressBar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'"), R.id.progressbar, "field 'progressBar'");
        return unbinder;
    }

    protected DetailsUnbinder<T> createUnbinder(T target) {
        return new DetailsUnbinder<>(target);
    }

    protected static class DetailsUnbinder<T extends MessageSysNoticeDetailsActivity> implements Unbinder {
        private T target;

        protected DetailsUnbinder(T target) {
            this.target = target;
        }

        /**
         * The null check on target is what makes a repeated unbind throw rather than clear twice.
         */
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * The activity has already nulled noticeDetailsWebView in onDestroy, so clearing it here
         * repeats that.
         */
        protected void unbindViews(T target) {
            (target).noticeDetailsWebView = null;
            (target).progressBar = null;
        }
    }
}

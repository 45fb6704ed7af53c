/*
 * Binds MessageSysNoticeActivity's notice list to its field by id, failing the bind if the view is
 * missing. The returned unbinder clears that field. It may run only once, and a second call
 * throws.
 */
package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageSysNoticeActivity$$ViewBinder<T extends MessageSysNoticeActivity>
        implements ViewBinder<T> {

    public Unbinder bind(Finder finder, final T target, Object source) {
        // No click handlers are bound here, so the unbinder only needs the target.
        NoticeUnbinder<T> unbinder = createUnbinder(target);
        (target).noticeList = finder.castView(finder.findRequiredView(source, R.id.message_sys_notice_activity_list, "field 'noticeList'"), R.id.message_sys_notice_activity_list, "field 'noticeList'");
        return unbinder;
    }

    protected NoticeUnbinder<T> createUnbinder(T target) {
        return new NoticeUnbinder<>(target);
    }

    protected static class NoticeUnbinder<T extends MessageSysNoticeActivity> implements Unbinder {
        private T target;

        protected NoticeUnbinder(T target) {
            this.target = target;
        }

        /**
         * Target is nulled after clearing the field, and that null is what makes a repeated unbind
         * throw.
         */
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        protected void unbindViews(T target) {
            (target).noticeList = null;
        }
    }
}

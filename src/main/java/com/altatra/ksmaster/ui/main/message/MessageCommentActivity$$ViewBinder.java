/*
 * Wires MessageCommentActivity's views and submit click for ButterKnife. bind finds each required
 * view by id in source, casts it to the field's type and assigns it on the target, then hooks the
 * submit button to submitOnclick. The returned CommentUnbinder keeps the submit view so unbind can
 * later remove its listener and null the fields. findRequiredView and castView fail with the
 * quoted field or method text when a view is missing or has the wrong type, so layout ids and
 * field types must stay in step.
 */
package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class MessageCommentActivity$$ViewBinder<T extends MessageCommentActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first so the submit view found below can be stored on it for later cleanup.
        CommentUnbinder<T> unbinder = createUnbinder(target);
        target.commentList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_content_gridview, "field 'commentList'"), R.id.message_comment_content_gridview, "field 'commentList'");
        target.commentRadio = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_group_radio, "field 'commentRadio'"), R.id.message_comment_group_radio, "field 'commentRadio'");
        target.goodsCommentHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_group_radio_g_hint, "field 'goodsCommentHint'"), R.id.message_comment_group_radio_g_hint, "field 'goodsCommentHint'");
        target.commentContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_content_edit, "field 'commentContent'"), R.id.message_comment_content_edit, "field 'commentContent'");
        target.commentScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_score, "field 'commentScore'"), R.id.message_comment_score, "field 'commentScore'");
        target.commentLevel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_level, "field 'commentLevel'"), R.id.message_comment_level, "field 'commentLevel'");
        target.commentAskCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_askcount, "field 'commentAskCount'"), R.id.message_comment_askcount, "field 'commentAskCount'");
        target.commentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_name, "field 'commentName'"), R.id.message_comment_name, "field 'commentName'");
        target.headView = (CustomHeadView) finder.castView((View) finder.findRequiredView(source, R.id.message_comment_img, "field 'headView'"), R.id.message_comment_img, "field 'headView'");
        unbinder.submitView = (View) finder.findRequiredView(source, R.id.message_comment_submit, "method 'submitOnclick'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls submitOnclick only once.
        unbinder.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitOnclick();
            }
        });
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass can supply its own unbinder.
     */
    protected CommentUnbinder<T> createUnbinder(T target) {
        return new CommentUnbinder<>(target);
    }

    protected static class CommentUnbinder<T extends MessageCommentActivity> implements Unbinder {
        View submitView;
        private T target;

        protected CommentUnbinder(T target) {
            this.target = target;
        }

        /**
         * Single use. The first call clears the target's views and drops the reference; a second
         * call throws IllegalStateException, so the activity must call it exactly once, as
         * onDestroy does.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(T target) {
            target.commentList = null;
            target.commentRadio = null;
            target.goodsCommentHint = null;
            target.commentContent = null;
            target.commentScore = null;
            target.commentLevel = null;
            target.commentAskCount = null;
            target.commentName = null;
            target.headView = null;
            // Removing the listener breaks the link from the submit view back to the target
            // through the anonymous listener.
            this.submitView.setOnClickListener(null);
        }
    }
}

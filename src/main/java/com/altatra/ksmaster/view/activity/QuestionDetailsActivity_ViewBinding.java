/*
 * Connects the question-details screen's views to the matching fields of QuestionDetailsActivity,
 * and sends clicks on the collect, likes and reply views to its viewClick method. The constructor
 * finds each view by id under a source view, casts it to the field's type and attaches a
 * debouncing click listener. unbind reverses all of this: it nulls the activity's fields and
 * removes the listeners. A binding can be cleared only once, because the target is set to null on
 * the first unbind. The views kept on the binding itself are held only so unbind can remove their
 * listeners.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class QuestionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. A null value here means the bindings have
     * already been cleared.
     */
    private QuestionDetailsActivity target;
    private View collectClickView;

    @UiThread
    public QuestionDetailsActivity_ViewBinding(QuestionDetailsActivity target) {
        // Without an explicit source, the lookup runs from the window's decor view. That view
        // covers the whole window, including the layout passed to setContentView, so this must run
        // after the layout is set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionDetailsActivity_ViewBinding(final QuestionDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted string only names the field in that error message.
        target.questionDetailsList = Utils.findRequiredViewAsType(source, R.id.question_details_list, "field 'questionDetailsList'", RecyclerView.class);
        target.questionDetailsCollectIcon = Utils.findRequiredViewAsType(source, R.id.question_details_collect_icon, "field 'questionDetailsCollectIcon'", ImageView.class);
        target.questionDetailsCollectText = Utils.findRequiredViewAsType(source, R.id.question_details_collect_text, "field 'questionDetailsCollectText'", TextView.class);
        // The view is found first as a plain View and cast afterwards. It is needed both as the
        // typed field and as the object that carries the listener, which unbind must later detach.
        View collectClickView = Utils.findRequiredView(source, R.id.question_details_collect_layout, "field 'questionDetailsCollectLayout' and method 'viewClick'");
        target.questionDetailsCollectLayout = Utils.castView(collectClickView, R.id.question_details_collect_layout, "field 'questionDetailsCollectLayout'", LinearLayout.class);
        this.collectClickView = collectClickView;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so one quick double tap reaches the activity once.
        collectClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views call the same viewClick method and pass the clicked
                // view.
                target.viewClick(p0);
            }
        });
        target.questionDetailsLikesIcon = Utils.findRequiredViewAsType(source, R.id.question_details_likes_icon, "field 'questionDetailsLikesIcon'", ImageView.class);
        target.questionDetailsLikesText = Utils.findRequiredViewAsType(source, R.id.question_details_likes_text, "field 'questionDetailsLikesText'", TextView.class);
        View likesClickView = Utils.findRequiredView(source, R.id.question_details_likes_layout, "field 'questionDetailsLikesLayout' and method 'viewClick'");
        target.questionDetailsLikesLayout = Utils.castView(likesClickView, R.id.question_details_likes_layout, "field 'questionDetailsLikesLayout'", LinearLayout.class);
        this.likesClickView = likesClickView;
        likesClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });

        // The reply view has no field on the activity. It is bound only for its click, so the
        // description string names just the method.
        View replyView = Utils.findRequiredView(source, R.id.question_details_reply, "method 'viewClick'");
        this.replyClickView = replyView;
        replyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionDetailsActivity target = this.target;
        // A second unbind call fails here instead of running the nulling steps again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call is caught by the guard above.
        this.target = null;

        target.questionDetailsList = null;
        target.questionDetailsCollectIcon = null;
        target.questionDetailsCollectText = null;
        target.questionDetailsCollectLayout = null;
        target.questionDetailsLikesIcon = null;
        target.questionDetailsLikesText = null;
        target.questionDetailsLikesLayout = null;

        // The anonymous listeners capture the final target. Removing them stops the still-attached
        // views from keeping the destroyed activity reachable.
        this.collectClickView.setOnClickListener(null);
        this.collectClickView = null;
        this.likesClickView.setOnClickListener(null);
        this.likesClickView = null;

        this.replyClickView.setOnClickListener(null);
        this.replyClickView = null;
    }

    /**
     * Set in the constructor and cleared in unbind, just like collectClickView.
     */
    private View likesClickView;
    private View replyClickView;
}

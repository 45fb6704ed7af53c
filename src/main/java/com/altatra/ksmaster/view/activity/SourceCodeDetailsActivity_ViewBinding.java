/*
 * Connects SourceCodeDetailsActivity to its layout: the comment list plus the like and collect
 * icon and text views go into the activity's fields, and three tappable views all call viewClick
 * with the view that was tapped. Each lookup throws if its id is missing from the layout, naming
 * the field or method in the message. The three tappable views are also kept here so unbind can
 * detach their listeners.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class SourceCodeDetailsActivity_ViewBinding implements Unbinder {
    private SourceCodeDetailsActivity target;

    private View inputCommentView;
    private View likesLayoutView;
    private View collectLayoutView;

    @UiThread
    public SourceCodeDetailsActivity_ViewBinding(SourceCodeDetailsActivity target) {
        // Binds against the decor view, which requires setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SourceCodeDetailsActivity_ViewBinding(final SourceCodeDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.codeCommentList = Utils.findRequiredViewAsType(source, R.id.source_code_details_comment_list, "field 'codeCommentList'", RecyclerView.class);
        target.codeDetailsCollectIcon = Utils.findRequiredViewAsType(source, R.id.source_code_details_collection_icon, "field 'codeDetailsCollectIcon'", ImageView.class);
        target.codeDetailsCollectText = Utils.findRequiredViewAsType(source, R.id.source_code_details_collection, "field 'codeDetailsCollectText'", TextView.class);
        target.codeDetailsLikesIcon = Utils.findRequiredViewAsType(source, R.id.source_code_details_like_icon, "field 'codeDetailsLikesIcon'", ImageView.class);
        target.codeDetailsLikesText = Utils.findRequiredViewAsType(source, R.id.source_code_details_like, "field 'codeDetailsLikesText'", TextView.class);
        // All three listeners call the same viewClick, so viewClick must tell the taps apart by
        // the clicked view's id.
        view = Utils.findRequiredView(source, R.id.source_code_details_input_comment_content, "method 'viewClick'");
        inputCommentView = view;
        // Taps are debounced: once one is handled, further taps on any debounced view are ignored
        // until a reset posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.source_code_details_likes_layout, "method 'viewClick'");
        likesLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.source_code_details_collect_layout, "method 'viewClick'");
        collectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SourceCodeDetailsActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeCommentList = null;
        target.codeDetailsCollectIcon = null;
        target.codeDetailsCollectText = null;
        target.codeDetailsLikesIcon = null;
        target.codeDetailsLikesText = null;

        // Removing each listener breaks the link from the views to the activity held by the
        // listener.
        inputCommentView.setOnClickListener(null);
        inputCommentView = null;
        likesLayoutView.setOnClickListener(null);
        likesLayoutView = null;
        collectLayoutView.setOnClickListener(null);
        collectLayoutView = null;
    }
}

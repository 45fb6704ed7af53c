/*
 * Connects the fragment's comment RecyclerView to its field and returns a handle that can later
 * disconnect it. bind creates the unbinder first. It then finds the view with id
 * member_comment_fragment_list in the source, casts it to RecyclerView and stores it in
 * commentFragmentList. CommentUnbinder keeps the target until unbind nulls that field and drops
 * the target.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberCommentFragment$$ViewBinder<T extends MemberCommentFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view = (View)finder.findRequiredView(source, R.id.member_comment_fragment_list, "field \'commentFragmentList\'");
        target.commentFragmentList = (RecyclerView) finder.castView(view, R.id.member_comment_fragment_list, "field \'commentFragmentList\'");
        return unbinder;
    }

    protected CommentUnbinder<T> createUnbinder(T target) {
        return new CommentUnbinder(target);
    }

    protected static class CommentUnbinder<T extends MemberCommentFragment> implements Unbinder {

        private T target;

        protected CommentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a second call throws instead of
            // quietly doing nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseFields(target);
                target = null;
            }
        }

        protected void releaseFields(T target) {
            target.commentFragmentList = null;
        }

    }

}

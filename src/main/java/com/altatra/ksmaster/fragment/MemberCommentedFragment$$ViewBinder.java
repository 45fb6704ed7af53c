/*
 * Connects the commented fragment's RecyclerView to its field and returns a handle that can later
 * disconnect it. bind creates the unbinder first. It then finds the view with id
 * member_comment_fragment_list, casts it to RecyclerView and stores it in commentFragmentList.
 * CommentedUnbinder keeps the target until unbind nulls that field and forgets the target.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberCommentedFragment$$ViewBinder<T extends MemberCommentedFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view = (View)finder.findRequiredView(source, R.id.member_comment_fragment_list, "field \'commentFragmentList\'");
        target.commentFragmentList = (RecyclerView) finder.castView(view, R.id.member_comment_fragment_list, "field \'commentFragmentList\'");
        return unbinder;
    }

    protected CommentedUnbinder<T> createUnbinder(T target) {
        return new CommentedUnbinder(target);
    }

    protected static class CommentedUnbinder<T extends MemberCommentedFragment> implements Unbinder {

        private T target;

        protected CommentedUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared, so calling unbind twice
            // throws rather than doing nothing.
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

/*
 * Binds MyCommentActivity's RecyclerView, TabLayout and ViewPager fields to required views in its
 * layout, and sets all three back to null on unbind. Only fields are bound, with no click
 * handlers, so the unbinder keeps just the target. A second unbind throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CommentViewUnbinder<T> unbinder = createUnbinder(target);
        // A missing id fails here with a message naming the field, before the activity can use a
        // null view.
        target.commentList = finder.castView((RecyclerView) finder.findRequiredView(source, R.id.member_page_my_comment_list, "field 'commentList'"), R.id.member_page_my_comment_list, "field 'commentList'");
        target.tabLayout = finder.castView((TabLayout) finder.findRequiredView(source, R.id.member_page_my_comment_tablayout, "field 'tabLayout'"), R.id.member_page_my_comment_tablayout, "field 'tabLayout'");
        target.viewPager = finder.castView((ViewPager) finder.findRequiredView(source, R.id.member_page_my_comment_viewpager, "field 'viewPager'"), R.id.member_page_my_comment_viewpager, "field 'viewPager'");
        return unbinder;
    }

    /**
     * Protected factory so that a subclass binder can return its own unbinder.
     */
    protected CommentViewUnbinder<T> createUnbinder(T target) {
        return new CommentViewUnbinder<T>(target);
    }
    
    protected static class CommentViewUnbinder<T extends MyCommentActivity> implements Unbinder {
        private T target;

        protected CommentViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Nulling the fields stops the activity from referring to its views once it is destroyed.
         */
        protected void releaseViews(T target) {
            target.commentList = null;
            target.tabLayout = null;
            target.viewPager = null;
        }
    }
}

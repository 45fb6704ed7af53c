/*
 * Connects the chat fragment's RecyclerView to its field and returns a handle that can later
 * disconnect it. bind creates the unbinder, finds the view with id
 * member_focus_chat_fragment_list, casts it to RecyclerView and stores it in chatFragmentList.
 * ChatUnbinder holds the target until unbind nulls that field and drops the target.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberFocusChatFragment$$ViewBinder<T extends MemberFocusChatFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view = (View)finder.findRequiredView(source, R.id.member_focus_chat_fragment_list, "field \'chatFragmentList\'");
        target.chatFragmentList = (RecyclerView) finder.castView(view, R.id.member_focus_chat_fragment_list, "field \'chatFragmentList\'");
        return unbinder;
    }

    protected ChatUnbinder<T> createUnbinder(T target) {
        return new ChatUnbinder(target);
    }

    protected static class ChatUnbinder<T extends MemberFocusChatFragment> implements Unbinder {

        private T target;

        protected ChatUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a repeated call throws instead of
            // passing silently.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseFields(target);
                target = null;
            }
        }

        protected void releaseFields(T target) {
            target.chatFragmentList = null;
        }
    }

}

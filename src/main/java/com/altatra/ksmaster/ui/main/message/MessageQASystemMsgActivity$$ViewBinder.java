/*
 * Connects the activity's RecyclerView field to its layout view through Butter Knife and returns
 * an unbinder that later sets that field back to null. bind must run after the activity's layout
 * is set, and the returned unbinder can clear the field only once.
 */
package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageQASystemMsgActivity$$ViewBinder<T extends MessageQASystemMsgActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind (Finder finder, T target, Object source)
    {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with an exception when the id is absent from the source, so a
        // layout without the list stops here instead of leaving the field null.
        target.systemMsgList = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.message_page_qa_system_msg_list, "field 'systemMsgList'"),
                R.id.message_page_qa_system_msg_list, "field 'systemMsgList'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder whose clearFields also clears their own
     * fields.
     */
    protected ViewUnbinder<T> createUnbinder (T target)
    {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends MessageQASystemMsgActivity> implements Unbinder
    {
        private T target;

        protected ViewUnbinder (T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind ()
        {
            // The reference is dropped after the first unbind, so a second call fails here.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields (T target)
        {
            target.systemMsgList = null;
        }
    }
}

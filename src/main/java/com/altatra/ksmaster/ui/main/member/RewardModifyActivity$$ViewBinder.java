/*
 * Binds RewardModifyActivity's annotated view fields to the views in its layout and attaches the
 * click handlers. bind looks up each required view by id through the Finder and casts it into the
 * matching activity field. For the three clickable views it also records the view on the returned
 * unbinder and installs a debouncing listener that calls the activity method. The unbinder keeps
 * the target and those three views, so unbind can null every field and detach every listener.
 * Unbind works once; a second call throws.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class RewardModifyActivity$$ViewBinder<T extends RewardModifyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as it is bound; createUnbinder is the overridable hook that supplies it.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error naming the field when the id is absent from source;
        // the description string is used only for that message.
        target.modifyTitle = finder.castView(finder.findRequiredView(source, R.id.reward_modify_title, "field 'modifyTitle'"), R.id.reward_modify_title, "field 'modifyTitle'");
        target.modifyContent = finder.castView(finder.findRequiredView(source, R.id.reward_modify_content, "field 'modifyContent'"), R.id.reward_modify_content, "field 'modifyContent'");
        target.modifyImgUpdata = finder.castView(finder.findRequiredView(source, R.id.reward_modify_img_updata, "field 'modifyImgUpdata'"), R.id.reward_modify_img_updata, "field 'modifyImgUpdata'");
        target.modifyContentLayout = finder.castView(finder.findRequiredView(source, R.id.reward_modify_content_layout, "field 'modifyContentLayout'"), R.id.reward_modify_content_layout, "field 'modifyContentLayout'");
        // A single lookup serves both the field and the click handler, which is why the
        // description names both.
        view = finder.findRequiredView(source, R.id.reward_modify_project_needs_form_layout, "field 'modifyProjectNeedsFormLayout' and method 'projectUpData'");
        target.modifyProjectNeedsFormLayout = finder.castView(view, R.id.reward_modify_project_needs_form_layout, "field 'modifyProjectNeedsFormLayout'");
        // Stored so unbindViews can still reach this view to clear its listener after the activity
        // field has been nulled.
        unbinder.projectNeedsFormView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.projectUpData();
            }
        });
        target.modifyContactLayout = finder.castView(finder.findRequiredView(source, R.id.reward_modify_contact_layout, "field 'modifyContactLayout'"), R.id.reward_modify_contact_layout, "field 'modifyContactLayout'");
        view = finder.findRequiredView(source, R.id.reward_modify_submit_btn, "field 'modifySubmitBtn' and method 'modifySubmit'");
        target.modifySubmitBtn = finder.castView(view, R.id.reward_modify_submit_btn, "field 'modifySubmitBtn'");
        unbinder.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler passes the clicked view through, matching the
                // modifySubmit(View) signature; the other two targets take no argument.
                target.modifySubmit(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reward_modify_cancel_btn, "field 'modifyCancelBtn' and method 'cancelOrderClick'");
        target.modifyCancelBtn = finder.castView(view, R.id.reward_modify_cancel_btn, "field 'modifyCancelBtn'");
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelOrderClick();
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the bound target plus the three views that carry listeners, which are the only views
     * needing cleanup beyond nulling fields.
     */
    protected static class ViewUnbinder<T extends RewardModifyActivity> implements Unbinder {
        private T target;
        View projectNeedsFormView;
        View submitView;
        View cancelView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a repeated call is rejected here instead
            // of clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.modifyTitle = null;
            target.modifyContent = null;
            target.modifyImgUpdata = null;
            target.modifyContentLayout = null;
            // The listener is removed through the view saved at bind time, not through the
            // activity field, which is cleared on the following line.
            projectNeedsFormView.setOnClickListener(null);
            target.modifyProjectNeedsFormLayout = null;
            target.modifyContactLayout = null;
            submitView.setOnClickListener(null);
            target.modifySubmitBtn = null;
            cancelView.setOnClickListener(null);
            target.modifyCancelBtn = null;
        }
    }
}

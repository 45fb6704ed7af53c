/*
 * Connects RegisterActivity's six view fields and routes its clicks. The back text, the send-code
 * button and the submit button all call sendCodeClcik, and the category row calls viewClick. Each
 * clickable view is stored on the binding so that unbind can remove its listener. Views are looked
 * up under a source view with required lookups, so a missing id or a wrong type fails at bind
 * time, not on first use. unbind clears the activity's fields and listeners and may run only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * This is the bound activity. Null means unbind has already run.
     */
    private RegisterActivity target;
    private View backTextView;
    private View sendCodeView;
    private View submitView;
    private View selectCategoryLayoutView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // With only an activity given, the source is the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // backText is both a field and a click source, so it is found as a View, then cast and
        // kept for unbind.
        View backTextView = Utils.findRequiredView(source, R.id.register_activity_back_text, "field 'backText' and method 'sendCodeClcik'");
        target.backText = Utils.castView(backTextView, R.id.register_activity_back_text, "field 'backText'", TextView.class);
        this.backTextView = backTextView;
        backTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCodeClcik(p0);
            }
        });
        // The send-code button follows the same pattern. Its clicks also go to sendCodeClcik,
        // which branches on the view id.
        View sendCodeView = Utils.findRequiredView(source, R.id.register_activity_verification_code_btn, "field 'sendCodeBtn' and method 'sendCodeClcik'");
        target.sendCodeBtn = Utils.castView(sendCodeView, R.id.register_activity_verification_code_btn, "field 'sendCodeBtn'", TextView.class);
        this.sendCodeView = sendCodeView;
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCodeClcik(p0);
            }
        });
        // The three input fields and the category summary text are bound as fields only, with no
        // listeners.
        target.registerYCode = Utils.findRequiredViewAsType(source, R.id.register_activity_ycode, "field 'registerYCode'", EditText.class);
        target.telEdit = Utils.findRequiredViewAsType(source, R.id.register_activity_tel, "field 'telEdit'", EditText.class);
        target.vcodeEdit = Utils.findRequiredViewAsType(source, R.id.register_activity_code, "field 'vcodeEdit'", EditText.class);
        target.selectContent = Utils.findRequiredViewAsType(source, R.id.register_activity_select_category_text, "field 'selectContent'", TextView.class);

        // The submit button has no field. It exists here only to forward clicks.
        View submitView = Utils.findRequiredView(source, R.id.register_activity_submit_btn, "method 'sendCodeClcik'");
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCodeClcik(p0);
            }
        });

        // The category row is the only view whose clicks go to viewClick, which opens the picker.
        View selectCategoryLayoutView = Utils.findRequiredView(source, R.id.register_activity_select_category_layout, "method 'viewClick'");
        this.selectCategoryLayoutView = selectCategoryLayoutView;
        selectCategoryLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind fails here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.sendCodeBtn = null;
        target.registerYCode = null;
        target.telEdit = null;
        target.vcodeEdit = null;
        target.selectContent = null;

        // Removing each listener drops the anonymous class, and with it the captured activity,
        // from views that may outlive it.
        this.backTextView.setOnClickListener(null);
        this.backTextView = null;
        this.sendCodeView.setOnClickListener(null);
        this.sendCodeView = null;

        this.submitView.setOnClickListener(null);
        this.submitView = null;

        this.selectCategoryLayoutView.setOnClickListener(null);
        this.selectCategoryLayoutView = null;
    }
}

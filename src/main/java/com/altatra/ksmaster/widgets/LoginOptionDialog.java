/*
 * A bottom sheet dialog with three text options: forgot password, SMS login and cancel. The
 * constructor sets each option's text and routes its clicks to onClick, which passes them to the
 * listener. Without a listener, any tap only closes the dialog.
 */
package com.altatra.ksmaster.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altatra.ksmaster.R;

/**
 * 登录页底部选项框：找回密码、短信验证码登录、取消
 */
public class LoginOptionDialog extends Dialog implements View.OnClickListener {
    private OnOptionClickListener onOptionClickListener;

    public LoginOptionDialog(Context context, String forgetText, String smsText, String cancelText) {
        super(context);
        setContentView(R.layout.widgets_login_option_dialog);
        setOption(R.id.login_option_forget, forgetText);
        setOption(R.id.login_option_sms, smsText);
        setOption(R.id.login_option_cancel, cancelText);
        // Pins the dialog to the bottom edge at full screen width, with its height set by the
        // content.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setOption(int id, String text) {
        TextView option = (TextView) findViewById(id);
        option.setText(text);
        option.setOnClickListener(this);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // With a listener set, the dialog never dismisses itself, so each listener method must
        // call dismiss if the dialog should close.
        if (onOptionClickListener == null) {
            dismiss();
        } else if (view.getId() == R.id.login_option_forget) {
            onOptionClickListener.onForgetPasswordClick();
        } else if (view.getId() == R.id.login_option_sms) {
            onOptionClickListener.onSmsLoginClick();
        } else {
            onOptionClickListener.onCancelClick();
        }
    }

    public interface OnOptionClickListener {
        void onForgetPasswordClick();

        void onSmsLoginClick();

        void onCancelClick();
    }
}

/*
 * Confirm dialog with an optional title, a custom content area and cancel and ensure buttons. The
 * constructor sets the layout and binds the views, and the setters only store values. show applies
 * them on each call: it hides an empty title, fills in default button labels from string
 * resources, and gives any button without a listener one that dismisses the dialog.
 */
package com.altatra.ksmaster.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altatra.ksmaster.R;

public class CommonDialog extends Dialog {

    @BindView(R.id.main_dialog_title)
    TextView dialogTitle;
    @BindView(R.id.main_dialog_content)
    RelativeLayout dialogContent;
    @BindView(R.id.main_dialog_cancel)
    Button dialogCancel;
    @BindView(R.id.main_dialog_ensure)
    Button dialogEnsure;
    @BindView(R.id.main_ll_button)
    LinearLayout llButton;
    /**
     * Used in show to read the default cancel and ensure labels.
     */
    private final Context context;
    private String title;
    private String cancelText;
    private String ensureText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener ensureListener;

    /**
     * Used for any button whose listener is null, so such a button still closes the dialog.
     */
    private View.OnClickListener defaultDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public CommonDialog(Context context) {
        super(context, R.style.dialog_Common);
        this.context = context;
        setContentView(R.layout.main_dialog_common);
        // Must come after setContentView, since the bound views are found in the content just set.
        ButterKnife.bind(this);
    }

    private void setButtonClickListener(TextView btn, View.OnClickListener clickListener) {
        if (btn != null) {
            // A null listener falls back to dismissing the dialog.
            btn.setOnClickListener((clickListener == null) ? defaultDismissListener : clickListener);
        }
    }

    private void setButtonText(TextView btn, String text) {
        if (btn != null) {
            // Null becomes "" before setText.
            text = TextUtils.isEmpty(text) ? "" : text;
            btn.setText(text);
        }
    }

    public void setEnsureListener(View.OnClickListener ensureListener) {
        this.ensureListener = ensureListener;
    }

    /**
     * Can be called before show, because the content container is bound in the constructor.
     */
    public void addCustomView(View customView) {
        dialogContent.addView(customView);
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }


    @Override
    public void show() {
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            // Reuses the button helper to set the title text, since it works on any TextView.
            setButtonText(dialogTitle, title);
        }
        // Defaults are stored back into the fields, so later shows reuse them without reading
        // resources again.
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = context.getString(R.string.main_dialog_common_cancel);
        }
        if (TextUtils.isEmpty(ensureText)) {
            ensureText = context.getString(R.string.main_dialog_common_ensure);
        }
        setButtonText(dialogCancel, cancelText);
        setButtonText(dialogEnsure, ensureText);
        setButtonClickListener(dialogCancel, cancelListener);
        setButtonClickListener(dialogEnsure, ensureListener);

        super.show();
    }
}

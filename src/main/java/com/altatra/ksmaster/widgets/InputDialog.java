/*
 * A dialog holding one text field and OK/cancel buttons whose captions and click handlers the
 * caller supplies. The buttons do not close the dialog on their own, so handlers must dismiss it
 * if needed. getText and clearText read and reset the field.
 */
package com.altatra.ksmaster.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altatra.ksmaster.R;

/**
 * 输入对话框：一个输入框，确认和取消两个按钮
 */
public class InputDialog extends Dialog {
    private final EditText editText;

    public InputDialog(Context context) {
        super(context);
        setContentView(R.layout.widgets_input_dialog);
        // The lookup works before show() because setContentView has already built the layout.
        editText = (EditText) findViewById(R.id.input_dialog_edit);
    }

    public void setOkButton(CharSequence text, View.OnClickListener listener) {
        setButton(R.id.input_dialog_ok, text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setButton(R.id.input_dialog_cancel, text, listener);
    }

    /**
     * The same listener handles the click unchanged. Passing null leaves the button doing nothing.
     */
    private void setButton(int id, CharSequence text, View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * Returns an empty string, never null, when nothing has been typed.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void clearText() {
        editText.setText("");
    }
}

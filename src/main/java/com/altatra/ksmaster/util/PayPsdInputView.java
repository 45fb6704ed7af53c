/*
 * An EditText limited to digits and at most six characters, which hands the whole code to an
 * optional listener each time an edit leaves exactly six characters.
 */
package com.altatra.ksmaster.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for a 6-digit code; the listener gets the code once the sixth digit is typed.
 */
public class PayPsdInputView extends EditText {
    private static final int CODE_LENGTH = 6;
    private CodeEndListener codeEndListener;

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts input that would pass six characters, so the text never grows
        // past six. Pasting "12345678" into an empty field keeps only "123456".
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit that leaves six characters, not only the edit that
                // types the sixth, so replacing one digit of a full code calls the listener again.
                // With no listener set, a full code is ignored.
                if (s.length() == CODE_LENGTH && codeEndListener != null) {
                    codeEndListener.onCodeEnd(s.toString());
                }
            }
        });
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setCodeEndListener(CodeEndListener codeEndListener) {
        this.codeEndListener = codeEndListener;
    }

    public interface CodeEndListener {
        void onCodeEnd(String code);
    }
}

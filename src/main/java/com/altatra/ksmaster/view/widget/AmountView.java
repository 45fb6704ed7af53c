/*
 * A quantity stepper: a number field sits between minus and plus buttons, and each is sized from
 * styled attributes. Button clicks keep amount between 1 and goodsStorage, write it into the
 * field, and then notify the listener. The text-watcher callbacks are empty, so typed text never
 * updates amount. setAmount writes both the field and the field value without a range check or a
 * listener call.
 */
package com.altatra.ksmaster.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.StyleableIds;

public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private static final String TAG = "AmountView";

    private EditText amountEdit;
    private Button decreaseButton;
    private Button increaseButton;

    /**
     * Lower bound for the minus button; a decrement happens only above 1.
     */
    private int amount = 1;
    /**
     * Upper bound for the plus button until setGoodsStorage replaces it.
     */
    private int goodsStorage = 10000;

    private Context context;

    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountEdit = (EditText) findViewById(R.id.etAmount);
        decreaseButton = (Button) findViewById(R.id.btnDecrease);
        increaseButton = (Button) findViewById(R.id.btnIncrease);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        // Tapping the field makes its cursor visible; nothing in this class hides it again.
        amountEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.setCursorVisible(true);
            }
        });
        amountEdit.addTextChangedListener(this);

        // Attributes are read by index: 0 is button text size, 1 is button width, 2 is field text
        // size and 3 is field width. The defaults are MATCH_PARENT for the buttons, 80 px for the
        // field and 0 for the text sizes.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.AmountViewStyleable.AmountView);
        int btnWidth = ta.getDimensionPixelSize(1, ViewGroup.LayoutParams.MATCH_PARENT);
        int tvWidth = ta.getDimensionPixelSize(3, 80);
        int tvTextSize = ta.getDimensionPixelSize(2, 0);
        int btnTextSize = ta.getDimensionPixelSize(0, 0);
        ta.recycle();

        // One LayoutParams instance is shared by both buttons, so they get the same width and fill
        // the height.
        LayoutParams btnParams = new LayoutParams(btnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        decreaseButton.setLayoutParams(btnParams);
        increaseButton.setLayoutParams(btnParams);

        // 0 means no size was given, so the text size from the layout stays.
        if (btnTextSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams tvParams = new LayoutParams(tvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        amountEdit.setLayoutParams(tvParams);

        if (tvTextSize != 0) {
            // Like the buttons, this passes the pixel value with the pixel unit.
            amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }

    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        listener = onAmountChangeListener;
    }

    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    /**
     * No clamping: setAmount(0) is accepted, and a following plus click then gives 1.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        amountEdit.setText(amount + "");
    }

    @Override
    public void onClick(View v) {
        // Clicks clamp at the bounds: minus at 1 and plus at goodsStorage leave amount unchanged.
        switch (v.getId()) {
            case R.id.btnDecrease:
                if (amount > 1) {
                    amount--;
                    amountEdit.setText(amount + "");
                }
                break;
            case R.id.btnIncrease:
                if (amount < goodsStorage) {
                    amount++;
                    amountEdit.setText(amount + "");
                }
                break;
        }
        // These steps run on every click, so the listener can receive the same value again when a
        // bound blocked the change.
        amountEdit.clearFocus();
        if (listener != null) {
            listener.onAmountChanged(this, amount);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    /**
     * Receives this view and the amount after each button click.
     */
    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }
}

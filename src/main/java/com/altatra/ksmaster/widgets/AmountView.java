/*
 * A compound counter control made of a decrease button, an editable number field and an increase
 * button, inflated from R.layout.view_amount. Each button click moves amount by one within
 * 1..goodsStorage, writes it into the field and notifies OnAmountChangeListener. Clicking the
 * field only shows its cursor. The constructor reads the button and field sizes once from the
 * AmountView styleable attributes. The TextWatcher methods are empty, so text typed into the field
 * does not change amount.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.altatra.ksmaster.R;

/**
 * 数量加减自定义控件
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Starts at 1, with goodsStorage at 10000. Button clicks keep amount between 1 and
     * goodsStorage, but setAmount and setGoodsStorage store their values unchecked.
     */
    private int amount = 1;
    private int goodsStorage = 10000;
    private EditText amountEdit;
    private Button decreaseButton;
    private Button increaseButton;
    private OnAmountChangeListener onAmountChangeListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountEdit = (EditText) findViewById(R.id.etAmount);
        decreaseButton = (Button) findViewById(R.id.btnDecrease);
        increaseButton = (Button) findViewById(R.id.btnIncrease);
        // 减少
        decreaseButton.setOnClickListener(this);
        // 增加
        increaseButton.setOnClickListener(this);
        amountEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                amountEdit.setCursorVisible(true);
            }
        });
        // 实时监听
        amountEdit.addTextChangedListener(this);

        // obtainStyledAttributes also accepts the null attrs passed in by the one-argument
        // constructor, in which case the defaults below apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.AmountView);
        // 属性顺序: 按钮宽度、输入框宽度、输入框字号、按钮字号
        int buttonSize = typedArray.getDimensionPixelSize(
                R.styleable.AmountView_amountButtonWidth, LayoutParams.WRAP_CONTENT);
        // The default of 80 is used as raw pixels, not dp. The button width's default of
        // WRAP_CONTENT passes straight through as a layout width.
        int etWidth = typedArray.getDimensionPixelSize(
                R.styleable.AmountView_amountEditWidth, 80);
        // 0 means the attribute is unset. The != 0 checks below then leave the text size from the
        // layout.
        int etTextSize = typedArray.getDimensionPixelSize(
                R.styleable.AmountView_amountEditTextSize, 0);
        int btnTextSize = typedArray.getDimensionPixelSize(
                R.styleable.AmountView_amountButtonTextSize, 0);
        typedArray.recycle();
        // A single LayoutParams object is shared by both buttons.
        LinearLayout.LayoutParams buttonParams = new LayoutParams(buttonSize,
                LayoutParams.MATCH_PARENT);
        decreaseButton.setLayoutParams(buttonParams);
        increaseButton.setLayoutParams(buttonParams);
        if (btnTextSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        amountEdit.setLayoutParams(new LayoutParams(etWidth,
                LayoutParams.MATCH_PARENT));
        if (etTextSize != 0) {
            amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // At amount 1 a decrease does nothing, yet the listener below still fires with the
                // unchanged amount. Likewise, an increase at goodsStorage does nothing but still
                // notifies.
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
        // Runs after every click handled by this listener, whether or not amount changed.
        amountEdit.clearFocus();
        if (onAmountChangeListener != null) {
            onAmountChangeListener.onAmountChanged(this, amount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Does not clamp the current amount. A lower limit only blocks later increases.
     */
    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public void setOnAmountChangeListener(
            OnAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }

    /**
     * Updates the field but does not notify the listener. The setText call reaches only the empty
     * TextWatcher methods.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        amountEdit.setText(amount + "");
    }

}

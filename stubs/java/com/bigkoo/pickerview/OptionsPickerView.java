package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x OptionsPickerView: a dialog with up to three linked wheels
 * (the second and third follow the choice in the one before); returnData() (or "确定") reports
 * the chosen positions. Rows show getPickerViewText() when the item has it, else toString().
 * A custom layout (setLayoutRes) sits above the wheels in place of the default title bar.
 */
public class OptionsPickerView {
    private final Builder builder;
    private final Dialog dialog;
    private final LinearLayout root;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Wheel colours and sizes are the platform's. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** The stand-in always shows a dialog. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            builder.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(0xFF000000);
            Button submit = new Button(context);
            submit.setText("确定");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            root.addView(bar);
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheels[0], this.options1);
        refresh(1);
    }

    /** Refills the wheels from level on after the wheel before it moved. */
    private void refresh(int level) {
        if (level <= 1) {
            fill(wheels[1], options2 == null ? null : at(options2, wheels[0].getValue()));
        }
        if (level <= 2) {
            List<? extends List<?>> cities = options3 == null ? null : at(options3, wheels[0].getValue());
            fill(wheels[2], cities == null ? null : at(cities, wheels[1].getValue()));
        }
    }

    private static <E> E at(List<E> list, int index) {
        return index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setDisplayedValues(null);
        int size = items == null ? 0 : items.size();
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(size - 1, 0));
        if (size > 0) {
            String[] texts = new String[size];
            for (int i = 0; i < size; i++) {
                texts[i] = textOf(items.get(i));
            }
            wheel.setDisplayedValues(texts);
        } else {
            wheel.setDisplayedValues(new String[] {""});
        }
        wheel.setValue(0);
    }

    private static String textOf(Object item) {
        try {
            // Any item with a public getPickerViewText() is read through reflection here; the
            // library calls that method only on items that implement its IPickerViewData
            // interface, and shows toString() for the rest.
            java.lang.reflect.Method getText = item.getClass().getMethod("getPickerViewText");
            getText.setAccessible(true);
            return String.valueOf(getText.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), root);
    }
}

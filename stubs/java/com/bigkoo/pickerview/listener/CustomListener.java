package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView 3.x CustomListener: lets the caller wire its own picker layout. */
public interface CustomListener {
    void customLayout(View v);
}

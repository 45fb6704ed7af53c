/*
 * Base activity that adds each instance to AppExitManager when it is created and removes it when it
 * is destroyed. It also reports create, pause and resume to EventTracker. Subclasses must call
 * the super lifecycle methods, or this bookkeeping is skipped.
 */
package com.altatra.ksmaster.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.altatra.ksmaster.AppExitManager;
import com.altatra.ksmaster.util.EventTracker;

public class RootActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppExitManager.getInstance().addActivity(this);
        EventTracker.onCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        // onStart adds nothing beyond the superclass.
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removal happens after super.onDestroy, so the stack keeps this activity until its own
        // teardown has run.
        AppExitManager.getInstance().removeActivity(this);
    }
}

/*
 * Shows a screen that starts an upgrade the first time its window gains focus, then closes or
 * exits depending on an upgrade-finished event. It is registered on the default EventBus from
 * onCreate to onDestroy, so events are only delivered while it exists. The event's status and
 * network availability decide the outcome: a non-cancelable progress dialog, exiting the whole
 * app, or just finishing.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.AppExitManager;
import com.altatra.ksmaster.util.UpgradeActivityFinishEvent;
import com.altatra.ksmaster.util.UpgradeChecker;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeActivity extends BaseActivity {

    /**
     * NEW_TASK lets this be started from a non-Activity context, such as an application or service
     * context, which Android otherwise rejects.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Events arrive on a background thread, so all dialog and lifecycle work is posted to the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleUpgradeEvent(final UpgradeActivityFinishEvent event){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("rowan","ssss = " + NetworkUtils.isNetworkAvailable(getApplicationContext()));
                Log.v("rowan","getStatus = " + event.getStatus());
                overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
                // With network and status 1, a progress dialog is shown; with network and status
                // 0, the app exits. Any other case finishes the screen, for example status 2, or
                // no network at all.
                if(NetworkUtils.isNetworkAvailable(getApplicationContext()) && event.getStatus()==1) {
                    SweetAlertDialog pd = new SweetAlertDialog(UpgradeActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    pd.getProgressHelper().setBarColor(Color.parseColor("#66CCFF"));
                    pd.setTitleText("更新中，请不要关闭应用！！");
                    pd.setCancelable(false);
                    pd.show();
                } else if(NetworkUtils.isNetworkAvailable(getApplicationContext()) && event.getStatus()==0){
                    AppExitManager.getInstance().exitApp(getApplicationContext());
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Window focus can be regained many times, for example after a dialog closes, so this flag
     * keeps startUpgrade to a single call.
     */
    boolean upgradeStarted=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        setContentView(R.layout.activity_upgrade);
        EventBus.getDefault().register(this);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && !upgradeStarted) {
            upgradeStarted=true;
            UpgradeChecker.getInstance().startUpgrade(this);
        }
    }
}

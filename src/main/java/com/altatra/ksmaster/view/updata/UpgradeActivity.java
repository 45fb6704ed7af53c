/*
 * Hosts an app upgrade screen. It can be launched from any context in a new task. The first time
 * its window gains focus, it asks AppUpgradeManager to start the upgrade, then waits for an
 * UpgradeActivityFinishEvent on the default EventBus. Depending on network state and the event
 * status, it then shows a blocking dialog, closes every activity, or closes only itself.
 * Registering with the bus in onCreate and unregistering in onDestroy ties the subscription to the
 * activity's lifetime.
 */
package com.altatra.ksmaster.view.updata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.altatra.ksmaster.ActivityStack;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeActivity extends BaseActivity {
    /**
     * Focus returns every time a dialog closes or the user comes back, so this flag keeps the
     * upgrade from starting more than once.
     */
    boolean upgradeStarted = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, UpgradeActivity.class);
        // Required because start may receive a non-activity context, from which startActivity
        // fails without this flag.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        setContentView(R.layout.activity_upgrade);
        // Registering here, before the first focus change triggers the upgrade, means no finish
        // event can arrive unheard.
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
        // Start the upgrade only once, the first time the window gains focus
        if (hasFocus && !upgradeStarted) {
            upgradeStarted = true;
            AppUpgradeManager.getInstance().startUpgrade(this);
        }
    }


    /**
     * BACKGROUND delivery runs this off the main thread, so all dialog and finish work is posted
     * through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleUpgradeEvent(final UpgradeActivityFinishEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("jsmith","ssss = " + UpgradeUtils.isNetworkConnected(getApplicationContext()));
                Log.v("jsmith","getStatus = " + event.getStatus());

                overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
                // Status 1 with a connection shows a warning that stays up, status 0 with a
                // connection closes the whole app, and anything else only finishes this activity.
                if(UpgradeUtils.isNetworkConnected(getApplicationContext()) &&
                        event.getStatus() == 1){
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpgradeActivity.this,
                            5);
                    sweetAlertDialog.i().c(Color.parseColor("#66CCFF"));
                    sweetAlertDialog.a("更新中，请不要关闭应用！！");
                    // The back key cannot dismiss this warning.
                    sweetAlertDialog.setCancelable(false);
                    sweetAlertDialog.show();
                }else if(UpgradeUtils.isNetworkConnected(getApplicationContext()) &&
                        event.getStatus() == 0){
                    ActivityStack.getInstance().finishAllActivities(getApplicationContext());
                }else {
                    finish();
                }
            }
        });
    }
}

/*
 * Logs each broadcast it receives and, for the action "intent_action", switches on the integer
 * "ButtonId" extra, which defaults to 0 when absent. Case 1 is matched but takes no action, and
 * any other id falls through.
 */
package com.altatra.ksmaster.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SystemBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("applog", "SystemBroadcastReceiver =  ssss ");
        if (intent.getAction().equals("intent_action")) {
            switch (intent.getIntExtra("ButtonId", 0)) {
                case 1:
                    break;
            }
        }
    }
}

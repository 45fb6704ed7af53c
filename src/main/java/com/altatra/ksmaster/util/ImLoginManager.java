package com.altatra.ksmaster.util;

import android.content.Context;
import android.util.Log;

import com.altatra.ksmaster.event.UserConfigEvent;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * Logs the member into Tencent IM after the app's own login, with the member id as the IM
 * identifier and the signature the login reply stored under "urlSig".
 */
public class ImLoginManager {
    private static ImLoginManager instance;
    private Context context;

    public static synchronized ImLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImLoginManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void login() {
        PreferenceStore prefs = new PreferenceStore(context, AppConstants.userInfoTable);
        String id = (String) prefs.get("id", "");
        String sig = (String) prefs.get("urlSig", "");
        TIMManager.getInstance().login(id, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.v("imlog", "login failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.v("imlog", "login succ");
                UserConfigEvent.getInstance().notifyLogin();
            }
        });
    }
}

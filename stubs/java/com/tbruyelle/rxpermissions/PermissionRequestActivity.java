package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Stand-in for RxPermissions' transparent ShadowActivity: asks for the permissions and reports the answer. */
public class PermissionRequestActivity extends Activity {
    static final String EXTRA_REQUEST = "request";
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), getIntent().getIntExtra(EXTRA_REQUEST, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Folds every answer into one flag, false for an empty cancelled result; RxPermissions
        // passes each permission's result on.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        RxPermissions.onResult(requestCode, granted);
        finish();
    }
}

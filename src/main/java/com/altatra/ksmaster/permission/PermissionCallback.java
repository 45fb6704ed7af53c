/*
 * Supplies a request's code and permissions and receives the granted or denied outcome.
 */
package com.altatra.ksmaster.permission;

public interface PermissionCallback {

    int getRequestCode();

    String[] getPermissions();

    void onAllGranted();

    void onDenied();
}

package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions 0.8.x on RxJava 1 (com.tbruyelle.rxpermissions.RxPermissions):
 * request(...) emits one Boolean, true when every permission is granted; missing ones are asked
 * for through the transparent PermissionRequestActivity on subscription.
 */
public class RxPermissions {
    private static RxPermissions instance;
    private static final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private static int nextRequest;
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // With no permissions this emits true, where the library throws
                // IllegalArgumentException asking for at least one permission.
                if (isGranted(permissions)) {
                    return Observable.just(true);
                }
                // Each subscription that finds a permission missing opens its own request screen,
                // where the library keeps one pending subject per permission so that overlapping
                // requests share one answer.
                PublishSubject<Boolean> result = PublishSubject.create();
                int request = ++nextRequest;
                pending.put(request, result);
                context.startActivity(new Intent(context, PermissionRequestActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(PermissionRequestActivity.EXTRA_REQUEST, request)
                        .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, permissions));
                return result;
            }
        });
    }

    private boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static void onResult(int request, boolean granted) {
        PublishSubject<Boolean> result = pending.get(request);
        pending.remove(request);
        if (result != null) {
            result.onNext(granted);
            result.onCompleted();
        }
    }
}

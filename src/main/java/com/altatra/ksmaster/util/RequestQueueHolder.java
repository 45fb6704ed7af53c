/*
 * Keeps one Volley RequestQueue for the whole process, built on the first call; later calls ignore
 * their context and return that queue.
 */
package com.altatra.ksmaster.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 网络请求队列，单例
 */
public class RequestQueueHolder {
    private static RequestQueue requestQueue = null;
    public static RequestQueue getRequestQueue(Context context){
        if (requestQueue == null) {
            // Re-checked under the lock so that two first callers cannot both build a queue.
            synchronized (RequestQueue.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }
        return requestQueue;
    }
}

/*
 * Extends Volley's Request with an Object result type. The constructor passes the method, URL and
 * error listener straight to Request, which stores them.
 */
package com.altatra.ksmaster.util.entity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class CommonJsonObjectRequest extends Request<Object> {

    public CommonJsonObjectRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        return null;
    }

    @Override
    protected void deliverResponse(Object response) {

    }
}

/*
 * Declares a generic holder that pairs a ResultCallback with an untyped data object, readable
 * through getters only.
 */
package com.altatra.ksmaster.callback;

public class CallbackHolder<T> {
    private ResultCallback<T> callback;
    private Object data;

    public ResultCallback<T> getCallback() {
        return callback;
    }

    public Object getData() {
        return data;
    }
}

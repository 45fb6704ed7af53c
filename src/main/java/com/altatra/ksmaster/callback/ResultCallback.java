/*
 * Declares a result callback that delivers either a typed success value or an error message
 * string.
 */
package com.altatra.ksmaster.callback;

/**
 * 结果回调
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(String errorMsg);
}

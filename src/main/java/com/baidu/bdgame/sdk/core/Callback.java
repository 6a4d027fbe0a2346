/*
 * Receives a request's result code, message and parsed data, which may be null.
 */
package com.baidu.bdgame.sdk.core;

public interface Callback<T> {

    void onResult(int code, String message, T data);
}

/*
 * Runs one Request through the RequestManager singleton once the dispatcher calls onStart on the
 * main thread; cancel stops it through that same manager.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class SdkTask<T> extends CallbackDispatcher {

    private Request<T> request;
    private Callback<T> callback;

    private RequestManager manager;

    public SdkTask(Context context, Request<T> request, Callback<T> callback) {
        super(context);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected final void onResult(Context context, int code, String message) {
        if (callback != null) {
            callback.onResult(code, message, null);
        }
    }

    @Override
    protected final void onStop(Context context) {
    }

    @Override
    protected final void onStart(Context context) {
        manager = RequestManager.getInstance();
        manager.execute(request, callback);
    }

    @Override
    public final void cancel() {
        // Before onStart has run there is no manager, so cancel does nothing.
        if (manager != null) {
            manager.cancel();
            manager = null;
        }
    }
}

/*
 * Moves callback delivery from a worker thread onto the main thread by wrapping a callback.
 */
package com.baidu.bdgame.sdk.core;

import android.os.Handler;
import android.os.Looper;

public final class CallbackAdapter {

    private CallbackAdapter() {

    }

    /**
     * A callback that posts each result to the main looper; with a null callback nothing happens.
     */
    public static <T> Callback<T> wrap(final Callback<T> callback) {
        // One handler per wrapped callback, bound to the main looper whatever thread calls wrap.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Callback<T>() {
            @Override
            public void onResult(final int code, final String message, final T data) {
                if (callback != null) {
                    // The arguments are captured as finals, so the main thread sees this call's
                    // values even if more results follow before it runs.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(code, message, data);
                        }
                    });
                }
            }
        };
    }
}

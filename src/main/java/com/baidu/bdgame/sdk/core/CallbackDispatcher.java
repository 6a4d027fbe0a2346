/*
 * Base for tasks whose lifecycle hooks must run on the main thread. The package-private dispatch
 * methods post onCreate, onStart, onResult and onStop to a Handler on the main looper. Each hook
 * is wrapped so that any exception it throws is printed and swallowed instead of reaching the
 * looper. Every hook receives the application context captured at construction.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class CallbackDispatcher implements LifecycleCallback {

    private Context appContext;

    private Handler mainHandler;

    public CallbackDispatcher(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Only the application context is kept, so every hook gets the same long-lived context
        // whatever was passed in.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Optional hook with an empty default; unlike the three abstract hooks, subclasses need not
     * override it.
     */
    protected void onCreate(final Context context) {

    }

    final void dispatchStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onStart(appContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    final void dispatchCreate() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onCreate(appContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * code and message are captured as finals for the posted runnable; the hook runs later on the
     * main thread, after this method has returned.
     */
    final void dispatchResult(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onResult(appContext, code, message);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    final void dispatchStop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onStop(appContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    protected abstract void onStart(Context context);

    protected abstract void onResult(Context context, int code, String message);

    protected abstract void onStop(Context context);
}

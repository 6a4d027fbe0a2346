/*
 * Interface with a single no-argument cancel method.
 */
package com.baidu.bdgame.sdk.core;

public interface LifecycleCallback {

    void cancel();
}

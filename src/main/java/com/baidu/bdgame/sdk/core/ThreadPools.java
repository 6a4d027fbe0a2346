/*
 * Gives each executor a single worker thread, so queued requests run one at a time in submission
 * order.
 */
package com.baidu.bdgame.sdk.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    private ThreadPools() {

    }

    public static ExecutorService newExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}

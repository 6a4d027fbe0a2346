/*
 * Test callback that appends every onResult to thread-safe lists, so answers delivered on other
 * threads are visible to the test thread. Waiting helpers poll a condition while running the
 * Robolectric main looper.
 */
package com.baidu.bdgame.sdk.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A callback that keeps what it is called with; await idles the main looper until it is called.
 */
final class Results<T> implements Callback<T> {

    /**
     * Each call appends to both lists, so index i of data and codes belong to the same answer.
     * Null values are kept.
     */
    final List<T> data = new CopyOnWriteArrayList<>();
    final List<Integer> codes = new CopyOnWriteArrayList<>();

    @Override
    public void onResult(int code, String message, T value) {
        data.add(value);
        codes.add(code);
    }

    Results<T> await() throws InterruptedException {
        until(() -> !codes.isEmpty());
        return this;
    }

    /**
     * Both accessors read the first answer and throw if there has been none.
     */
    int code() {
        return codes.get(0);
    }

    T data() {
        return data.get(0);
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // The loop polls at most 500 times with 10 ms sleeps, roughly five seconds plus looper
        // work, before failing with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

/*
 * Collects TokenRecord entries in a shared pending list and sends them in batches on a background
 * executor, retrying failed batches with growing delays. The static calls reach one lazily created
 * instance. enqueue adds records and posts a RetryRunnable to the main looper, which hands the
 * sending to the executor. The pending list is guarded by lock; shutdown discards it and stops the
 * executor, and a later flushNow builds a new executor.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class RetryScheduler {

    static class InstanceHolder {
        static final RetryScheduler INSTANCE = new RetryScheduler();

        private InstanceHolder() {

        }
    }

    /**
     * At attempt 0 with records already waiting, a new send is posted only if at least this long
     * has passed since the last batch started.
     */
    private static final long RETRY_TIMEOUT_MS = 25 * 1000L;

    private static List<Long> retryDelays = new ArrayList<>(4);

    /**
     * 非final：关闭后由flush()重新创建
     */
    private ExecutorService executor = ThreadPools.newExecutor();
    private Object lock = new Object();
    // 加同步
    private List<TokenRecord> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 最近一次发送的时间
     */
    private volatile long lastFlushTime = SystemClock.elapsedRealtime();

    static {
        // Delays per attempt: attempt 0 fires at once, then 1 s, 3 s and 9 s; at attempt 4
        // scheduleSend does nothing, so a batch that fails on attempt 3 is not queued again.
        Collections.addAll(retryDelays, 0L, 1000L, 3000L, 9000L);
    }

    private RetryScheduler() {

    }

    private static RetryScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }


    final class RetryRunnable implements Runnable {

        private int attempt;
        private Context context;

        RetryRunnable(Context context, int attempt) {
            this.context = context;
            this.attempt = attempt;
        }

        @Override
        public void run() {
            if (executor.isShutdown()) {
                return;
            }
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    sendPending();
                }
            });
        }

        private boolean isInterrupted() {
            return Thread.currentThread().isInterrupted();
        }

        private void sendPending() {
            if (isInterrupted()) {
                return;
            }
            // Takes every pending record, including ones added by other enqueue calls since this
            // runnable was posted, so one batch may merge several enqueues.
            List<TokenRecord> pending = drainPending();
            if (pending.size() > 0) {
                // Without a current user the records go back to the pending list and no retry is
                // posted; they wait for the next enqueue or submitPending.
                if (UserManager.getInstance().getCurrentUser() == null) {
                    addAllPending(pending);
                    return;
                }
                lastFlushTime = SystemClock.elapsedRealtime();
                if (!sendBatch(context, attempt, pending)) {
                    // shutdownNow interrupts the worker, and an interrupted worker drops the
                    // failed batch instead of rescheduling it.
                    if (!isInterrupted()) {
                        attempt++;
                        scheduleSend(context, attempt, pending);
                    }
                }
            }
        }

    }

    private void flushOnMain() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            });
        } else {
            flush();
        }
    }

    private void flush() {
        // After a shutdown the executor is replaced here; flush only queues a record with id 1 and
        // does not itself post a send.
        if (executor.isShutdown()) {
            executor = ThreadPools.newExecutor();
        }
        getInstance().addPending(TokenRecord.create(1));
    }

    private void stopOnMain() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopNow();
                }
            });
        } else {
            stopNow();
        }
    }

    private void stopNow() {
        drainPending();
        executor.shutdownNow();
    }

    public static void flushNow(Context context) {
        getInstance().flushOnMain();
    }

    public static void enqueue(Context context, TokenRecord record) {
        getInstance().enqueueRecord(context.getApplicationContext(), record);
    }

    /**
     * A null record schedules attempt 0 with nothing added, so whatever is pending is sent right
     * away.
     */
    public static void submitPending(Context context) {
        RetryScheduler.enqueue(context, null);
    }

    public static void shutdown() {
        getInstance().stopOnMain();
    }

    private void enqueueRecord(Context context, TokenRecord record) {
        List<TokenRecord> records = null;
        if (record != null) {
            records = new ArrayList<>(1);
            records.add(record);
        }
        scheduleSend(context, 0, records);
    }

    private boolean addAllPending(List<TokenRecord> records) {
        synchronized (lock) {
            boolean empty = pending.size() == 0;
            pending.addAll(records);
            return empty;
        }

    }

    private boolean addPending(TokenRecord record) {
        synchronized (lock) {
            boolean empty = this.pending.size() == 0;
            pending.add(record);
            return empty;
        }
    }

    /**
     * Swaps in a fresh list under the lock, so the caller owns the returned list and later
     * additions go to the new one.
     */
    private List<TokenRecord> drainPending() {
        synchronized (lock) {
            List<TokenRecord> list = pending;
            pending = new ArrayList<>();
            return list;
        }
    }

    private static boolean sendBatch(Context context, int attempt,
                                     List<TokenRecord> pending) {
        RequestManager rm = RequestManager.getInstance();
        BatchRequest br = BatchRequest.create(context, attempt, pending);
        rm.executeSync(br, null);
        // Runs synchronously on the executor thread with no callback; only result code 0 counts as
        // success.
        return br.getResultCode() == 0;
    }

    private void scheduleSend(Context context, final int attempt, List<TokenRecord> pending) {
        boolean schedule = true;
        if (attempt < retryDelays.size()) {
            if (pending != null && pending.size() > 0) {
                if (attempt == 0) {
                    // Example: if the list was empty, a send is posted with delay 0; if records
                    // were waiting and the last batch started 10 s ago, nothing is posted and the
                    // records join the next send; after 25 s a send is posted anyway.
                    boolean isEmpty = addAllPending(pending);
                    schedule = isEmpty ? true :
                            (SystemClock.elapsedRealtime() - lastFlushTime >= RETRY_TIMEOUT_MS);
                } else {
                    // Retries always post, even when other records are already waiting.
                    addAllPending(pending);
                }
            }
            if (schedule) {
                mainHandler.postDelayed(new RetryRunnable(context, attempt), retryDelays.get(attempt));
            }
        }
    }

}

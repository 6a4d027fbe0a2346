/*
 * Exercises RetryScheduler's queue of TokenRecords against the local server. Records are queued by
 * enqueue or flushNow, sent together as one "batch" body by submitPending, retried after failures
 * and dropped by shutdown. The scheduler is static, so setUp calls shutdown to stop records from
 * leaking between tests. Retry delays are posted to Robolectric's main looper, whose clock the
 * test moves with idleFor, so delays of seconds are checked without real waiting.
 */
package com.baidu.bdgame.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RetrySchedulerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.addAccount("u1", "Ann", "t1");
        RequestManager.getInstance().setServerUrl(server.getUrl());
        SessionManager.getInstance().setSession(new Session("u1", "t1"));
        // Each test starts from an empty queue; flushNow after shutdown queues record 1.
        RetryScheduler.shutdown();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only bodies whose action is "batch" are kept, and received() returns a copy, so each call is
     * a snapshot.
     */
    private List<JSONObject> batches() {
        List<JSONObject> batches = new ArrayList<>();
        for (JSONObject body : server.received()) {
            if (body.optString("action").equals("batch")) {
                batches.add(body);
            }
        }
        return batches;
    }

    @Test
    public void queuedRecordsGoOutSortedByTime() throws Exception {
        // Record 2 is created while the session's token is empty, and the batch later shows it
        // without an AccessToken.
        SessionManager.getInstance().setSession(new Session("u0", ""));
        TokenRecord older = TokenRecord.create(2);
        // The sleep gives the two records distinct times, so their sort order is fixed.
        Thread.sleep(5);
        SessionManager.getInstance().setSession(new Session("u1", "t1"));
        RetryScheduler.flushNow(context);
        // Record 1 is queued first by flushNow with token t1, and record 2 is enqueued after it.
        // The batch still lists 2 first, ordered by time rather than by queue order.
        RetryScheduler.enqueue(context, older);
        RetryScheduler.submitPending(context);
        Results.until(() -> batches().size() == 1);
        JSONArray records = batches().get(0).getJSONArray("records");
        assertEquals(2, records.length());
        assertEquals("2", records.getJSONObject(0).getString("ID"));
        assertFalse(records.getJSONObject(0).has("AccessToken"));
        assertEquals("1", records.getJSONObject(1).getString("ID"));
        assertEquals("t1", records.getJSONObject(1).getString("AccessToken"));
    }

    @Test
    public void recordsWaitWhileThereIsNoCurrentUser() throws Exception {
        SessionManager.getInstance().setSession(null);
        RetryScheduler.flushNow(context);
        RetryScheduler.submitPending(context);
        mainLooper.idle();
        // The wait gives a worker thread time to send if it were going to. No batch shows that
        // nothing is sent without a session.
        Thread.sleep(300);
        assertTrue(batches().isEmpty());
        SessionManager.getInstance().setSession(new Session("u1", "t1"));
        // The record queued while there was no user is still kept, and it goes out once a session
        // exists.
        RetryScheduler.submitPending(context);
        Results.until(() -> batches().size() == 1);
        assertEquals("1", batches().get(0).getJSONArray("records").getJSONObject(0).getString("ID"));
    }

    @Test
    public void failedBatchIsRetriedAfter1s3s9sThenDropped() throws Exception {
        // The server does not know the token, so it answers code 1 and the batch fails every time.
        SessionManager.getInstance().setSession(new Session("u9", "unknown"));
        RetryScheduler.flushNow(context);
        RetryScheduler.submitPending(context);
        Results.until(() -> batches().size() == 1);
        int sent = 1;
        for (long delay : new long[] {1000, 3000, 9000}) {
            // The retry is posted only after the failed reply returns on another thread, so the
            // test waits until the looper has a task scheduled.
            Results.until(() -> !mainLooper.getNextScheduledTaskTime().isZero());
            // The delay is measured on the looper clock: 1000, then 3000, then 9000 ms, each three
            // times the last.
            assertEquals(delay, mainLooper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
            mainLooper.idleFor(Duration.ofMillis(delay));
            final int expected = ++sent;
            Results.until(() -> batches().size() == expected);
            // Retry n (n = 1, 2, 3) is sent with attempt n.
            assertEquals(sent - 1, batches().get(sent - 1).getInt("attempt"));
        }
        Thread.sleep(300);
        mainLooper.idleFor(Duration.ofMinutes(1));
        Thread.sleep(300);
        // After the third retry fails nothing more is scheduled: a further minute of looper time
        // yields no fifth batch.
        assertEquals(4, batches().size());
    }

    @Test
    public void shutdownDiscardsTheQueue() throws Exception {
        SessionManager.getInstance().setSession(null);
        RetryScheduler.flushNow(context);
        RetryScheduler.enqueue(context, TokenRecord.create(4));
        // shutdown drops both the tokenless flushNow record and record 4.
        RetryScheduler.shutdown();
        SessionManager.getInstance().setSession(new Session("u1", "t1"));
        RetryScheduler.flushNow(context);
        RetryScheduler.submitPending(context);
        Results.until(() -> batches().size() == 1);
        JSONArray records = batches().get(0).getJSONArray("records");
        assertEquals(1, records.length());
        // Only one record is sent, and its AccessToken shows it is the record flushNow made after
        // shutdown with the t1 session.
        assertTrue(records.getJSONObject(0).has("AccessToken"));
    }

    @Test
    public void shutdownDuringABlockedSendLeavesLaterRunsToAFreshExecutor() throws Exception {
        // This socket accepts the connection but never answers, so the first batch send hangs. The
        // 5 s timeout bounds accept in case no send ever connects.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(5000);
            String host = silent.getInetAddress().getHostAddress();
            RequestManager.getInstance().setServerUrl("http://" + host + ":" + silent.getLocalPort());
            RetryScheduler.flushNow(context);
            RetryScheduler.submitPending(context);
            mainLooper.idle();
            // accept returns once the send has connected, so the shutdown below happens while that
            // send is blocked.
            try (Socket blocked = silent.accept()) {
                RetryScheduler.shutdown();
                RetryScheduler.enqueue(context, TokenRecord.create(4));
                mainLooper.idle();
                RetryScheduler.flushNow(context);
                RequestManager.getInstance().setServerUrl(server.getUrl());
                // The new run must not wait behind the hung send. One batch arriving at the
                // working server while the socket stays open shows it did not.
                RetryScheduler.submitPending(context);
                Results.until(() -> batches().size() == 1);
            }
        }
        JSONArray records = batches().get(0).getJSONArray("records");
        // Record 4 was created before the second flushNow record 1, so it comes first.
        assertEquals("4", records.getJSONObject(0).getString("ID"));
        assertEquals("1", records.getJSONObject(1).getString("ID"));
    }
}

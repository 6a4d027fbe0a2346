/*
 * Tests SdkTask, which ties a request to a callback and is run through RequestManager.start,
 * against the local server holding account u1/t1. One test checks that a started task delivers its
 * parsed answer. The other checks that cancel reports RequestManager.CANCELED only for a task that
 * was started.
 */
package com.baidu.bdgame.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.addAccount("u1", "Ann", "t1");
        RequestManager.getInstance().setServerUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startedTaskRunsItsRequest() throws Exception {
        Results<AccountInfo> results = new Results<>();
        RequestManager.getInstance().start(new SdkTask<>(context, AccountInfoRequest.create(context, "t1"), results));
        assertEquals("Ann", results.await().data().getName());
    }

    @Test
    public void cancelEndsOnlyAStartedTask() throws Exception {
        Results<AccountInfo> idle = new Results<>();
        // Cancelling a task that was never started must not call its callback, as checked at the
        // end.
        new SdkTask<>(context, AccountInfoRequest.create(context, "t1"), idle).cancel();
        Results<AccountInfo> results = new Results<>();
        SdkTask<AccountInfo> task = new SdkTask<>(context, AccountInfoRequest.create(context, "t1"), results);
        RequestManager.getInstance().start(task);
        // Idling the main looper lets the started task get under way before it is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        task.cancel();
        // The real answer may arrive as well as the cancel, so the test looks up CANCELED by
        // index. It then checks that its data slot is null.
        Results.until(() -> results.codes.contains(RequestManager.CANCELED));
        assertNull(results.data.get(results.codes.indexOf(RequestManager.CANCELED)));
        assertTrue(idle.codes.isEmpty());
    }
}

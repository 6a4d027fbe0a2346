/*
 * Runs requests over HTTP for the whole SDK through one shared instance, either queued on a single
 * worker thread or on the caller's thread, and tracks lifecycle tasks so that one cancel can end
 * them all. Execute and cancel hold the same lock, so a request is never handed to an executor
 * that cancel has just shut down.
 */
package com.baidu.bdgame.sdk.core;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;

/**
 * Sends each request's body as a POST to {@code <server url>/<action>} and reads back
 * {"code", "message", "data"}; code 0 is success.
 */
public class RequestManager {

    public static final int ERROR_NETWORK = -1;

    public static final int CANCELED = -2;

    private static final RequestManager INSTANCE = new RequestManager();

    private volatile String serverUrl;
    /**
     * Replaced on every cancel; read and written only under the instance lock.
     */
    private ExecutorService executor = ThreadPools.newExecutor();
    private final List<CallbackDispatcher> tasks = new ArrayList<>();

    private RequestManager() {

    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public synchronized <T> void execute(final Request<T> request, final Callback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                executeSync(request, callback);
            }
        });
    }

    public <T> void executeSync(Request<T> request, Callback<T> callback) {
        // Stays ERROR_NETWORK unless the answer's code is read, so a bad URL, an HTTP error
        // status, an empty reply or unparsable data all report -1, with the exception text as the
        // message.
        int code = ERROR_NETWORK;
        String message = null;
        T data = null;
        try {
            // A null server URL gives the text null followed by the action, which is not a valid
            // URL and so ends as -1.
            URL url = new URL(serverUrl + "/" + request.getAction());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBody().toString().getBytes("UTF-8"));
            }
            JSONObject answer;
            try (InputStream in = connection.getInputStream()) {
                answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            message = answer.optString("message");
            // Data is parsed before the code is read, so an answer without a code still passes its
            // parsed data along with -1.
            data = request.parse(answer.opt("data"));
            code = answer.getInt("code");
        } catch (Exception e) {
            message = e.toString();
        }
        request.setResultCode(code);
        if (callback != null) {
            // Runs on whichever thread called executeSync; for execute, that is the worker thread.
            callback.onResult(code, message, data);
        }
    }

    /**
     * Starts a task: its create hook, then its start hook, both on the main looper.
     */
    public synchronized void start(CallbackDispatcher task) {
        tasks.add(task);
        task.dispatchCreate();
        task.dispatchStart();
    }

    /**
     * Drops what execute has not finished and ends every task that start began.
     */
    public synchronized void cancel() {
        // Interrupts the worker and discards queued requests, whose callbacks are then never
        // called; the fresh executor keeps execute usable.
        executor.shutdownNow();
        executor = ThreadPools.newExecutor();
        for (CallbackDispatcher task : tasks) {
            task.dispatchResult(CANCELED, "canceled");
            task.dispatchStop();
        }
        tasks.clear();
    }
}

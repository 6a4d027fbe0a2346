/*
 * Builds passport requests that all carry the app id, app key and template from one shared config,
 * then hands them to RequestManager to run on its worker thread.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

import java.util.List;

public class PassportClient {

    /** The token id that requestDefaultString asks for. */
    private static final int DEFAULT_TOKEN_ID = 0;

    /**
     * Static and volatile, so a setConfig from any thread applies to every client's later
     * requests.
     */
    private static volatile PassportConfig config = new PassportConfig();

    public static void setConfig(PassportConfig config) {
        PassportClient.config = config;
    }

    public void requestString(Context context, int tokenId, Callback<String> callback) {
        Request<String> request = create(context, "passportString", String.class);
        request.put("tokenId", tokenId);
        RequestManager.getInstance().execute(request, callback);
    }

    public void requestDefaultString(Context context, Callback<String> callback) {
        requestString(context, DEFAULT_TOKEN_ID, callback);
    }

    /**
     * A JSON array in the answer's data becomes a list of AccountItem.
     */
    public void requestAccountList(Context context, Callback<List<AccountItem>> callback) {
        Request<List<AccountItem>> request = create(context, "accountList", AccountItem.class);
        RequestManager.getInstance().execute(request, callback);
    }

    /**
     * Reads the config once, when the request is built, so a config set afterwards does not change
     * a request already made.
     */
    private static <T> Request<T> create(Context context, String action, Class<?> type) {
        Request<T> request = new Request<>(context, action, type);
        return request.put("appId", config.getAppId()).put("appKey", config.getAppKey())
                .put("tpl", config.getTemplate());
    }
}

/*
 * Builds status and history queries for one order; both put the access token and order id in the
 * constructor and differ only in the action path.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class StatusRequest extends Request<StatusResult> {

    private StatusRequest(Context context, String action, String accessToken, String orderId) {
        super(context, action, StatusResult.class);
        put("accessToken", accessToken).put("orderId", orderId);
    }

    public static StatusRequest createStatus(Context context, String accessToken, String orderId) {
        return new StatusRequest(context, "status", accessToken, orderId);
    }

    public static StatusRequest createHistory(Context context, String accessToken, String orderId) {
        return new StatusRequest(context, "history", accessToken, orderId);
    }
}

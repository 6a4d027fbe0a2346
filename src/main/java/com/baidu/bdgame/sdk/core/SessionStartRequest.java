/*
 * Builds the session pay request with an order but no signed parameter, so the requestParam key is
 * left out of the body.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class SessionStartRequest extends PayRequest<SessionResult> {

    private SessionStartRequest(Context context, PayOrder order) {
        super(context, "session", SessionResult.class, null, order);
    }

    public static SessionStartRequest create(Context context, PayOrder order) {
        return new SessionStartRequest(context, order);
    }
}

/*
 * Builds the three account checks that need a token and one user input. "verify" adds "pwd", while
 * "rebind" and "unbind" add "message". All three carry "accessToken", set in the shared
 * constructor, and expect no data back. For that reason the answer type is Void, and callers see
 * only a code and message.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class VerifyRequest extends Request<Void> {

    private VerifyRequest(Context context, String action, String accessToken) {
        super(context, action, Void.class);
        put("accessToken", accessToken);
    }

    public static VerifyRequest createVerify(Context context, String accessToken, String pwd) {
        VerifyRequest request = new VerifyRequest(context, "verify", accessToken);
        request.put("pwd", pwd);
        return request;
    }

    public static VerifyRequest createRebind(Context context, String accessToken, String message) {
        VerifyRequest request = new VerifyRequest(context, "rebind", accessToken);
        request.put("message", message);
        return request;
    }

    public static VerifyRequest createUnbind(Context context, String accessToken, String message) {
        VerifyRequest request = new VerifyRequest(context, "unbind", accessToken);
        request.put("message", message);
        return request;
    }
}

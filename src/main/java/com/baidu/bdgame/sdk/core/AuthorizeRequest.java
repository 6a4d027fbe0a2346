/*
 * Builds an authorize request; the signed parameter and order join the body at send time, and the
 * answer is read into AuthorizeResult.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class AuthorizeRequest extends PayRequest<AuthorizeResult> {

    private AuthorizeRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "authorize", AuthorizeResult.class, sign, payOrder);
    }

    public static AuthorizeRequest create(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new AuthorizeRequest(context, sign, payOrder);
    }
}

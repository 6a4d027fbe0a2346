/*
 * Builds a bindCard request; the signed parameter and order are added when it is sent, and the
 * answer becomes a BindCardResult.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class BindCardRequest extends PayRequest<BindCardResult> {

    private BindCardRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "bindCard", BindCardResult.class, sign, payOrder);
    }

    public static BindCardRequest create(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new BindCardRequest(context, sign, payOrder);
    }
}

/*
 * Builds the pay request for the "unbindCard" action, whose answer is read into UnbindCardResult.
 * Callers must use create, because the constructor is private.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class UnbindCardRequest extends PayRequest<UnbindCardResult> {

    private UnbindCardRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "unbindCard", UnbindCardResult.class, sign, payOrder);
    }

    public static UnbindCardRequest create(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new UnbindCardRequest(context, sign, payOrder);
    }
}

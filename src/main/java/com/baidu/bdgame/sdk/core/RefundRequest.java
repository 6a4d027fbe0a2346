/*
 * Builds a refund request; the signed parameter and order join the body at send time, and the
 * answer becomes a RefundResult.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class RefundRequest extends PayRequest<RefundResult> {

    private RefundRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "refund", RefundResult.class, sign, payOrder);
    }

    public static RefundRequest create(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new RefundRequest(context, sign, payOrder);
    }
}

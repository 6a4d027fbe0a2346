/*
 * Builds a quickPay request; the signed parameter and order join the body at send time, and the
 * answer is read into QuickPayResult.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class QuickPayRequest extends PayRequest<QuickPayResult> {

    private QuickPayRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "quickPay", QuickPayResult.class, sign, payOrder);
    }

    public static QuickPayRequest create(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new QuickPayRequest(context, sign, payOrder);
    }
}

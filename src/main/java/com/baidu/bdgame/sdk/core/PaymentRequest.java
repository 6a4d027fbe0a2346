/*
 * Creates payment-type pay requests answered with a PaymentResult; the action sets the path, so
 * createRecharge posts to the server URL followed by /recharge.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

/**
 * Payment, recharge and withdraw differ only in their action.
 */
public class PaymentRequest extends PayRequest<PaymentResult> {

    private PaymentRequest(Context context, String action, RequestParam<?> sign, PayOrder payOrder) {
        super(context, action, PaymentResult.class, sign, payOrder);
    }

    /**
     * Given order-1 with values 600 and 500, the body holds the signed parameter and an order
     * object with those three fields.
     */
    public static PaymentRequest createPayment(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new PaymentRequest(context, "payment", sign, payOrder);
    }

    public static PaymentRequest createRecharge(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new PaymentRequest(context, "recharge", sign, payOrder);
    }

    public static PaymentRequest createWithdraw(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new PaymentRequest(context, "withdraw", sign, payOrder);
    }
}

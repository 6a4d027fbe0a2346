/*
 * Order id and status read from an answer; the subclasses share these fields.
 */
package com.baidu.bdgame.sdk.core;

public class PaymentResult {

    private String orderId;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }
}

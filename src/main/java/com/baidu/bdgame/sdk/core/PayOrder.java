/*
 * Order id with an initial and a submit value, serialized field by field into a pay request's
 * order object.
 */
package com.baidu.bdgame.sdk.core;

public class PayOrder {

    private String orderId;
    private long initialValue;
    private long submitValue;

    public PayOrder(String orderId, long initialValue, long submitValue) {
        this.orderId = orderId;
        this.initialValue = initialValue;
        this.submitValue = submitValue;
    }

    public long getInitialValue() {
        return initialValue;
    }

    public long getSubmitValue() {
        return submitValue;
    }

    /**
     * A pay request keeps a reference to this object and reads it only when sending, so a change
     * made before then is sent.
     */
    public void setSubmitValue(long submitValue) {
        this.submitValue = submitValue;
    }
}

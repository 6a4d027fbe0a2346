/*
 * Refund answer; orderId and status come from PaymentResult.
 */
package com.baidu.bdgame.sdk.core;

public class RefundResult extends PaymentResult {
}

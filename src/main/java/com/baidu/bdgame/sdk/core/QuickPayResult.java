/*
 * Quick-pay answer; orderId and status come from PaymentResult.
 */
package com.baidu.bdgame.sdk.core;

public class QuickPayResult extends PaymentResult {
}

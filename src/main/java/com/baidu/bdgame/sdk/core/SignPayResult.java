/*
 * Sign-pay answer; orderId and status come from PaymentResult.
 */
package com.baidu.bdgame.sdk.core;

public class SignPayResult extends PaymentResult {
}

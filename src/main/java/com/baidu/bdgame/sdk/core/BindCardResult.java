/*
 * Bind-card answer; orderId and status are inherited from PaymentResult.
 */
package com.baidu.bdgame.sdk.core;

public class BindCardResult extends PaymentResult {
}

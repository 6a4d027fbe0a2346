/*
 * Item submit answer; orderId and status come from PaymentResult.
 */
package com.baidu.bdgame.sdk.core;

public class ItemSubmitResult extends PaymentResult {
}

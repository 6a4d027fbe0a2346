/*
 * The answer type of the unbindCard pay request. It adds nothing to PaymentResult.
 */
package com.baidu.bdgame.sdk.core;

public class UnbindCardResult extends PaymentResult {
}

/*
 * Authorize answer; its orderId and status come from PaymentResult.
 */
package com.baidu.bdgame.sdk.core;

public class AuthorizeResult extends PaymentResult {
}

/*
 * Balance read from answer JSON; a missing balance reads as 0.
 */
package com.baidu.bdgame.sdk.core;

public class BalanceInfo {

    private long balance;

    public long getBalance() {
        return balance;
    }
}

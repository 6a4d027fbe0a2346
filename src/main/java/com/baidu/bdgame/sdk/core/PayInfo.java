/*
 * Card count read from answer JSON; a missing count reads as 0.
 */
package com.baidu.bdgame.sdk.core;

public class PayInfo {

    private int cardCount;

    public int getCardCount() {
        return cardCount;
    }
}

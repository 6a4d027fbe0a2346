/*
 * Order count read from answer JSON; a missing count reads as 0.
 */
package com.baidu.bdgame.sdk.core;

public class OrderInfo {

    private int orderCount;

    public int getOrderCount() {
        return orderCount;
    }
}

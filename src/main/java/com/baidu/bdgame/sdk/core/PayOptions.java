/*
 * Return URL that a pay request sends as a nested object.
 */
package com.baidu.bdgame.sdk.core;

public class PayOptions {

    private String returnUrl;

    public PayOptions(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}

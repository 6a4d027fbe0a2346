/*
 * App id that a pay request sends as a nested object.
 */
package com.baidu.bdgame.sdk.core;

public class PayConfig {

    private String appId;

    public PayConfig(String appId) {
        this.appId = appId;
    }
}

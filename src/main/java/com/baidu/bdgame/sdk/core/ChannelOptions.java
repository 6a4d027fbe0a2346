/*
 * Channel setting that a pay request sends as an object with one channel field.
 */
package com.baidu.bdgame.sdk.core;

public class ChannelOptions {

    private String channel;

    public ChannelOptions(String channel) {
        this.channel = channel;
    }
}

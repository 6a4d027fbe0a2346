/*
 * Session id read from an answer's data.
 */
package com.baidu.bdgame.sdk.core;

public class SessionResult {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}

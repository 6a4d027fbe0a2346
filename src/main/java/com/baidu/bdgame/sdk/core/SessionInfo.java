/*
 * Snapshot of a session's uid and token: from copies both when called, so a later session change
 * does not reach it, and a null session throws.
 */
package com.baidu.bdgame.sdk.core;

public class SessionInfo {

    private String uid;
    private String accessToken;

    private SessionInfo() {

    }

    public static SessionInfo from(Session session) {
        SessionInfo info = new SessionInfo();
        info.uid = session.getUid();
        info.accessToken = session.getAccessToken();
        return info;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

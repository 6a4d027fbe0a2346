/*
 * Uid and access token of the signed-in player; a session counts as invalid when its token is null
 * or empty.
 */
package com.baidu.bdgame.sdk.core;

import android.text.TextUtils;

public class Session {

    private final String uid;
    private final String accessToken;

    public Session(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(accessToken);
    }
}

/*
 * An eagerly created process-wide singleton whose one query forwards to BdGameApi.getSessionInfo.
 * Its answer therefore follows whatever session is current at the moment of the call.
 */
package com.baidu.bdgame.sdk.core;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {

    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current session's info, or null without a valid session (getSessionInfo reads no context).
     */
    public SessionInfo getCurrentUser() {
        return BdGameApi.getSessionInfo(null);
    }
}

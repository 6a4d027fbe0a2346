/*
 * One shared holder whose session may be set and read from any thread.
 */
package com.baidu.bdgame.sdk.core;

/**
 * Holds the session that the game hands in after it signs in.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private volatile Session session;

    private SessionManager() {

    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public String getAccessToken() {
        // Reads the field once, so a concurrent setSession(null) cannot slip in between the null
        // check and the call.
        Session current = session;
        return current == null ? null : current.getAccessToken();
    }
}

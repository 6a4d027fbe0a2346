/*
 * Uid and name of one account, filled by reflection from answer JSON.
 */
package com.baidu.bdgame.sdk.core;

public class AccountItem {

    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}

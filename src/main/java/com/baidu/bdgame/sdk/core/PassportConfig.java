/*
 * Holds the passport app id, key and template, and defines equality so that null and an empty
 * string count as the same value in every field.
 */
package com.baidu.bdgame.sdk.core;

import android.text.TextUtils;

import java.util.Objects;

public class PassportConfig {

    private String appId;

    private String appKey;

    private String template;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public boolean equals(Object anObject) {
        boolean same = false;
        if (anObject != null && anObject instanceof PassportConfig) {
            PassportConfig target = (PassportConfig) anObject;
            // All three fields must match under equalsOrEmpty; for example, appId null on one side
            // and "" on the other still compares equal, while "" against "a1" does not.
            same = equalsOrEmpty(appId, target.appId)
                    && equalsOrEmpty(appKey, target.appKey)
                    && equalsOrEmpty(template, target.template);
        }
        return same;
    }

    private static boolean equalsOrEmpty(String str, String target) {

        // Both empty (null or zero length) counts as equal, exactly one empty is unequal, and
        // otherwise String.equals decides.
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(target)) {
            return true;
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(target)) {
            return false;
        } else {
            return str.equals(target);
        }
    }

    @Override
    public String toString() {
        return "baidu passport {" +
                "appID:" + appId +
                ", appKey:" + appKey +
                ", tpl:" + template + "}";
    }

    @Override
    public int hashCode() {
        // null and "" both hash to 0, as equals treats them alike.
        return Objects.hash(appId, appKey, template);
    }
}

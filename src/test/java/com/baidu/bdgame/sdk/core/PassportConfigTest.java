/*
 * Checks PassportConfig's value rules. equals and hashCode treat a null appKey or template the
 * same as an empty one. A differing key, a differing template or a null argument still breaks
 * equality. toString lists appId, appKey and tpl in a fixed format.
 */
package com.baidu.bdgame.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassportConfigTest {

    private static PassportConfig config(String appId, String appKey, String template) {
        PassportConfig config = new PassportConfig();
        config.setAppId(appId);
        config.setAppKey(appKey);
        config.setTemplate(template);
        return config;
    }

    @Test
    public void equalityTreatsNullAndEmptyAlike() {
        // Null and empty are swapped across two fields here, and the objects must still match in
        // both equals and hashCode.
        assertEquals(config("a", null, ""), config("a", "", null));
        assertEquals(config("a", null, "").hashCode(), config("a", "", null).hashCode());
        assertNotEquals(config("a", "k", "t"), config("a", null, "t"));
        assertNotEquals(config("a", "k", "t"), config("a", "k", "u"));
        assertNotEquals(config("a", "k", "t"), null);
    }

    @Test
    public void toStringNamesEveryField() {
        assertEquals("baidu passport {appID:a, appKey:k, tpl:t}", config("a", "k", "t").toString());
    }
}

/*
 * Timestamped record holding an id and the access token current at its creation; it is serialized
 * to JSON for batch sending and ordered by creation time.
 */
package com.baidu.bdgame.sdk.core;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRecord implements Comparable {

    private long timestamp;
    private int recordId;
    private String accessToken;

    private TokenRecord() {

    }

    public static TokenRecord create(int id) {
        final TokenRecord record = new TokenRecord();
        record.recordId = id;
        record.timestamp = System.currentTimeMillis();
        // The token is captured when the record is made, so a later change of token does not alter
        // records already queued.
        record.accessToken = SessionManager.getInstance().getAccessToken();
        return record;
    }

    public JSONObject toJson(SimpleDateFormat sdf) {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", String.valueOf(recordId));
            json.put("TIME", sdf.format(new Date(timestamp)));
            // The AccessToken key is omitted when the token is null or empty; if a put throws, the
            // partly filled object is returned.
            if (!TextUtils.isEmpty(accessToken)) {
                json.put("AccessToken", accessToken);
            }
        } catch (JSONException e) {
            // ignore
        }
        return json;
    }

    @Override
    public int compareTo(Object anObject) {
        TokenRecord otherObj = (TokenRecord) anObject;
        return compareTime(otherObj);
    }

    /**
     * 按时间升序比较
     */
    public int compareTime(TokenRecord other) {
        // Compares instead of subtracting, so millisecond values far apart cannot overflow the int
        // result.
        return timestamp < other.timestamp ? -1 :
                (timestamp == other.timestamp ? 0 : 1);
    }
}

/*
 * Builds the batch request from a list of token records, turning each into JSON with one shared
 * date format.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Sends queued token records, oldest first, with the attempt that this send is.
 */
public class BatchRequest extends Request<Void> {

    private BatchRequest(Context context) {
        super(context, "batch", Void.class);
    }

    @SuppressWarnings("unchecked")
    public static BatchRequest create(Context context, int attempt, List<TokenRecord> records) {
        // Sorts the caller's list in place, so the list must be mutable; an unmodifiable list
        // throws UnsupportedOperationException.
        Collections.sort(records);
        // One formatter for the whole batch; Locale.US keeps its output from following the device
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JSONArray array = new JSONArray();
        for (TokenRecord record : records) {
            array.put(record.toJson(sdf));
        }
        BatchRequest request = new BatchRequest(context);
        request.put("attempt", attempt).put("records", array);
        return request;
    }
}

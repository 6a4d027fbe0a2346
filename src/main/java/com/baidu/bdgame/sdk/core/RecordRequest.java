/*
 * Builds the record request for a date range and page; every argument, the page fields included,
 * is sent as a JSON string, and the answer is read into a RecordResult.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class RecordRequest extends Request<RecordResult> {

    private RecordRequest(Context context) {
        super(context, "record", RecordResult.class);
    }

    public static RecordRequest create(Context context, String accessToken, String beginDate,
                                       String endDate, String pageIndex, String pageSize) {
        RecordRequest request = new RecordRequest(context);
        request.put("accessToken", accessToken).put("beginDate", beginDate).put("endDate", endDate)
                .put("pageIndex", pageIndex).put("pageSize", pageSize);
        return request;
    }
}

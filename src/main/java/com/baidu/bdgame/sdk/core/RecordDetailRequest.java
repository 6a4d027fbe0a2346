/*
 * Builds the recordDetail request for a date range and page; pageIndex and pageSize go as JSON
 * numbers, whereas RecordRequest sends them as strings.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class RecordDetailRequest extends Request<RecordDetailResult> {

    private RecordDetailRequest(Context context) {
        super(context, "recordDetail", RecordDetailResult.class);
    }

    public static RecordDetailRequest create(Context context, String accessToken, String beginDate,
                                             String endDate, int pageIndex, int pageSize) {
        RecordDetailRequest request = new RecordDetailRequest(context);
        // The dates are sent exactly as given, without parsing.
        request.put("accessToken", accessToken).put("beginDate", beginDate).put("endDate", endDate)
                .put("pageIndex", pageIndex).put("pageSize", pageSize);
        return request;
    }
}

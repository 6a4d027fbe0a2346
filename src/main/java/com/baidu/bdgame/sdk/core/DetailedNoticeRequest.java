/*
 * Builds a detailedNotice pay request: besides the signed parameter and order, its body carries
 * the item submit result as a nested object, the access token and the beforStatus value.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class DetailedNoticeRequest extends PayRequest<Void> {

    private DetailedNoticeRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "detailedNotice", Void.class, sign, payOrder);
    }

    public static DetailedNoticeRequest create(Context context, RequestParam<?> sign, PayOrder payOrder,
                                               ItemSubmitResult submitResult, String accessToken,
                                               String beforStatus) {
        // These keys are put at creation; the order and options are added later, at send time.
        DetailedNoticeRequest request = new DetailedNoticeRequest(context, sign, payOrder);
        request.put("submitResult", submitResult).put("accessToken", accessToken)
                .put("beforStatus", beforStatus);
        return request;
    }
}

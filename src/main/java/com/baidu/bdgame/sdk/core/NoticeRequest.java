/*
 * Builds the notice request from the signed parameter, an item submit result sent as a nested
 * object, and the access token; as a plain request it gets no order or pay options.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class NoticeRequest extends Request<Void> {

    private NoticeRequest(Context context) {
        super(context, "notice", Void.class);
    }

    public static NoticeRequest create(Context context, RequestParam<?> sign,
                                       ItemSubmitResult submitResult, String accessToken) {
        NoticeRequest request = new NoticeRequest(context);
        request.put("requestParam", sign).put("submitResult", submitResult)
                .put("accessToken", accessToken);
        return request;
    }
}

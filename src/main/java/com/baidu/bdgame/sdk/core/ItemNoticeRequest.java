/*
 * Builds the itemNotice request; as a plain request it puts the signed parameter itself, next to
 * the item and access token, and its result is typed Void.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class ItemNoticeRequest extends Request<Void> {

    private ItemNoticeRequest(Context context) {
        super(context, "itemNotice", Void.class);
    }

    public static ItemNoticeRequest create(Context context, RequestParam<?> sign, Item item,
                                           String accessToken) {
        ItemNoticeRequest request = new ItemNoticeRequest(context);
        request.put("requestParam", sign).put("item", item).put("accessToken", accessToken);
        return request;
    }
}

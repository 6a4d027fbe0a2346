/*
 * Builds the itemQuery request; a JSON array in the answer's data becomes a list of Item, so one
 * entry named Sword priced 300 gives a one-element list.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

import java.util.List;

public class ItemQueryRequest extends Request<List<Item>> {

    private ItemQueryRequest(Context context) {
        super(context, "itemQuery", Item.class);
    }

    public static ItemQueryRequest create(Context context, RequestParam<?> sign, String accessToken) {
        ItemQueryRequest request = new ItemQueryRequest(context);
        request.put("requestParam", sign).put("accessToken", accessToken);
        return request;
    }
}

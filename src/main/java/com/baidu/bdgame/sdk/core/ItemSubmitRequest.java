/*
 * Builds an itemSubmit pay request: the item is put at creation, while the signed parameter and
 * order join the body when it is sent.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class ItemSubmitRequest extends PayRequest<ItemSubmitResult> {

    private ItemSubmitRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "itemSubmit", ItemSubmitResult.class, sign, payOrder);
    }

    /**
     * Takes the item before the signed parameter, unlike the other pay factories.
     */
    public static ItemSubmitRequest create(Context context, Item item, RequestParam<?> sign,
                                           PayOrder payOrder) {
        ItemSubmitRequest request = new ItemSubmitRequest(context, sign, payOrder);
        request.put("item", item);
        return request;
    }
}

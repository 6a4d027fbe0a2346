/*
 * Builds account queries that differ only in their action name and answer class: "balance" reads
 * into BalanceInfo, "payInfo" into PayInfo and "orderInfo" into OrderInfo. Each query carries the
 * access token under "accessToken" as its only added parameter, and the constructor puts it there.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

/**
 * Untyped: each factory names the type that its answer is read into.
 */
public class UserInfoRequest extends Request<Object> {

    private UserInfoRequest(Context context, String action, Class<?> type, String accessToken) {
        super(context, action, type);
        put("accessToken", accessToken);
    }

    public static UserInfoRequest createBalance(Context context, String accessToken) {
        return new UserInfoRequest(context, "balance", BalanceInfo.class, accessToken);
    }

    public static UserInfoRequest createPayInfo(Context context, String accessToken) {
        return new UserInfoRequest(context, "payInfo", PayInfo.class, accessToken);
    }

    public static UserInfoRequest createOrderInfo(Context context, String accessToken) {
        return new UserInfoRequest(context, "orderInfo", OrderInfo.class, accessToken);
    }
}

/*
 * Builds the accountInfo request: the body carries only the access token, and the answer's data is
 * read into an AccountInfo.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class AccountInfoRequest extends Request<AccountInfo> {

    private AccountInfoRequest(Context context) {
        super(context, "accountInfo", AccountInfo.class);
    }

    public static AccountInfoRequest create(Context context, String accessToken) {
        AccountInfoRequest request = new AccountInfoRequest(context);
        request.put("accessToken", accessToken);
        return request;
    }
}

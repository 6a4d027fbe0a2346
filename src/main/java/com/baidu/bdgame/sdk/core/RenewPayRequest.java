/*
 * Builds a renewPay pay request from a renewal parameter signed by the game server; the answer is
 * read into a SignPayResult.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class RenewPayRequest extends PayRequest<SignPayResult> {

    private RenewPayRequest(Context context, RequestParam<RenewParam> sign, PayOrder payOrder) {
        super(context, "renewPay", SignPayResult.class, sign, payOrder);
    }

    public static RenewPayRequest create(Context context, RequestParam<RenewParam> sign, PayOrder payOrder) {
        return new RenewPayRequest(context, sign, payOrder);
    }

    /**
     * Both setters write into the body at once, so they must run before the request is sent.
     */
    public void setCbCode(String cbCode) {
        put("cbCode", cbCode);
    }

    public void setCbPara(String cbPara) {
        put("cbPara", cbPara);
    }
}

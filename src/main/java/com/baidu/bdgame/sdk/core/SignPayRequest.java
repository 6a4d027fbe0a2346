/*
 * Builds a signPay pay request from a plan parameter signed by the game server; the answer is read
 * into a SignPayResult.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class SignPayRequest extends PayRequest<SignPayResult> {

    private SignPayRequest(Context context, RequestParam<SignParam> sign, PayOrder payOrder) {
        super(context, "signPay", SignPayResult.class, sign, payOrder);
    }

    public static SignPayRequest create(Context context, RequestParam<SignParam> sign, PayOrder payOrder) {
        return new SignPayRequest(context, sign, payOrder);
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

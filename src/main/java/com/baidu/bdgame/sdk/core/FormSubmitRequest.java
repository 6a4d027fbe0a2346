/*
 * Builds a formSubmit pay request whose answer is an ItemSubmitResult; the setters add the form's
 * contact fields to the body.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

public class FormSubmitRequest extends PayRequest<ItemSubmitResult> {

    private FormSubmitRequest(Context context, RequestParam<?> sign, PayOrder payOrder) {
        super(context, "formSubmit", ItemSubmitResult.class, sign, payOrder);
    }

    public static FormSubmitRequest create(Context context, RequestParam<?> sign, PayOrder payOrder) {
        return new FormSubmitRequest(context, sign, payOrder);
    }

    /**
     * Each setter writes into the body at once, so it must run before sending; calling it again
     * replaces the value, and null leaves the key out.
     */
    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setMobilePhone(String mobilePhone) {
        put("mobilePhone", mobilePhone);
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public void setRemark(String remark) {
        put("remark", remark);
    }
}

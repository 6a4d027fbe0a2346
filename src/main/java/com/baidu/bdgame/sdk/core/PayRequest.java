/*
 * Holds a pay request's signed parameter, order and optional settings until the body is built.
 */
package com.baidu.bdgame.sdk.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * The shared part of the pay-type requests; the order and options go into the body when it is sent.
 */
public class PayRequest<T> extends Request<T> {

    private final RequestParam<?> requestParam;
    private final PayOrder order;
    private PayOptions payOptions;
    private PayConfig payConfig;
    private ChannelOptions channelOptions;

    PayRequest(Context context, String action, Class<?> type, RequestParam<?> requestParam,
               PayOrder order) {
        super(context, action, type);
        this.requestParam = requestParam;
        this.order = order;
    }

    /**
     * The setters only store the object; a call made after the request is sent does not affect
     * that send.
     */
    public void setPayOptions(PayOptions payOptions) {
        this.payOptions = payOptions;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    public void setChannelOptions(ChannelOptions channelOptions) {
        this.channelOptions = channelOptions;
    }

    @Override
    JSONObject getBody() {
        // Repeated calls replace the same keys rather than adding to them; unset options are null
        // and so leave their key out, and these keys overwrite any key of the same name that a
        // factory put earlier.
        put("requestParam", requestParam).put("order", order).put("payOptions", payOptions)
                .put("payConfig", payConfig).put("channelOptions", channelOptions);
        return super.getBody();
    }
}

/*
 * Sent as an object with sign and param keys; a param of an SDK type nests as its own object.
 */
package com.baidu.bdgame.sdk.core;

/**
 * A parameter signed by the game's server, with its signature.
 */
public class RequestParam<T> {

    private String sign;
    private T param;

    public RequestParam(String sign, T param) {
        this.sign = sign;
        this.param = param;
    }
}

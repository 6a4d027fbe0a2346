/*
 * Plan id sent as the param of a signed pay request.
 */
package com.baidu.bdgame.sdk.core;

public class SignParam {

    private String planId;

    public SignParam(String planId) {
        this.planId = planId;
    }
}

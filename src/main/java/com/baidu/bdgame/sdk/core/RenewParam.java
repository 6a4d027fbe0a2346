/*
 * Contract id sent as the param of a signed renewal request.
 */
package com.baidu.bdgame.sdk.core;

public class RenewParam {

    private String contractId;

    public RenewParam(String contractId) {
        this.contractId = contractId;
    }
}

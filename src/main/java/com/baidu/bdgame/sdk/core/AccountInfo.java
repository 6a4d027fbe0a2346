/*
 * Account answer type; its uid and name are inherited from AccountItem.
 */
package com.baidu.bdgame.sdk.core;

public class AccountInfo extends AccountItem {
}

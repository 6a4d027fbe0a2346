/*
 * Record-detail answer; total and records come from RecordResult.
 */
package com.baidu.bdgame.sdk.core;

public class RecordDetailResult extends RecordResult {
}

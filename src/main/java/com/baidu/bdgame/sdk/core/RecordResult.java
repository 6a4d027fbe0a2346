/*
 * Total plus one page of status records; a JSON array fills the records list.
 */
package com.baidu.bdgame.sdk.core;

import java.util.List;

public class RecordResult {

    private int total;
    private List<StatusResult> records;

    public int getTotal() {
        return total;
    }

    public List<StatusResult> getRecords() {
        return records;
    }
}

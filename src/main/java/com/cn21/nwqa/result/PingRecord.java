/*
 * Pairs one probed IP with its ping times; the no-argument constructor leaves both null for later
 * assignment.
 */
package com.cn21.nwqa.result;

import java.util.Arrays;

public final class PingRecord {

    public String ip;

    /**
     * ping的耗时
     */
    public int[] cost;

    public PingRecord() {

    }

    public PingRecord(String ip, int[] cost) {
        this.ip = ip;
        this.cost = cost;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each time and gives "null" when cost is unset.
        return "PingRecord{" +
                "ip='" + ip + '\'' +
                ", cost=" + Arrays.toString(cost) +
                '}';
    }
}

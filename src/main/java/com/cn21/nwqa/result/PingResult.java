/*
 * Ties a pinged host name to a single PingRecord under the pingtest type. The public constructor
 * leaves both fields null, while the protected one, reachable only inside this package since the
 * class is final, sets them together.
 */
package com.cn21.nwqa.result;

public final class PingResult extends InspResult {

    public static final String PINGTEST = "pingtest";

    /**
     * ping的域名
     */
    public String host;

    /**
     * ping的结果
     */
    public PingRecord record;

    public PingResult() {
        super(PINGTEST);
    }

    protected PingResult(final String host, final PingRecord record) {
        super(PINGTEST);

        this.host = host;
        this.record = record;
    }

    @Override
    public String toString() {
        return "PingResult{" +
                "host='" + host + '\'' +
                ", record=" + record +
                ", type='" + type + '\'' +
                '}';
    }
}

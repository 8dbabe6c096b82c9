/*
 * Describes a route trace to a host under the tracetest type, storing the final IP, the timeout
 * and one PingRecord per hop in hops, so each hop carries its own address and times. The protected
 * constructor sets only host and ip, leaving timeout at 0 and hops null.
 */
package com.cn21.nwqa.result;

import java.util.ArrayList;

public final class TracerouteResult extends InspResult {

    public static final String TRACETEST = "tracetest";

    /**
     * 探测的域名
     */
    public String host;

    /**
     * 最终探测的IP
     */
    public String ip;

    /**
     * 超时时间
     */
    public int timeout;

    /**
     * 每一跳的结果
     */
    public ArrayList<PingRecord> hops;

    public TracerouteResult() {
        super(TRACETEST);
    }

    protected TracerouteResult(final String host, final String ip) {
        super(TRACETEST);

        this.host = host;
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "TracerouteResult{" +
                "host='" + host + '\'' +
                ", ip='" + ip + '\'' +
                ", timeout=" + timeout +
                ", hops=" + hops +
                ", type='" + type + '\'' +
                '}';
    }
}

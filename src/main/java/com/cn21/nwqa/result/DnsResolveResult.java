/*
 * Holds the outcome of resolving one host name, tagged with the dnstest type. The package-private
 * constructors record either the resolved addresses with their time or a failure, while the public
 * one leaves ips and err null for the caller to fill.
 */
package com.cn21.nwqa.result;

import java.util.ArrayList;

public final class DnsResolveResult extends InspResult {

    public static final String DNSTEST = "dnstest";

    /**
     * dns解析域名
     */
    public String host;

    /**
     * 解析耗时
     */
    public long cost;

    /**
     * 解析到的IP
     */
    public ArrayList<String> ips;

    /**
     * 错误, 如果有的话
     */
    public Throwable err;

    /**
     * cost arrives as an int and is widened into the long field.
     */
    DnsResolveResult(final String host, final int cost, final ArrayList<String> ips) {
        super(DNSTEST);

        this.host = host;
        this.cost = cost;
        this.ips = ips;
    }

    DnsResolveResult(final String host, final Throwable err) {
        super(DNSTEST);

        this.host = host;
        // -1 marks that no resolution time exists because the lookup failed.
        this.cost = -1;
        this.err = err;
    }

    public DnsResolveResult(final String host) {
        super(DNSTEST);

        this.host = host;
        this.cost = -1;
    }

    @Override
    public String toString() {
        return "DnsResolveResult{" +
                "host='" + host + '\'' +
                ", cost=" + cost +
                ", ips=" + ips +
                ", err=" + err +
                '}';
    }
}

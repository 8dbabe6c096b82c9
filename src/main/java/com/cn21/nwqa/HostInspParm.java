package com.cn21.nwqa;

/**
 * Mutable settings for inspecting one host: its address and port, TCP connect timeout and attempt
 * count, ping timeout and count, traceroute hop limit and TTL, and switches for ping and
 * traceroute. The fluent methods return this so calls can chain. Numeric settings start at 0 and
 * both switches start on.
 */
public class HostInspParm {
    private String mHost;
    private int mPort;
    private int mMaxIps;
    private int mFlag;

    private int mTcpConnectTimeout;  // tcp连通性 timeout
    private int mTcpConnectTimes;   // tcp连通性 测试 次数

    private int mPingTimeout;     //ping 超时
    private int mPingTimes;       // ping 次数

    private int mTraceRouteHops;    // 路由跳数
    private int mTtl;    // ttl

    /**
     * Ping and traceroute stay on unless switched off, and reset() turns both back on.
     */
    private boolean isEnablePing = true;
    private boolean isEnableTraceroute = true;

    public HostInspParm(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public int getPort() {
        return mPort;
    }

    public String getHost() {
        return mHost;
    }

    public int getMaxIps() {
        return mMaxIps;
    }

    public int getFlag() {
        return mFlag;
    }

    public int getTcpConnectTimeout() {
        return mTcpConnectTimeout;
    }

    public int getTcpConnectTimes() {
        return mTcpConnectTimes;
    }

    public int getPingTimeout() {
        return mPingTimeout;
    }

    public int getPingTimes() {
        return mPingTimes;
    }

    public int getTraceRouteHops() {
        return mTraceRouteHops;
    }

    public int getTtl() {
        return mTtl;
    }

    /**
     * Plain setters: unlike the fluent methods they return nothing, so they cannot be chained.
     */
    public void setHost(String h) {
        this.mHost = h;
    }

    public void setPort(int p) {
        this.mPort = p;
    }

    /**
     * Example chain: withHostInsp(host,
     * port).tcpConnectTimeout(3000).tcpConnectTimes(3).pingTimes(4) sets three fields on the same
     * object.
     */
    public HostInspParm tcpConnectTimeout(int timeout) {
        mTcpConnectTimeout = timeout;
        return this;
    }

    public HostInspParm tcpConnectTimes(int times) {
        mTcpConnectTimes = times;
        return this;
    }

    public HostInspParm pingTimeout(int timeout) {
        mPingTimeout = timeout;
        return this;
    }

    public HostInspParm pingTimes(int times) {
        mPingTimes = times;
        return this;
    }

    public HostInspParm traceRouteHops(int hops) {
        mTraceRouteHops = hops;
        return this;
    }

    public HostInspParm ttl(int ttl) {
        mTtl = ttl;
        return this;
    }

    public HostInspParm maxIps(int maxIps) {
        mMaxIps = maxIps;
        return this;
    }

    public HostInspParm flag(int values) {
        mFlag = values;
        return this;
    }

    public HostInspParm setEnablePing(boolean isEnablePing) {
        this.isEnablePing = isEnablePing;
        return this;
    }

    public HostInspParm setEnableTraceroute(boolean isEnableTraceroute) {
        this.isEnableTraceroute = isEnableTraceroute;
        return this;
    }

    public boolean isEnablePing() {
        return isEnablePing;
    }

    public boolean isEnableTraceroute() {
        return isEnableTraceroute;
    }

    /**
     * Sets the host to an empty string, the port and every numeric setting to 0, and both switches
     * back on, then returns this so a new chain can follow.
     */
    public HostInspParm reset() {
        mHost = "";
        mPort = 0;
        mTtl = 0;
        mFlag = 0;
        mMaxIps = 0;
        mTcpConnectTimeout = 0;
        mTcpConnectTimes = 0;
        mPingTimeout = 0;
        mPingTimes = 0;
        mTraceRouteHops = 0;
        isEnablePing = true;
        isEnableTraceroute = true;
        return this;
    }
}

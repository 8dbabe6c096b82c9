package com.cn21.ecloud.yj.util;

/**
 * Timeouts, in milliseconds, for the Apache HTTP client (HttpUtils.applyTimeouts).
 */
public class HttpClientConfig {

    public int getDefaultConnTimeout() {
        return 30 * 1000;
    }

    public int getDefaultSendTimeout() {
        return 60 * 1000;
    }

    public int getDefaultRecvTimeout() {
        return 60 * 1000;
    }
}

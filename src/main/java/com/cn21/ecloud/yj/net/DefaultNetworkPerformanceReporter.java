package com.cn21.ecloud.yj.net;

/**
 * The reporter that sends network performance records. ProxyUtils knows it by its class name and
 * never sends its requests through the proxy.
 */
public class DefaultNetworkPerformanceReporter {
}

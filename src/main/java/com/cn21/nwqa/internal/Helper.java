/*
 * Exposes native queries for local IP addresses, default gateways and local DNS servers, each
 * filling a list the caller supplies. The static initializer loads the native library on first use
 * of the class, so every call depends on that load having succeeded.
 */
package com.cn21.nwqa.internal;

import java.util.ArrayList;

public final class Helper {

    /**
     * FLAG_ values pick which address family the native calls report.
     */
    public static final int FLAG_ALL = 0;

    public static final int FLAG_IPV6ONLY = 1;

    public static final int FLAG_IPV4ONLY = 2;

    static {
        System.loadLibrary("nwqalib");
    }

    /**
     * 获取本地IP地址
     *
     * @param ips 结果存放的list
     * @param flag FLAG_ALL(全部地址), FLAG_IPV6ONLY(仅ipv6地址), FLAG_IPV4ONLY(仅IPV4地址)
     */
    public static native int getLocalIps(ArrayList<String> ips, int flag);

    public static native int getDefaultGateway(ArrayList<String> list, int flag);

    public static native int getLocalDns(ArrayList<String> list);
}

/*
 * Records repeated TCP connection attempts to one host, port and IP under the conntest type. Each
 * attempt is a nested TCPConnectRecord holding its start time, handshake time and any error,
 * collected in details; the constructor leaves details and every other field at its default.
 */
package com.cn21.nwqa.result;

import java.util.ArrayList;

public final class TCPConnectResult extends InspResult {

    public static final String CONNTEST = "conntest";

    /**
     * Nothing is set on construction, so start and rtt read 0 and err null until assigned.
     */
    public static final class TCPConnectRecord {

        /**
         * 请求时间
         */
        public long start;

        /**
         * tcp握手耗时
         */
        public int rtt;

        /**
         * 错误
         */
        public Throwable err;

        /**
         * err is printed through Throwable.toString, so a failed attempt shows the exception class
         * and its message.
         */
        @Override
        public String toString() {
            return "TCPConnectRecord{" +
                    "start=" + start +
                    ", rtt=" + rtt +
                    ", err=" + err +
                    '}';
        }
    }

    /**
     * 域名
     */
    public String host;

    /**
     * 端口
     */
    public int port;

    /**
     * 探测ip
     */
    public String ip;

    /**
     * 超时时间
     */
    public int timeout;

    /**
     * 记录
     */
    public ArrayList<TCPConnectRecord> details;

    public TCPConnectResult() {
        super(CONNTEST);
    }

    @Override
    public String toString() {
        return "TCPConnectResult{" +
                "host='" + host + '\'' +
                ", port=" + port +
                ", ip='" + ip + '\'' +
                ", timeout=" + timeout +
                ", details=" + details +
                ", type='" + type + '\'' +
                '}';
    }
}

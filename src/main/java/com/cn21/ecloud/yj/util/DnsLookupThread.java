/*
 * Resolves one host name on its own thread. It stores the resolved address as text in the shared
 * Constant2.socketKey, or an empty string when the lookup fails.
 */
package com.cn21.ecloud.yj.util;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.support.AppLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class DnsLookupThread extends Thread {

    final String host;

    DnsLookupThread(String host) {
        this.host = host;
    }

    public void run() {
        super.run();

        try {
            // getByName blocks on the network, which is why this runs on a separate thread.
            // Readers of socketKey may see the old value until it finishes.
            InetAddress e = InetAddress.getByName(host);
            AppLog.info(">>>>>", "ip ------------: " + e.getHostAddress().toString());
            Constant2.socketKey = e.getHostAddress().toString();
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
            System.out.println("获取失败");
            AppLog.info(">>>>>", "获取失败");
            Constant2.socketKey = "";
        }

    }
}

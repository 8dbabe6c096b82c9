package com.cn21.nwqa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;

import com.cn21.nwqa.internal.Helper;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * 本地DNS服务器检测: the active network's DNS servers from its LinkProperties; when the system
 * gives none, the ones the native helper reads from the OS. Never null, possibly empty.
 */
public class DnsServersDetector {
    private Context mContext;

    public DnsServersDetector(Context context) {
        mContext = context;
    }

    public String[] getServers() {
        ArrayList<String> servers = new ArrayList<String>();
        ConnectivityManager cm = mContext == null ? null
                : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && Build.VERSION.SDK_INT >= 23) {
            LinkProperties linkProperties = cm.getLinkProperties(cm.getActiveNetwork());
            if (linkProperties != null) {
                for (InetAddress dns : linkProperties.getDnsServers()) {
                    servers.add(dns.getHostAddress());
                }
            }
        }
        if (servers.isEmpty()) {
            Helper.getLocalDns(servers);
        }
        return servers.toArray(new String[servers.size()]);
    }
}

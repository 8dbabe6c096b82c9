/*
 * Static helpers that query Android's connectivity and telephony services. They report whether any
 * network is connected, classify the active one as a label, read the SIM operator code, and start
 * an asynchronous DNS lookup.
 */
package com.cn21.ecloud.yj.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {

    /**
     * Returns true if any known network is connected, not only the active one. "connectivity" is
     * the ConnectivityManager service name.
     */
    public static boolean isNetworkAvailable(Context flag) {
        ConnectivityManager cm = (ConnectivityManager) flag.getSystemService("connectivity");
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; ++i) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns "" when no network is active or connected. Unlike isNetworkAvailable, this assumes
     * the service is non-null.
     */
    public static String getNetworkType(Context flag) {
        ConnectivityManager cm = (ConnectivityManager) flag.getSystemService("connectivity");
        NetworkInfo ni = cm.getActiveNetworkInfo();
        String type = "";
        if (ni != null && ni.isConnected()) {
            int typeNum = ni.getType();
            int typeSub = ni.getSubtype();
            // The values 1, 0 and 9 are the ConnectivityManager types for Wi-Fi, mobile and
            // Ethernet.
            if (typeNum == 1) {
                type = "WIFI";
            } else if (typeNum == 0) {
                // Subtypes are TelephonyManager network types. For example, 1 (GPRS) gives "GPRS",
                // 4 (CDMA) gives "CDMA1X", and 5, 6 and 12 (the EVDO revisions) give "EVDO". 7
                // (1xRTT) and 13 (LTE) fall to "MOBILE", as does any unknown subtype.
                switch (typeSub) {
                    case 1:
                        type = "GPRS";
                        break;
                    case 2:
                        type = "MOBILE";
                        break;
                    case 3:
                        type = "MOBILE";
                        break;
                    case 4:
                        type = "CDMA1X";
                        break;
                    case 5:
                        type = "EVDO";
                        break;
                    case 6:
                        type = "EVDO";
                        break;
                    case 7:
                        type = "MOBILE";
                        break;
                    case 8:
                        type = "MOBILE";
                        break;
                    case 9:
                        type = "MOBILE";
                        break;
                    case 10:
                        type = "MOBILE";
                        break;
                    case 11:
                        type = "MOBILE";
                        break;
                    case 12:
                        type = "EVDO";
                        break;
                    case 13:
                    default:
                        type = "MOBILE";
                }
            } else if (typeNum == 9) {
                type = "ETHERNET";
            } else {
                type = "MOBILE";
            }
        }

        return type;
    }

    public static String getOperatorName(Context flag) {
        TelephonyManager tm = (TelephonyManager) flag.getSystemService("phone");
        String operator = "";
        if (tm != null) {
            // getSimOperator gives the MCC plus MNC digits. An empty or missing value becomes
            // "unknow".
            operator = tm.getSimOperator();
        }

        return TextUtils.isEmpty(operator) ? "unknow" : operator;
    }

    /**
     * Fire-and-forget: the call returns immediately, and the result lands in Constant2.socketKey
     * later.
     */
    public static void resolveHostAsync(String hostName) {
        DnsLookupThread lookupThread = new DnsLookupThread(hostName);
        lookupThread.start();
    }
}

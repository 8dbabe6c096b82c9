/*
 * Reads Android connectivity, Wi-Fi and telephony services to report whether the device has a
 * network and to build a readable name for it. getNetWorkTypeName relies on
 * getAvailableNetWorkInfo for the active connected network, then either reads the Wi-Fi SSID or
 * joins getOperatorName's label with a generation suffix. Each method reads system state afresh on
 * every call; nothing is cached.
 */
package com.cn21.nwqa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * Returns the active network only when it is connected; a null context, a missing
     * ConnectivityManager, no active network or one not yet connected all give null, so callers
     * need a single null check.
     */
    public static NetworkInfo getAvailableNetWorkInfo(final Context context) {
        if (context == null) {
            return null;
        }

        final ConnectivityManager mManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mManager == null) {
            return null;
        }

        final NetworkInfo info = mManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }

        return info;
    }

    /**
     * Unlike getAvailableNetWorkInfo, scans all networks rather than only the active one,
     * returning true as soon as any is CONNECTED; a null context, missing manager, null or empty
     * array give false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        if (context == null) {
            return false;
        }

        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        final NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
        if (networkInfo != null && networkInfo.length > 0) {
            for (final NetworkInfo aNetworkInfo : networkInfo) {
                if (aNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取总的网络类型名称
     * @param context 上下文对象
     * @return wifi的SSID 或者 运营商_2G,_3G,_4G,_MOBILE
     */
    public static String getNetWorkTypeName(final Context context) {
        // Kept when no connected network exists; the outer default branch resets it to the same
        // value for types other than Wi-Fi and mobile.
        String name = "UN_KNOWN";
        final NetworkInfo info = getAvailableNetWorkInfo(context);
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    // The SSID is returned exactly as the Wi-Fi service reports it, with no
                    // trimming.
                    name = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                            .getConnectionInfo().getSSID();
                    break;
                // All five mobile connection types are treated alike and classed by the radio
                // technology the telephony service reports.
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    int tele = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                    // The operator label is fetched before the switch because every mobile name,
                    // including the fallback, starts with it.
                    final String operatorName = getOperatorName(context);
                    // For example an LTE network on a SIM labelled CTCC yields "CTCC_4G", while a
                    // technology not listed here yields "CTCC_MOBILE".
                    switch (tele) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            name = operatorName + "_2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            name = operatorName + "_3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            name = operatorName + "_4G";
                            break;
                        default:
                            name = operatorName + "_MOBILE";
                            break;
                    }
                    break;
                default:
                    name = "UN_KNOWN";
            }
        }
        return name;
    }

    /**
     * Maps the SIM operator code to a short label by exact string match; a null code or any code
     * other than the six listed keeps "UN_KNOWN".
     */
    private static String getOperatorName(final Context context) {
        String ProvidersName = "UN_KNOWN";
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        final String IMSI = telephonyManager.getSimOperator();
        if (IMSI != null) {
            if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007")) {
                ProvidersName = "CMCC";
            } else if (IMSI.equals("46001")) {
                ProvidersName = "CUCC";
            } else if (IMSI.equals("46003") || IMSI.equals("46011")) {
                ProvidersName = "CTCC";
            }
        }
        return ProvidersName;
    }
}

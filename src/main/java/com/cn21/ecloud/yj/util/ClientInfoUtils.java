/*
 * Collects device identity details into a ClientBean and formats them, with an app version and a
 * channel, into a user-agent string.
 */
package com.cn21.ecloud.yj.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cn21.ecloud.yj.bean.ClientBean;

public class ClientInfoUtils {
    public ClientInfoUtils() {
    }

    public static ClientBean buildClientBean(Context context) {
        ClientBean clientBean = new ClientBean();

        try {
            // getDeviceId can throw, for example without the phone-state permission. Any Throwable
            // leaves imei null so that the fallback below applies.
            clientBean.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            clientBean.imei = null;
        }

        clientBean.model = Build.MODEL;
        clientBean.osFamily = "Android";
        clientBean.osVersion = Build.VERSION.SDK;
        clientBean.sn = Build.SERIAL;
        clientBean.system = Build.VERSION.RELEASE;
        // An empty IMEI falls back to the build serial, then to fifteen zeros, so imei is never
        // null or empty on return.
        if (TextUtils.isEmpty(clientBean.imei)) {
            if (!TextUtils.isEmpty(clientBean.sn)) {
                clientBean.imei = clientBean.sn;
            } else {
                clientBean.imei = "000000000000000";
            }
        }

        return clientBean;
    }

    public static String buildUserAgent(Context context, String version, String channel) {
        StringBuilder sb = new StringBuilder("");
        ClientBean clientBean = buildClientBean(context);
        sb.append("EcloudTV/" + version).append(" (");
        // Parentheses, quotes and semicolons are removed because they delimit fields in the agent
        // string.
        String imei = clientBean.imei.replaceAll("[()\";]", "");
        String model = TextUtils.isEmpty(clientBean.model) ? "unknow" : clientBean.model.replaceAll("[()\";]", "");
        channel = TextUtils.isEmpty(channel) ? "unknow" : channel.replaceAll("[()\";]", "");
        // For example, version "1.0", model "X1", imei "123" and a null channel give "EcloudTV/1.0
        // (X1; 123; unknow) Android/" followed by the SDK value.
        sb.append(model).append("; " + imei).append("; " + channel).append(")").append(" Android/" + clientBean.osVersion);
        return sb.toString();
    }
}

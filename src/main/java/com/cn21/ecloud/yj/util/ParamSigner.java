/*
 * Builds the signed parameters for a request. fillCommonParams first adds device and request
 * fields to the caller's map, so they end up inside the encrypted text. The map is then joined
 * into a key=value string and encrypted with the app secret. An HMAC is taken over the ciphertext
 * plus the app id, the version and client type, and it is returned with them as plain fields.
 */
package com.cn21.ecloud.yj.util;

import android.util.Log;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.util.crypto.HmacUtil;
import com.cn21.ecloud.yj.util.crypto.UrlCrypto;

import java.util.HashMap;
import java.util.Map;

public class ParamSigner {

    // 拼接请求参数后加密并签名，失败时返回 null
    public static Map<String, String> buildSignedParams(Map<String, String> requestMap) {
        Map<String, String> paramMap = new HashMap<>();
        StringBuilder requestBodyBuilder = new StringBuilder();
        try {
            // The caller's map is changed in place, so it must be mutable; an immutable map throws
            // here and the method returns null.
            fillCommonParams(requestMap);
            for (Map.Entry<String, String> param : requestMap.entrySet()) {
                // An "&" goes before every entry but the first, so {a=1, b=2} joins to "a=1&b=2"
                // in the map's own iteration order; keys and values are appended as they are.
                if (!requestBodyBuilder.toString().isEmpty()) {
                    requestBodyBuilder.append("&");
                }
                requestBodyBuilder.append(param.getKey())
                        .append("=")
                        .append(param.getValue());
            }
            System.out.println("requestParamMap=" + requestBodyBuilder.toString());
            String encryptParams = UrlCrypto.encrypt(requestBodyBuilder.toString(),
                    "YOUR_APP_SECRET_");
            // The signed text ends with the same app id, version and client type "3" that are sent
            // as plain fields below.
            String signature = HmacUtil.sign(encryptParams
                    + "YOUR_APP_ID" + Constant2.VERSION + "3",
                    "YOUR_APP_SECRET_");
            paramMap.put("signature", signature);
            paramMap.put("params", encryptParams);
            paramMap.put("appId", "YOUR_APP_ID");
            paramMap.put("version", Constant2.VERSION);
            paramMap.put("clientType", "3");
        } catch (Exception e) {
            e.printStackTrace();
            paramMap = null;
        }
        return paramMap;
    }

    public static void fillCommonParams(Map<String, String> paramMap) {
        paramMap.put("appVersion", DeviceUtil.getEmptyValue());
        paramMap.put("osVersion", DeviceUtil.getSdkVersion());
        paramMap.put("mobileBrand", DeviceUtil.getBrand());
        paramMap.put("mobileModel", DeviceUtil.getModel());
        paramMap.put("timestamp", System.currentTimeMillis() + "");
        // Math.random() is below 1, so reqId is an integer from 0 to 9999.
        String reqId = String.valueOf((int) (Math.random() * 10000d));
        Log.i(">>>>>>>", "reqId, " + reqId);
        paramMap.put("reqId", reqId);
    }

}

/*
 * Signs session requests and applies Apache HttpClient timeouts. setAuthHeaders formats the
 * current time in GMT and signs it with getSignatrue. It then sends that same date in the Date
 * header, so the signed date and the sent date match. applyTimeouts copies timeouts from a config,
 * and getUUID gives a random id with no hyphens.
 */
package com.cn21.ecloud.yj.util;

import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.base.CloudSession;
import com.cn21.ecloud.yj.net.NetConfig;
import com.cn21.ecloud.yj.util.crypto.HmacUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public final class HttpUtils {
	
	public static String getSignatrue(String requestUrl, String sessionKey, String sessionSecret,
                                      String requestMethod, String date) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(NetConfig.SESSION_KEY_NAME + "=");
		strBuilder.append(sessionKey);
		strBuilder.append("&Operate=");
		strBuilder.append(requestMethod);
		
		// A missing leading slash is added: "files/list" and "/files/list" both sign as
		// RequestURI=/files/list.
		if(requestUrl.startsWith("/")){
			strBuilder.append("&RequestURI=");
		}
		else{
			strBuilder.append("&RequestURI=/");
		}
		strBuilder.append(requestUrl);
	
		strBuilder.append("&Date=");
		strBuilder.append(date);
	
		Log.v("httpSignature", strBuilder.toString());
		String signature = HmacUtil.sign(strBuilder.toString(), sessionSecret);		
		return signature;
	}
	
	public static void setAuthHeaders(HttpRequestBase proxyReq, CloudSession session, String reqUrl) {
		// With no session or session key, no auth headers are set.
		if (session == null || session.getSessionKey() == null){
			  return;
		 }
		Date now = new Date();
	    // Locale.US keeps day and month names in English, and the zone is forced to GMT to match
	    // the literal suffix.
	    SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
	    format.setTimeZone(TimeZone.getTimeZone("GMT"));
	    String nowDate = format.format(now);
	    String sessionKey = session.getSessionKey();
	    proxyReq.setHeader(NetConfig.SESSION_KEY_NAME, sessionKey);
	    proxyReq.setHeader("Signature", HttpUtils.getSignatrue(reqUrl, sessionKey, session.getSessionSecret(), proxyReq.getMethod(), nowDate));	    
	    proxyReq.setHeader("Date", nowDate);
	}
	
	public static void applyTimeouts(HttpClientConfig config,HttpClient client){
		int connectTimeout = config.getDefaultConnTimeout();
		int sendTimeout = config.getDefaultSendTimeout();
		int recvTimeout = config.getDefaultRecvTimeout();
		int soTimeout = sendTimeout;

		// The socket timeout is the larger of send and receive: send 10000 and receive 30000 give
		// 30000.
		if (soTimeout <= recvTimeout) {
			soTimeout = recvTimeout;
		}

		HttpParams params = client.getParams();

		params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
		params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, soTimeout);
	}
	
	public static String getUUID() {
        String uuidStr = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(uuidStr)) {
            uuidStr = String.valueOf(System.currentTimeMillis());
        }
        return uuidStr.replaceAll("-", "");
    }
}

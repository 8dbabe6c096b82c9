/*
 * Process-wide static settings for the network API: server hosts, gateway values, credentials,
 * client identity, timeouts and debug, proxy and HTTPS switches. Setters write the static fields.
 * platformServerHost and platformServerHostNew pick the HTTPS or HTTP host by USE_HTTPS and pass
 * it through server, which lets the yj.server system property override it.
 */
package com.cn21.sdk.family.netapi;

import com.cn21.sdk.family.netapi.request.TransferResponseStatusCodeResolver;
import com.cn21.sdk.util.DLog;

public class FamilyConfig {
	private final static String PLATFORM_SERVER_HOST = "http://api.cloud.189.cn/";
	private final static String SECURED_PLATFORM_SERVER_HOST = "https://api.cloud.189.cn/";
	private final static String PLATFORM_SERVER_HOST_NEW = "http://api.home.cloud.189.cn/";
	private final static String SECURED_PLATFORM_SERVER_HOST_NEW = "https://api.home.cloud.189.cn/";

	public final static String PLATFORM_SERVER_HOST_FOR_UPLOAD = "http://upload.cloud.189.cn/";
	public final static String PLATFORM_SERVER_HOST_FOR_PREVIEW = "http://preview.cloud.189.cn/"; 

	public final static String GATEWAY_VERSION = "2.3";
	public final static String GATEWAY_KEY = "21CN";
	
	/**
	 * Private, changed only through setUseHttps and read on each host lookup.
	 */
	private static boolean USE_HTTPS = false;

	public static boolean DEBUG = false;
	public static boolean IS_PROXY_ENABLE = false;
	public static String AppKey = null;
	public static String AppSecret = null;
	public static String SessionKey = "SessionKey";

	public static String CHANNEL = "";
	public static String VERSION = "";
	public static String CLIENT_TYPE = "";
	public static String UA = "";
	/**
	 * 15 * 1000 = 15000; the send and receive defaults below are 20000 and 60000.
	 */
	public static int DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;
	public static int DEFAULT_SEND_TIMEOUT = 20 * 1000;
	public static int DEFAULT_RECEIVE_TIMEOUT = 60 * 1000;

	public static String LOG_PATH = "";
	public static String pre_http_resp_date ;
	public static long pre_elapsed_time = 0 ;
	
	public static HttpRspListener httpRspListener = null;
	
	/**
	 * 转让协议返回状态码解析器
	 */
	public static final String RESOLVER_FOR_TRANSFER_CLASS_NAME = TransferResponseStatusCodeResolver.class.getName();

	// -------------------- tool for setting properties --------------// 
	public static void setDebugMode(boolean isDebug){
		// Keeps DEBUG and DLog's debug mode in step.
		DEBUG = isDebug;
		DLog.setInDebugMode(isDebug);
	}

	public static void setProxyEnable(boolean value) {
		FamilyConfig.IS_PROXY_ENABLE = value;
	}

	public static void setClientType(String clietType) {
		FamilyConfig.CLIENT_TYPE = clietType;
	}

	public static void setChannelId(String channelId) {
		FamilyConfig.CHANNEL = channelId;
	}

	public static void setAppVersion(String version) {
		FamilyConfig.VERSION = version;
	}

	public static void setUA(String ua) {
		FamilyConfig.UA = ua;
	}

	public static void setUseHttps(boolean useHttps) {
		FamilyConfig.USE_HTTPS = useHttps;
	}

	// -------------------- tool for setting properties --------------//
	
	public static String platformServerHost() {
		// For example, with USE_HTTPS true and no yj.server property, this returns the HTTPS host
		// constant unchanged.
		return server(USE_HTTPS ? SECURED_PLATFORM_SERVER_HOST : PLATFORM_SERVER_HOST);
	}

	public static String platformServerHostNew() {
		return server(USE_HTTPS ? SECURED_PLATFORM_SERVER_HOST_NEW
				: PLATFORM_SERVER_HOST_NEW);
	}

	/**
	 * The yj.server system property (a base URL) when it is set, else host. Each request takes
	 * its host once, when its class loads.
	 */
	private static String server(String host) {
		String server = System.getProperty("yj.server");
		// An unset or empty property falls back to the built-in host.
		if (server == null || server.isEmpty()) {
			return host;
		}
		// Normalises the override to end in "/" like the built-in hosts: a value without a
		// trailing slash gets one appended.
		return server.endsWith("/") ? server : server + "/";
	}
}

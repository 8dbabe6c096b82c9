/*
 * Collects the device's current network configuration into an NWConfigResult: network type and
 * name, gateway and proxy, then optionally local IPs and DNS servers. excute requires a context
 * and an available active network. It branches on Wi-Fi, mobile or Ethernet to fill the
 * type-specific fields. It checks the cancel flag before each stage, so a run cancelled midway
 * returns whatever was gathered so far.
 */
package com.cn21.nwqa.insp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.ProxyInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cn21.nwqa.NWCfgInspParm;
import com.cn21.nwqa.internal.Helper;
import com.cn21.nwqa.result.NWConfigResult;
import com.cn21.nwqa.util.DnsServersDetector;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 网络款口配置检测任务
 */
public final class NetworkConfigInsp extends BaseInspImpl {
	private static final String TAG = NetworkConfigInsp.class.getSimpleName();
	private Context mContext;
	private NWCfgInspParm mNwCfgInspParm;
	
	public NetworkConfigInsp(Context context, NWCfgInspParm nwCfgInspParm) {
		mContext = context;
		mNwCfgInspParm = nwCfgInspParm;
	}

	@Override
	public NWConfigResult excute() throws Throwable {
		if (isCancelled()) {
			throw new IllegalStateException("NetworkConfig任务取消");
		}

		if (mContext == null) {
			throw new IllegalStateException("context is null");
		}

		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			throw new IllegalStateException("ConnectivityManager is null");
		}

		NWConfigResult result = new NWConfigResult();

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// A missing or unavailable active network is treated as a failure, not as an empty result.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			throw new IllegalStateException("NetworkInfo is null");
		}
		// wifi
		if (!isCancelled() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			NetworkInfo.State wifiState = networkInfo.getState();
			// A connecting Wi-Fi network counts too. In any other Wi-Fi state, netType and the
			// other Wi-Fi fields stay unset.
			if (wifiState != null
					&& (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
				result.netType = "WIFI";

				// Wifi名称(Get from wifi manager), 默认网关(Get from dhcp info)
				WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				if (mWifiManager != null) {
					WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
					if (wifiInfo != null) {
						result.netName = wifiInfo.getSSID();
					}

					DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
					// The gateway is read only when the parameters enable it.
					if (dhcpInfo != null && mNwCfgInspParm.isEnableDefaultGateway()) {
						result.defaultGW = intIP2StringIP(dhcpInfo.gateway);
					}
					
					//代理
					result.proxy = getProxy(mContext);
				}
			}
		}
		else if (!isCancelled() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tel == null) {
				throw new IllegalStateException("TelephonyManager is null");
			}

			int mobileNetType = tel.getNetworkType();
			
			result.netName = tel.getNetworkOperatorName();
			// Maps the radio technology to a generation label. LTE is 4G, and any type not listed
			// falls back to MOBILE.
			switch (mobileNetType) {
    			case TelephonyManager.NETWORK_TYPE_LTE:
    				result.netType = "4G";
    				break;
    			
    			
    			//2GNetType
    			case TelephonyManager.NETWORK_TYPE_GPRS:
    			case TelephonyManager.NETWORK_TYPE_EDGE:
    			case TelephonyManager.NETWORK_TYPE_1xRTT:
    			case TelephonyManager.NETWORK_TYPE_CDMA:
    			case TelephonyManager.NETWORK_TYPE_IDEN:
    				result.netType = "2G";
    				break;
    			
    			//3GNetType
    			case TelephonyManager.NETWORK_TYPE_UMTS:
    			case TelephonyManager.NETWORK_TYPE_EVDO_0:
    			case TelephonyManager.NETWORK_TYPE_EVDO_A:
    			case TelephonyManager.NETWORK_TYPE_HSDPA:
    			case TelephonyManager.NETWORK_TYPE_HSUPA:
    			case TelephonyManager.NETWORK_TYPE_HSPA:
    			case TelephonyManager.NETWORK_TYPE_EVDO_B:
    			case TelephonyManager.NETWORK_TYPE_EHRPD:
    			case TelephonyManager.NETWORK_TYPE_HSPAP:
    				result.netType = "3G";
    				break;
    			
    			//情况特殊
    			default:
    				result.netType = "MOBILE";
    				break;
			}
			
			//代理(Get from Proxy)
			result.proxy = getProxy(mContext);
		} 
		else if(!isCancelled() && networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
			result.netType = "ETHERNET";
			// getActiveNetwork needs API 23, so older devices report only the type. The proxy here
			// is the host without its port.
			if (Build.VERSION.SDK_INT >= 23) {
				LinkProperties linkProperties = connMgr.getLinkProperties(connMgr.getActiveNetwork());
				if (linkProperties != null) {
					result.netName = linkProperties.getInterfaceName();
					ProxyInfo proxy = linkProperties.getHttpProxy();
					if (proxy != null) {
						result.proxy = proxy.getHost();
					}
				}
			}
		}
		
		// 本机IP
		if(!isCancelled() && mNwCfgInspParm.isEnableLocalIp()){
			if(result.localIps == null){
				result.localIps = new ArrayList<String>();
			}
			
			// Helper fills the list in place.
			Helper.getLocalIps(result.localIps, 0);
		}
		
		// 获取本地DNS信息
		if(!isCancelled() && mNwCfgInspParm.isEnableLocalDNS()) {
			if (result.dns == null) {
				result.dns = new ArrayList<String>();
			}
		
			// The detected servers are appended after any already in the list.
			String[] dnsServers = new DnsServersDetector(mContext).getServers();
			Collections.addAll(result.dns, dnsServers);
		}
			
		return result;
	}

	/**
	 * 把整型ip地址转换为字符串地址
	 * 
	 * @param num
	 *            int型ip地址
	 * @return 字符串地址
	 */
	private String intIP2StringIP(int num) {
		StringBuilder ip = new StringBuilder();

		// The int holds the first octet in its lowest byte, so each shift and mask yields the
		// octets in order. For example, 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF also drops
		// the sign bits that >> copies in.
		ip.append((num & 0xFF)).append('.').append((num >> 8) & 0xFF).append('.')
				.append((num >> 16) & 0xFF).append('.').append((num >> 24) & 0xFF);

		return ip.toString();
	}
	
	/**
	 * Returns host:port text or null. A fixed proxy address is used when the active network's
	 * extra info names one of three WAP access points, and otherwise the system default proxy host
	 * and port, if a host is set.
	 */
	private String getProxy(Context context) {
		String proxy = null;
		
		if(context != null){
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if(mConnectivityManager != null){
		        NetworkInfo mNetworkinfo = mConnectivityManager.getActiveNetworkInfo();
		        String mProxy = null;
		        
		        if (mNetworkinfo != null && mNetworkinfo.isAvailable()) {
		            String apn = mNetworkinfo.getExtraInfo();
		            if (!TextUtils.isEmpty(apn)
		                    && ("cmwap".equals(apn) || "uniwap".equals(apn))) {
		            	mProxy = "10.0.0.172:80";
		            } else if (!TextUtils.isEmpty(apn) && "ctwap".equals(apn)) {
		            	mProxy = "10.0.0.200:80";
		            } 
		        }
		        
		        proxy = mProxy;
			}
			
			// The system default proxy is the fallback whenever the APN check gave nothing,
			// including when no connectivity service exists.
			if (TextUtils.isEmpty(proxy)) {
				String mProxyHost = Proxy.getDefaultHost();
				int mProxyPort = Proxy.getDefaultPort();
				if (!TextUtils.isEmpty(mProxyHost)) {
					proxy = mProxyHost + ":" + mProxyPort;
				}
			}
		}
		
		return proxy;
	}
	
}

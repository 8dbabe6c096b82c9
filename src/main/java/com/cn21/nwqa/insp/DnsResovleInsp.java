/*
 * Resolves a host name to IP address strings for the inspector. The flag picks all addresses, only
 * IPv6 or only IPv4, and a positive maximum can cap the count. excute rejects cancelled or
 * empty-host runs, leaves the lookup and filtering to getDomainIp, and records the total time on
 * the result.
 */
package com.cn21.nwqa.insp;

import android.text.TextUtils;

import com.cn21.nwqa.result.DnsResolveResult;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DNS域名解析途径
 */
public final class DnsResovleInsp extends BaseInspImpl{
	private String mHost;

	private int mMaxIps;
	
	private int mFlag;

	public DnsResovleInsp(String host, int maxIps, int flag) {
		mHost = host;
		mMaxIps = maxIps;
		mFlag = flag;
	}
	
	// 解析域名, 按mFlag(0全部, 1仅IPv6, 2仅IPv4)和mMaxIps筛选地址, 并记录解析耗时
	private Map<String, Object> getDomainIp(String domain) throws UnknownHostException {
	    Map<String, Object> resultMap = new HashMap<String, Object>();  
	    String useTime = null;
	   
	    // useTime covers only the system lookup, not the filtering below, and is stored as a
	    // decimal string.
	    long startTime = System.currentTimeMillis();
	    InetAddress[] remoteInet = InetAddress.getAllByName(domain);
	    if(remoteInet != null) {  
        	useTime = "" + (System.currentTimeMillis() - startTime);
	    }
	    
	    if(remoteInet != null) {
			// The cap applies only when maxIps is positive and no larger than the address count.
			// For example, maxIps 2, flag 2 and addresses [v6, v4, v4, v4] keep the first two IPv4
			// ones. Otherwise every matching address is kept.
			if(mMaxIps > 0 && mMaxIps <= remoteInet.length) {
				int count = 0;
				List<InetAddress> inetAddressList = new ArrayList<InetAddress>();
				for(InetAddress inetAds: remoteInet) {
					if(inetAds != null){
						if(mFlag == 0){
							inetAddressList.add(inetAds);
							count++;
						}
						else if(2 == mFlag && (inetAds instanceof Inet4Address)){
							inetAddressList.add(inetAds);
							count++;
						} else if(1 == mFlag && (inetAds instanceof Inet6Address)){
							inetAddressList.add(inetAds);
							count++;
						}
						
						// Checked after each non-null address, so the loop stops as soon as the
						// cap is reached.
						if(count == mMaxIps)	
							break;
					}
				}
				
				InetAddress[] remoteInetChoose = new InetAddress[inetAddressList.size()];
				inetAddressList.toArray(remoteInetChoose);
				resultMap.put("remoteInet", remoteInetChoose);
			} else {
				List<InetAddress> inetAddressList = new ArrayList<InetAddress>();
				for(InetAddress inetAds: remoteInet) {
					if(inetAds != null){
						if(mFlag == 0){
							inetAddressList.add(inetAds);
						}
						else if(2 == mFlag && (inetAds instanceof Inet4Address)){
							inetAddressList.add(inetAds);
						} else if(1 == mFlag && (inetAds instanceof Inet6Address)){
							inetAddressList.add(inetAds);
						}
					}
				}
				InetAddress[] remoteInetChoose = new InetAddress[inetAddressList.size()];
				inetAddressList.toArray(remoteInetChoose);
				resultMap.put("remoteInet", remoteInetChoose);
			}
		
			resultMap.put("useTime", useTime);
		}
	    
	    return resultMap;  
	}
	
	
	@Override
	public DnsResolveResult excute() throws Throwable {
		// A cancelled task fails rather than returning an empty result, and the caller reports the
		// failure through onError.
		if (isCancelled()) {
			throw new IllegalStateException("DnsResolve任务取消");
		}

		if (TextUtils.isEmpty(mHost)) {
			throw new IllegalStateException("DnsResolve失败：Host is null!");
		}

		DnsResolveResult DnsResolveResult = new DnsResolveResult(mHost);
		// endTime stays -1 when no address array came back, and then cost and ips are left unset
		// on the result.
		long startTime = -1;
		long endTime = -1;
		startTime = System.currentTimeMillis();

		List<String> ips = new ArrayList<String>();
		
		// An unresolvable host surfaces here as the UnknownHostException thrown by getAllByName.
		Map<String, Object> resultMap = getDomainIp(mHost);
		
		if(resultMap == null)
			throw new IllegalStateException("DnsResolve失败：Unknown Host!");
		
		String useTime = (String)resultMap.get("useTime");
		InetAddress[] remoteInet = (InetAddress[])resultMap.get("remoteInet");	
		
		if(remoteInet != null){
			 for (InetAddress remoteAddr : remoteInet) {
                 ips.add(remoteAddr.getHostAddress());
             }  
			 
			 endTime = System.currentTimeMillis();  
        } else {
        	// 首次解析无结果且耗时超过10秒时再解析一次
        	if(Integer.parseInt(useTime) > 10000) {
        		resultMap = getDomainIp(mHost);
        		
        		remoteInet = null;
        		
        		if(resultMap == null)
        			throw new IllegalStateException("DnsResolve失败：Unknown Host!");
        		
        		remoteInet = (InetAddress[])resultMap.get("remoteInet");	
        		
        		if(remoteInet != null){
        			 for (InetAddress remoteAddr : remoteInet) {
   		                 ips.add(remoteAddr.getHostAddress());
   		             }  
        			 
        			 endTime = System.currentTimeMillis();  
       			} 
        	} 
        }

		if (endTime != -1) {
			DnsResolveResult.cost = endTime - startTime;
			// A filter that matches nothing still yields an empty list, which the inspector treats
			// as no IPs, so it skips the TCP and ping checks.
			DnsResolveResult.ips = (ArrayList<String>) ips;
		}
		
		return DnsResolveResult;
	} 
}

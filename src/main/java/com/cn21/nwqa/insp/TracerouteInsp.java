/*
 * Resolves the host once, then calls PingInsp.echo with rising ttls and appends each returned
 * PingRecord to a TracerouteResult. The trace stops as soon as a hop's ip matches the resolved
 * target. Cancellation is checked before starting and before every probe, and it throws rather
 * than returning the hops gathered so far.
 */
package com.cn21.nwqa.insp;

import android.text.TextUtils;

import com.cn21.nwqa.result.PingRecord;
import com.cn21.nwqa.result.TracerouteResult;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * 路由跟踪: 从ttl开始逐跳发出回显请求, 每跳记录应答的地址和耗时, 到达目标IP或走满hops跳为止.
 * A hop that did not answer is recorded as "*" with cost -1.
 */
public final class TracerouteInsp extends BaseInspImpl {
	static final int DEFAULT_HOPS = 30;

	private String mHost;
	private int mTimeout;
	private int mHops;
	private int mTtl;

	/**
	 * @param ttl the first ttl tried (traceroute's first hop), 1 when not above 0
	 */
	public TracerouteInsp(String host, int timeout, int hops, int ttl) {
		mHost = host;
		// A zero or negative value falls back to a default, so the timeout, hop count and first
		// ttl are always positive.
		mTimeout = timeout > 0 ? timeout : PingInsp.DEFAULT_TIMEOUT;
		mHops = hops > 0 ? hops : DEFAULT_HOPS;
		mTtl = ttl > 0 ? ttl : 1;
	}

	@Override
	public TracerouteResult excute() throws Throwable {
		if (isCancelled()) {
			throw new IllegalStateException("Traceroute任务取消");
		}

		if (TextUtils.isEmpty(mHost)) {
			throw new IllegalStateException("Traceroute失败：Host is null!");
		}

		TracerouteResult result = new TracerouteResult();
		result.host = mHost;
		result.ip = InetAddress.getByName(mHost).getHostAddress();
		result.timeout = mTimeout;
		result.hops = new ArrayList<PingRecord>();

		// With mTtl 1 and mHops 30, the loop probes ttls 1 through 30.
		for (int ttl = mTtl; ttl < mTtl + mHops; ttl++) {
			if (isCancelled()) {
				throw new IllegalStateException("Traceroute任务取消");
			}
			PingRecord hop = PingInsp.echo(result.ip, mTimeout, ttl);
			result.hops.add(hop);
			if (result.ip.equals(hop.ip)) {
				break;
			}
		}
		return result;
	}
}

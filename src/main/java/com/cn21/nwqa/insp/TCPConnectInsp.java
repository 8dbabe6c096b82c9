/*
 * Checks for cancellation and a network, then makes up to mTimes connection attempts, each on a
 * new socket, recording its start, round-trip time or error. Cancellation between attempts ends
 * the loop and returns the records made so far. With a timeout of 0 and times of -1, one attempt
 * runs with a 3000 ms limit.
 */
package com.cn21.nwqa.insp;

import android.content.Context;

import com.cn21.nwqa.NWQualityInspException;
import com.cn21.nwqa.result.TCPConnectResult;
import com.cn21.nwqa.util.NetworkUtil;

import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * TCP连通性检测: 对ip:port做times次TCP握手, 记录每次的开始时间和耗时(ms).
 * No network, a refused connection or a socket denied for want of the INTERNET permission ends
 * the whole inspection (negative codes); a timeout, an unreachable network or another failure is
 * recorded in that attempt's err.
 */
public final class TCPConnectInsp extends BaseInspImpl {
	static final int DEFAULT_TIMEOUT = 3000;

	private Context mContext;
	private String mHost;
	private String mIp;
	private int mPort;
	private int mTimeout;
	private int mTimes;

	public TCPConnectInsp(Context context, String host, String ip, int port, int timeout, int times) {
		mContext = context;
		mHost = host;
		mIp = ip;
		mPort = port;
		// Non-positive timeout and times fall back to 3000 ms and one attempt.
		mTimeout = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
		mTimes = times > 0 ? times : 1;
	}

	@Override
	public TCPConnectResult excute() throws Throwable {
		if (isCancelled()) {
			throw new IllegalStateException("TCPConnect任务取消");
		}

		// A null context skips the network check.
		if (mContext != null && NetworkUtil.getAvailableNetWorkInfo(mContext) == null) {
			throw new NWQualityInspException(NWQualityInspException.NW_ERROR_NO_NETWORK, "no network");
		}

		TCPConnectResult result = new TCPConnectResult();
		result.host = mHost;
		result.ip = mIp;
		result.port = mPort;
		result.timeout = mTimeout;
		result.details = new ArrayList<TCPConnectResult.TCPConnectRecord>();

		// Unlike the check on entry, cancellation here gives a shorter details list, not an
		// exception.
		for (int i = 0; i < mTimes && !isCancelled(); i++) {
			TCPConnectResult.TCPConnectRecord record = new TCPConnectResult.TCPConnectRecord();
			record.start = System.currentTimeMillis();
			// try-with-resources closes each socket, so every attempt is its own handshake.
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(mIp, mPort), mTimeout);
				record.rtt = (int) (System.currentTimeMillis() - record.start);
			} catch (SocketTimeoutException e) {
				record.err = new NWQualityInspException(NWQualityInspException.NW_ERROR_TIMEOUT, e);
			} catch (Exception e) {
				// errno as Android's and the JDK's messages name it
				String msg = String.valueOf(e.getMessage());
				// String.valueOf turns a null message into "null", so these checks never throw;
				// refused and permission errors abandon the records already gathered.
				if (msg.contains("ECONNREFUSED") || msg.contains("Connection refused")) {
					throw new NWQualityInspException(NWQualityInspException.NW_ERROR_ECONNREFUSED, e);
				} else if (msg.contains("EACCES") || msg.contains("Permission denied")) {
					throw new NWQualityInspException(NWQualityInspException.NW_ERROR_PERMISSION_DENIED, e);
				}
				boolean unreachable = e instanceof NoRouteToHostException || msg.contains("UNREACH") || msg.contains("unreachable");
				record.err = new NWQualityInspException(unreachable ? NWQualityInspException.NW_ERROR_ENETUNREACH
						: NWQualityInspException.NW_ERROR_EXCEPTION, e);
			}
			// rtt of -1 marks a failed attempt, whose err holds the cause.
			if (record.err != null) {
				record.rtt = -1;
			}
			result.details.add(record);
		}
		return result;
	}
}

package com.cn21.nwqa.insp;

import com.cn21.nwqa.result.PingRecord;
import com.cn21.nwqa.result.PingResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ping检测: 对一个IP发出times次回显请求, 记录每次的耗时(ms, 无应答为-1).
 * Uses the system ping command; where it cannot run, InetAddress.isReachable with the same ttl.
 */
public final class PingInsp extends BaseInspImpl {
	static final int DEFAULT_TIMEOUT = 1000;
	private static final Pattern REPLY = Pattern.compile("bytes from (\\S+?):?\\s.*time[=<]([\\d.]+)");
	private static final Pattern EXCEEDED = Pattern.compile("From (\\S+?):?\\s.*exceeded", Pattern.CASE_INSENSITIVE);

	private String mHost;
	private String mIp;
	private int mTimeout;
	private int mTtl;
	private int mTimes;

	public PingInsp(String host, String ip, int timeout, int ttl, int times) {
		mHost = host;
		mIp = ip;
		mTimeout = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
		mTtl = ttl;
		mTimes = times > 0 ? times : 1;
	}

	@Override
	public PingResult excute() throws Throwable {
		if (isCancelled()) {
			throw new IllegalStateException("Ping任务取消");
		}

		int[] cost = new int[mTimes];
		for (int i = 0; i < mTimes; i++) {
			if (isCancelled()) {
				throw new IllegalStateException("Ping任务取消");
			}
			cost[i] = echo(mIp, mTimeout, mTtl, false).cost[0];
		}

		PingResult result = new PingResult();
		result.host = mHost;
		result.record = new PingRecord(mIp, cost);
		return result;
	}

	/**
	 * One echo request to ip with the given ttl (0: system default). Returns the address that
	 * answered ("*" if none) and the cost in ms (-1 if none): the target itself, or a router on the
	 * way when the ttl ran out there.
	 */
	static PingRecord echo(String ip, int timeout, int ttl) throws IOException {
		return echo(ip, timeout, ttl, true);
	}

	private static PingRecord echo(String ip, int timeout, int ttl, boolean viaRouter) throws IOException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(ip.indexOf(':') >= 0 ? "ping6" : "ping");
		cmd.add("-n");
		cmd.add("-c");
		cmd.add("1");
		cmd.add("-W");
		cmd.add(String.valueOf(Math.max(1, (timeout + 999) / 1000)));
		if (ttl > 0) {
			cmd.add("-t");
			cmd.add(String.valueOf(ttl));
		}
		cmd.add(ip);

		long start = System.currentTimeMillis();
		try {
			Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			PingRecord record = null;
			try {
				for (String line; (line = reader.readLine()) != null; ) {
					Matcher reply = REPLY.matcher(line);
					Matcher exceeded = EXCEEDED.matcher(line);
					if (record == null && reply.find()) {
						record = new PingRecord(InetAddress.getByName(reply.group(1)).getHostAddress(), new int[]{(int) Math.round(Double.parseDouble(reply.group(2)))});
					} else if (record == null && exceeded.find()) {
						record = viaRouter ? new PingRecord(InetAddress.getByName(exceeded.group(1)).getHostAddress(), new int[]{(int) (System.currentTimeMillis() - start)}) : new PingRecord("*", new int[]{-1});
					}
				}
			} finally {
				reader.close();
			}
			// Exit code 1: sent, nothing came back. Any other failure (no permission for ICMP,
			// unknown option) falls through to isReachable.
			int exit = process.waitFor();
			if (record != null) {
				return record;
			} else if (exit == 1) {
				return new PingRecord("*", new int[]{-1});
			}
		} catch (IOException e) {
			// no ping command on this system
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new PingRecord("*", new int[]{-1});
		}

		start = System.currentTimeMillis();
		if (InetAddress.getByName(ip).isReachable(null, Math.max(ttl, 0), timeout)) {
			return new PingRecord(ip, new int[]{(int) (System.currentTimeMillis() - start)});
		}
		return new PingRecord("*", new int[]{-1});
	}
}

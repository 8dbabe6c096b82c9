/*
 * Runs a network quality inspection in stages on a background executor and reports each result to
 * an InspObserver. It reads the device network configuration first, then resolves the host. The
 * resolved IPs feed TCP connect checks on up to five threads, then optional ping checks on up to
 * three threads, and an optional traceroute ends the run. Each stage waits for the previous one to
 * finish. Parameters and the executor must be set before startInspectation, and cancel() stops the
 * inspections that exist while the shared isCancelled flag makes later stages skip.
 */
package com.cn21.nwqa;

import android.content.Context;

import com.cn21.nwqa.insp.DnsResovleInsp;
import com.cn21.nwqa.insp.NetworkConfigInsp;
import com.cn21.nwqa.insp.PingInsp;
import com.cn21.nwqa.insp.TCPConnectInsp;
import com.cn21.nwqa.insp.TracerouteInsp;
import com.cn21.nwqa.result.DnsResolveResult;
import com.cn21.nwqa.result.NWConfigResult;
import com.cn21.nwqa.result.PingResult;
import com.cn21.nwqa.result.TCPConnectResult;
import com.cn21.nwqa.result.TracerouteResult;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络质量检测工具类
 */
public class NWQualityInspector {
	Context mContext;
	private NWCfgInspParm mNwCfgInspParm;
	private HostInspParm mHostInspParm;
	private Executor mExecutor;
	InspObserver mObserver;
	boolean isCancelled;
	NetworkConfigInsp networkConfigInsp;
	DnsResovleInsp dnsResovleInsp;
	List<TCPConnectInsp> tcpConnectInsps;
	List<PingInsp> pingInsps;
	List<TracerouteInsp> tracerouteInsps;
	/**
	 * Total progress steps: one per TCP check, one per ping check and one for traceroute, plus two
	 * for the configuration and DNS steps, which count as done before any progress is reported.
	 */
	double totalSteps;
	/**
	 * Steps still outstanding. Each finished TCP, ping or traceroute step decrements it under its
	 * own lock to derive progress.
	 */
	AtomicInteger remainingSteps = new AtomicInteger(0);
	/**
	 * Last percentage passed to onNextResult, computed as (totalSteps - remaining) / totalSteps *
	 * 100.
	 */
	Integer progress = 0;
	DnsResolveResult dnsResolveResult;
	
	public void setContext(Context context) {
		mContext = context;
	}
	
	/**
	 * 设置网络设备配置检测参数
	 * 
	 * @param nwCfgInspParm
	 *            网络设备配置检测参数
	 */
	public void setNwCfgInspParm(NWCfgInspParm nwCfgInspParm) {
		mNwCfgInspParm = nwCfgInspParm;
	}

	/**
	 * 设置网络Host质量检测参数
	 * 
	 * @param hostInspParm
	 *            网络Host质量检测参数
	 */
	public void setHostInspParm(HostInspParm hostInspParm) {
		mHostInspParm = hostInspParm;
	}
	
	/**
	 * 设置Executor, 为null时使用单线程池.
	 */
	public void setExecutor(Executor executor) {
		if (executor == null) {
			mExecutor = Executors.newFixedThreadPool(1);
		} else {
			mExecutor = executor;
		}
	}
	
	/**
	 * Cancels every inspection created so far. It returns true only when an observer is present,
	 * and only then sets the shared flag so the running stages skip what remains and fires
	 * onCancel.
	 */
	public boolean cancel() {
		if (networkConfigInsp != null) {
			networkConfigInsp.cancel();
		}
		
		if (dnsResovleInsp != null) {
			dnsResovleInsp.cancel();
		}
		
		if(tcpConnectInsps != null && tcpConnectInsps.size() > 0) {
			for(TCPConnectInsp insp: tcpConnectInsps)
				insp.cancel();
		}
		
		if(pingInsps != null && pingInsps.size() > 0) {
			for(PingInsp insp: pingInsps)
				insp.cancel();
		}
		
		if(tracerouteInsps != null && tracerouteInsps.size() > 0) {
			for(TracerouteInsp insp: tracerouteInsps)
				insp.cancel();
		}
		
		if (mObserver != null) {
			isCancelled = true;
			mObserver.onCancel();

			return true;
		}

		return false;
	}
	
	public boolean isCancelled() {
		return isCancelled;
	}
	
	/**
	 * 开始网络综合质量检测
	 * 
	 * @param observer
	 *            网络综合质量检测监控接口
	 * @return true 表示检测开始, false表示无法检测, 可能参数设置有问题.
	 */
	public boolean startInspectation(InspObserver observer) {
		mObserver = observer;
		
		// Both parameter objects are required, and the observer, if given, is told why the start
		// was refused.
		if (mNwCfgInspParm == null || mHostInspParm == null) {
			if(mObserver != null){
				mObserver.onError(new Throwable("No necessary parameters"));
			}
			
			return false;
		}
		
		// Captured here so setter calls made after this point do not change the run already
		// queued.
		final NWCfgInspParm nwCfgInspParm = mNwCfgInspParm;
		final HostInspParm hostInspParm = mHostInspParm;
		// The whole run happens on mExecutor, so this method returns true as soon as it is queued,
		// and all callbacks arrive on executor or pool threads.
		mExecutor.execute(new Runnable(){
			@Override
			public void run() {
				try {

					if (!isCancelled()) {
						mObserver.onStart();
					}

					if (!isCancelled()) {
						networkConfigInsp = new NetworkConfigInsp(mContext, nwCfgInspParm);
						NWConfigResult nwCfgResult = networkConfigInsp.excute();
						// Configuration and DNS results are both reported with progress 0.
						mObserver.onNextResult(nwCfgResult, 0);
					}

					if (!isCancelled()) {
						dnsResovleInsp = new DnsResovleInsp(hostInspParm.getHost(), hostInspParm.getMaxIps(), hostInspParm.getFlag());
						dnsResolveResult = dnsResovleInsp.excute();
						mObserver.onNextResult(dnsResolveResult, 0);
					}

					// Without resolved IPs only the traceroute step can still report, so remaining
					// is 1 or 0. For example, 3 IPs with ping and traceroute on give totalSteps 3
					// + 2 + 3 + 1 = 9 and remaining 7.
					totalSteps = hostInspParm.isEnableTraceroute() ? 3 : 2;
					remainingSteps.set((int)totalSteps - 2);
					if (dnsResolveResult != null && dnsResolveResult.ips != null && dnsResolveResult.ips.size() > 0) {
						totalSteps = dnsResolveResult.ips.size() * 1 + 2;
						if (hostInspParm.isEnablePing())
							totalSteps += dnsResolveResult.ips.size();
						if (hostInspParm.isEnableTraceroute()) {
							totalSteps += 1;
						}
						
						remainingSteps.set((int)totalSteps - 2);
					}	
					
					if (!isCancelled() && dnsResolveResult != null && dnsResolveResult.ips != null && dnsResolveResult.ips.size() > 0) {
						tcpConnectInsps = new CopyOnWriteArrayList<TCPConnectInsp>();

						for (String ip : dnsResolveResult.ips) {
							TCPConnectInsp insp = new TCPConnectInsp(mContext, hostInspParm.getHost(),
									ip, hostInspParm.getPort(), hostInspParm.getTcpConnectTimeout(), hostInspParm.getTcpConnectTimes());
							tcpConnectInsps.add(insp);
						}
						
						// Pool size is min(5, IP count). The count is at least 1 here, because a
						// fixed pool of zero threads would be rejected.
						ExecutorService exec = Executors.newFixedThreadPool(tcpConnectInsps.size() >= 5?5:tcpConnectInsps.size());
						for(final TCPConnectInsp insp: tcpConnectInsps) {
							exec.execute(new Runnable() {
								@Override
								public void run() {
									try {
										if (!isCancelled()) {
											TCPConnectResult tcpConnectResult = insp.excute();

											// The decrement, the progress value and the callback
											// happen under one lock, so results arrive one at a
											// time with non-decreasing progress. With 9 total
											// steps and 7 remaining, the first result gets (9 - 6)
											// / 9 * 100 = 33.
											synchronized (remainingSteps) {
												int newCount = remainingSteps.decrementAndGet();
												progress = (int) (((totalSteps - newCount) / totalSteps) * 100);
												mObserver.onNextResult(tcpConnectResult, progress);
											}
										}
									} catch (Throwable e) {
										e.printStackTrace();
										// Only a NWQualityInspException with a negative error code
										// aborts the run: the flag is set and onError is sent
										// once, and TCP tasks not yet started then skip their
										// check. Other failures are only printed, and their step
										// is never counted.
										if(e instanceof NWQualityInspException) {
											int errCode = ((NWQualityInspException) e).getErrCode();
											if(errCode < 0) {
												synchronized (remainingSteps) {
													if (!isCancelled()) {
														isCancelled = true;
														mObserver.onError(e);
													}
												}
											}
										}
									}
								}
							});
						}
						
						// Polls every 200 ms until every TCP task ends, so pings start only after
						// all connects. An interrupt ends the wait early.
						exec.shutdown();
						for (;;) {
							try {
								if (exec.awaitTermination(200, TimeUnit.MILLISECONDS)) {
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
						}
					}

					if (!isCancelled() && hostInspParm.isEnablePing() && dnsResolveResult != null && dnsResolveResult.ips != null && dnsResolveResult.ips.size() > 0) {
						pingInsps = new CopyOnWriteArrayList<PingInsp>();

						for (String ip : dnsResolveResult.ips) {
							PingInsp insp = new PingInsp(hostInspParm.getHost(), ip, hostInspParm.getPingTimeout(),
									hostInspParm.getTtl(), hostInspParm.getPingTimes());
							pingInsps.add(insp);
						}
						
						// Pings use min(3, IP count) threads. A ping that throws is only printed,
						// and its step is never counted toward progress.
						ExecutorService exec = Executors.newFixedThreadPool(pingInsps.size() >= 3?3:pingInsps.size());
						for(final PingInsp insp: pingInsps) {
							exec.execute(new Runnable() {
								@Override
								public void run() {
									try {
										PingResult pingResult = insp.excute();

										synchronized (remainingSteps) {
											int newCount = remainingSteps.decrementAndGet();
											progress = (int) (((totalSteps - newCount) / totalSteps) * 100);
											mObserver.onNextResult(pingResult, progress);
										}
									} catch (Throwable e) {
										e.printStackTrace();
									}
								}
							});
						}
						
						exec.shutdown();
						for (;;) {
							try {
								if (exec.awaitTermination(200, TimeUnit.MILLISECONDS)) {
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
						}
					}
					
					// Traceroute runs on the run thread itself and is kept in a list only so
					// cancel() can reach it.
					if(!isCancelled() && hostInspParm.isEnableTraceroute()) {
						
						TracerouteInsp traceInsp = new TracerouteInsp(hostInspParm.getHost(), hostInspParm.getPingTimeout(), hostInspParm.getTraceRouteHops(), hostInspParm.getTtl());
						tracerouteInsps = new CopyOnWriteArrayList<TracerouteInsp>();
						tracerouteInsps.add(traceInsp);
						
						TracerouteResult traceRet = traceInsp.excute();
						
						synchronized (remainingSteps) {
							int newCount = remainingSteps.decrementAndGet();
							progress = (int) (((totalSteps - newCount) / totalSteps) * 100);
							mObserver.onNextResult(traceRet, progress);
						}
						
					}
					
					// onComplete fires only if neither cancel() nor a TCP error has set the flag.
					if(!isCancelled()) {
						mObserver.onComplete();
					}

				} catch (Throwable e) {
					mObserver.onError(e);
				}
			}
		});
		
		return true;
	}
}

/*
 * Runs one network diagnosis for a ProbeRequest as a single background job, in order: device
 * network info, a DNS lookup of the host, ping and TCP probes against each resolved address, then
 * a traceroute. Each step reports to the ProbeListener through onResult along with its result
 * type. The ping and TCP steps depend on dnsResult, so they probe nothing when DNS is disabled or
 * returned no addresses. Cancellation works through a shared volatile flag that each step checks
 * before it starts, together with cancel calls on the subtasks already created.
 */
package com.cn21.ued.apm.network;

import android.content.Context;

import com.cn21.ued.apm.listener.ProbeListener;
import com.cn21.ued.apm.probe.DnsLookupTask;
import com.cn21.ued.apm.probe.PingTask;
import com.cn21.ued.apm.probe.TcpProbeTask;
import com.cn21.ued.apm.probe.TraceTask;
import com.cn21.ued.apm.result.DnsResult;
import com.cn21.ued.apm.result.NetworkInfoData;
import com.cn21.ued.apm.result.PingResult2;
import com.cn21.ued.apm.result.TcpProbeResult;
import com.cn21.ued.apm.result.TraceResult;
import com.cn21.ued.apm.util.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkProbeTask {

  /**
   * Subtasks are kept in fields so that cancel can reach the ones already running; each list is
   * replaced when its step starts.
   */
  private NetworkInfoCollector infoTask;
  private DnsLookupTask dnsTask;
  private List<PingTask> pingTasks;
  private List<TcpProbeTask> tcpTasks;
  private List<TraceTask> traceTasks;

  private ProbeRequest request;
  private ProbeConfig config;

  private Context context;
  private Executor executor;
  private AtomicInteger counter = new AtomicInteger(0);

  /**
   * Written by resolveDns and read by the ping and TCP steps; it stays null when DNS is disabled.
   */
  private DnsResult dnsResult;

  private volatile boolean cancelled; // 当前任务是否被取消

  public void setRequest(ProbeRequest request) {
    this.request = request;
  }

  public void setConfig(ProbeConfig config) {
    this.config = config;
  }

  public ProbeRequest getRequest() {
    return request;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * A null executor becomes a new one-thread pool, so a task built by NetworkProbeFactory still
   * has a pool to run on.
   */
  public void setExecutor(Executor executor) {
    if (executor == null) {
      this.executor = Executors.newFixedThreadPool(1);
    } else {
      this.executor = executor;
    }
  }

  /**
   * Cancels every subtask created so far, but sets the flag and returns true only when a listener
   * is registered, after calling its onCancel. With no listener it returns false and isCancelled
   * stays false.
   */
  public boolean cancel() {
    boolean cancelled = false;
    // DNS Lookup
    if (dnsTask != null) {
      dnsTask.cancel();
    }

    if (infoTask != null) {
      infoTask.cancel();
    }

    // Ping
    if (pingTasks != null && pingTasks.size() > 0) {
      for (PingTask task : pingTasks) {
        task.cancel();
      }
    }

    // TCP Probe
    if (tcpTasks != null && tcpTasks.size() > 0) {
      for (TcpProbeTask task : tcpTasks) {
        task.cancel();
      }
    }

    // TraceTask
    if (traceTasks != null && traceTasks.size() > 0) {
      for (TraceTask task : traceTasks) {
        task.cancel();
      }
    }

    if (listener != null) {
      listener.onCancel();
      cancelled = true;
      this.cancelled = cancelled;
    }
    return cancelled;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  /**
   * Type of the most recent result; it is overwritten by each step and by every ping or TCP worker
   * thread.
   */
  Integer resultType = -1;
  ProbeListener listener;

  /**
   * Returns at once, because the work runs on the executor. When the request, config or listener
   * is missing, nothing is queued and onError is raised instead.
   */
  public void start(final ProbeListener listener) {
    try {
      this.listener = listener;
      if (request != null && config != null && this.listener != null) {
        this.executor.execute(new Runnable() {
          @Override
          public void run() {
            try {

              // A cancel made before the job begins skips onStart; the later steps check the flag
              // themselves.
              if (!isCancelled()) {
                NetworkProbeTask.this.listener.onStart();
              }
              // 开启探测任务
              collectDeviceInfo();
              // Host转IP
              resolveDns();
              // Ping探测
              probeHosts();
              // TCP连接测试
              probeAddresses();
              // Traceroute
              runTrace();

              // Ping and TCP work runs on its own pools, each awaited before the next step, so
              // onFinish follows all of their results.
              if (!isCancelled()) {
                NetworkProbeTask.this.listener.onFinish();
              }
            } catch (Exception ex) {
              // resolveDns has no catch of its own, and probeAddresses can throw
              // InterruptedException, so a failure in either lands here and skips the remaining
              // steps and onFinish.
              Logger.error("uxSDK", Logger.getStackTraceString(ex));
            } catch (Throwable th) {
              Logger.error("uxSDK", Logger.getStackTraceString(th));
            }
          }
        });
      } else {
        this.listener.onError(new Exception("No necessary parameters"));
      }
    } catch (Exception ex) {
      Logger.error("uxSDK", Logger.getStackTraceString(ex));
    } catch (Throwable th) {
      Logger.error("uxSDK", Logger.getStackTraceString(th));
    }
  }

  final void probeHosts() {
    try {
      if (!isCancelled() && request.isPingEnabled()) {
        // There is nothing to ping without resolved addresses, for example when DNS is disabled.
        if (dnsResult == null || dnsResult.addresses == null || dnsResult.addresses.size() <= 0) {
          return;
        }
        pingTasks = new ArrayList<>();
        for (String ip : dnsResult.addresses) {
          PingTask pingTask = new PingTask(context, request.getHost(), ip, request.getPort());
          pingTasks.add(pingTask);
        }

        // The pool size is min(count, 5): 8 addresses give 5 threads and 2 give 2; the early
        // return above guarantees at least one.
        int threadCount = pingTasks.size() >= 5 ? 5 : pingTasks.size();
        // 创建最多5个线程的线程池
        ExecutorService service = Executors.newFixedThreadPool(threadCount);
        for (PingTask t : pingTasks) {
          final PingTask pingTask = t;
          service.execute(new Runnable() {
            @Override
            public void run() {
              try {
                // Checked per task, so a cancel stops ping tasks that are still queued in the
                // pool.
                if (!isCancelled()) {
                  PingResult2 result = pingTask.ping();
                  final Integer type = PingResult2.getType();
                  resultType = type;
                  if (listener != null) {
                    listener.onResult(result, type);
                  }
                }
              } catch (Exception ex) {
                Logger.error("uxSDK", Logger.getStackTraceString(ex));
              } catch (Throwable th) {
                Logger.error("uxSDK", Logger.getStackTraceString(th));
              }
            }
          });
        }
        // 所有任务提交完成后，要关闭线程池
        service.shutdown();
        // shutdown lets the queued tasks finish, and the wait that follows has no practical time
        // limit.
        service.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
      }
    } catch (Exception ex) {
      Logger.error("uxSDK", Logger.getStackTraceString(ex));
    } catch (Throwable th) {
      Logger.error("uxSDK", Logger.getStackTraceString(th));
    }
  }

  final void collectDeviceInfo() {
    try {
      if (!isCancelled()) {
        // A new collector is made for each run and stored so that cancel can reach it.
        infoTask = new NetworkInfoCollector(context);
        NetworkInfoData data = infoTask.getNetworkData();
        resultType = NetworkInfoData.getType();
        if (listener != null) {
          listener.onResult(data, resultType);
        }
      }
    } catch (Exception ex) {
      Logger.error("uxSDK", Logger.getStackTraceString(ex));
    } catch (Throwable th) {
      Logger.error("uxSDK", Logger.getStackTraceString(th));
    }
  }

  final void resolveDns() {
    if (!isCancelled() && request.isDnsEnabled()) {
      dnsTask = new DnsLookupTask(request.getHost());
      // Runs synchronously, and its addresses feed the ping and TCP steps.
      dnsResult = dnsTask.lookup();
      resultType = DnsResult.getType();
      if (listener != null) {
        listener.onResult(dnsResult, resultType);
      }
    }
  }

  final void runTrace() {
    if (!isCancelled() && request.isTraceEnabled()) {
      TraceTask traceTask = new TraceTask(request.getHost());
      // Only one trace task is made, and it targets the host name rather than a resolved IP.
      traceTasks = new ArrayList<>();
      traceTasks.add(traceTask);
      TraceResult traceResult = traceTask.trace();
      final Integer type = TraceResult.getType();
      resultType = type;
      if (listener != null) {
        listener.onResult(traceResult, type);
      }
    }
  }

  final void probeAddresses() throws InterruptedException {
    if (!isCancelled() && request.isTcpEnabled()) {
      if (dnsResult == null || dnsResult.addresses == null || dnsResult.addresses.size() <= 0) {
        return;
      }

      tcpTasks = new ArrayList<>();

      for (String ip : dnsResult.addresses) {
        TcpProbeTask task = new TcpProbeTask(request.getHost(), ip);
        tcpTasks.add(task);
      }

      // The pool size is min(count, 3); for example, 4 addresses share 3 threads.
      int threadCount = tcpTasks.size() >= 3 ? 3 : tcpTasks.size();
      // 创建最多3个线程的线程池
      ExecutorService service = Executors.newFixedThreadPool(threadCount);
      for (TcpProbeTask t : tcpTasks) {
        final TcpProbeTask tcpTask = t;
        service.execute(new Runnable() {
          @Override
          public void run() {
            // Unlike the ping workers, this body has no catch, so an exception from probe ends
            // that task without a result callback.
            if (!isCancelled()) {
              TcpProbeResult result = tcpTask.probe();
              final Integer type = TcpProbeResult.getType();
              resultType = type;
              if (listener != null) {
                listener.onResult(result, type);
              }
            }
          }
        });
      }
      // 所有任务提交完成后，要关闭线程池
      service.shutdown();
      service.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
    }
  }

}

/*
 * Runs NWQualityInspBuilder inspections against loopback and checks the order of results the
 * observer receives. The expected order is network configuration, DNS, TCP connect, ping and
 * traceroute, followed by complete. inspect collects every callback into one list in arrival order
 * and waits on a latch that onComplete or onError releases, so each test sees the whole sequence
 * and how it ended. A listening port yields all five results. A closed port stops after the TCP
 * failure, and a DNS filter that keeps no address skips TCP and ping.
 */
package com.cn21.nwqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn21.nwqa.result.DnsResolveResult;
import com.cn21.nwqa.result.InspResult;
import com.cn21.nwqa.result.NWConfigResult;
import com.cn21.nwqa.result.PingResult;
import com.cn21.nwqa.result.TCPConnectResult;
import com.cn21.nwqa.result.TracerouteResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NWQualityInspectorTest {

    /** The progress given with the last result. */
    private static int lastProgress;

    /** Runs an inspection of 127.0.0.1:port and returns its results, then "complete" or the error. */
    private static List<Object> inspect(int port, int flag) throws Exception {
        // Written by the observer callbacks, and read only after the latch await, which orders
        // those writes before the read.
        final List<Object> events = new ArrayList<Object>();
        final CountDownLatch done = new CountDownLatch(1);
        NWQualityInspBuilder builder = new NWQualityInspBuilder(RuntimeEnvironment.getApplication());
        // Adds the network configuration step with local IP and DNS server detection.
        builder.withNWCfgInsp().localIpDetect(true).localDNSDetect(true);
        // Requests two TCP connects and two pings; the flag is passed through unchanged.
        builder.withHostInsp("127.0.0.1", port).flag(flag).tcpConnectTimes(2).pingTimes(2);
        builder.build().startInspectation(new InspObserver() {
            public void onStart() {}
            public void onCancel() {}
            public void onComplete() { events.add("complete"); done.countDown(); }
            public void onError(Throwable e) { events.add(e); done.countDown(); }
            // lastProgress keeps the totalNumber of the latest result, and the third test expects
            // it to reach 100.
            public void onNextResult(InspResult result, int totalNumber) { events.add(result); lastProgress = totalNumber; }
        });
        // Fails instead of hanging if neither onComplete nor onError arrives within 60 s.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        return events;
    }

    @Test
    public void inspectsALoopbackHostStepByStep() throws Exception {
        // Port 0 picks a free port, and the backlog of 5 lets both TCP connects complete even
        // though accept is never called.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        List<Object> events = inspect(server.getLocalPort(), 0);
        // Closed only after the inspection has finished.
        server.close();

        // The event list is the failure message. The six events are config, DNS, TCP, ping,
        // traceroute and complete.
        assertEquals(events.toString(), 6, events.size());
        NWConfigResult config = (NWConfigResult) events.get(0);
        assertTrue(config.localIps != null && config.dns != null);
        assertEquals("[127.0.0.1]", ((DnsResolveResult) events.get(1)).ips.toString());
        TCPConnectResult tcp = (TCPConnectResult) events.get(2);
        assertEquals(2, tcp.details.size());
        // A null err marks a successful connect.
        assertEquals(null, tcp.details.get(0).err);
        PingResult ping = (PingResult) events.get(3);
        assertTrue(ping.record.cost[0] >= 0 && ping.record.cost[1] >= 0);
        TracerouteResult trace = (TracerouteResult) events.get(4);
        // The last hop of a loopback traceroute is the target itself.
        assertEquals("127.0.0.1", trace.hops.get(trace.hops.size() - 1).ip);
        assertEquals("complete", events.get(5));
    }

    @Test
    public void aClosedPortEndsTheInspectionWithTheTcpFailure() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // Closing the socket before the inspection leaves a port on which connects are refused.
        server.close();
        List<Object> events = inspect(server.getLocalPort(), 0);

        // The three events are config, DNS and then the exception, with no ping, traceroute or
        // complete.
        assertEquals(events.toString(), 3, events.size());
        NWQualityInspException e = (NWQualityInspException) events.get(2);
        assertEquals(NWQualityInspException.NW_ERROR_ECONNREFUSED, e.getErrCode());
    }

    @Test
    public void aDnsStepThatKeepsNoAddressSkipsTcpAndPing() throws Exception {
        // flag 1 keeps IPv6 addresses only: 127.0.0.1 gives none
        List<Object> events = inspect(1, 1);

        // The four events are config, DNS, traceroute and complete. Port 1 is never contacted
        // because the TCP step is skipped.
        assertEquals(events.toString(), 4, events.size());
        assertTrue(events.get(2) instanceof TracerouteResult);
        // Progress still reaches 100 even though two steps were skipped.
        assertEquals(100, lastProgress);
        assertEquals("complete", events.get(3));
    }
}

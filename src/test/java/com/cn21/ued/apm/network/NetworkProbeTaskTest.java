package com.cn21.ued.apm.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn21.ued.apm.listener.ProbeListener;
import com.cn21.ued.apm.result.DnsResult;
import com.cn21.ued.apm.result.PingResult2;
import com.cn21.ued.apm.result.TcpProbeResult;
import com.cn21.ued.apm.result.TraceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTaskTest {

    @Test
    public void probesALoopbackHost() throws Exception {
        // Concurrent collections, because the probe's callbacks write them and the test thread
        // reads them after the latch.
        final Map<Integer, Object> results = new ConcurrentHashMap<Integer, Object>();
        final Set<Integer> deliveredBeforeFinish = ConcurrentHashMap.newKeySet();
        // onResult and onFinish both count down, six times in all.
        final CountDownLatch done = new CountDownLatch(6);
        NetworkProbeFactory factory = new NetworkProbeFactory(RuntimeEnvironment.getApplication());
        factory.setRequest(new ProbeRequest("127.0.0.1", 80));
        factory.setConfig(new ProbeConfig());
        factory.build().start(new ProbeListener() {
            public void onStart() {}
            // Snapshots the result types present when finish arrives. The last assertion compares
            // this snapshot with the final set, so a result arriving after onFinish fails the
            // test.
            public void onFinish() { deliveredBeforeFinish.addAll(results.keySet()); done.countDown(); }
            public void onCancel() {}
            public void onError(Exception e) {}
            public void onResult(Object result, Integer type) { results.put(type, result); done.countDown(); }
        });

        assertTrue(results.toString(), done.await(60, TimeUnit.SECONDS));
        assertEquals("[127.0.0.1]", ((DnsResult) results.get(DnsResult.getType())).addresses.toString());
        assertTrue(((PingResult2) results.get(PingResult2.getType())).costs[0] >= 0);
        // With the default ProbeConfig, three TCP probe costs are expected.
        assertEquals(3, ((TcpProbeResult) results.get(TcpProbeResult.getType())).costs.length);
        // The first hop line starts with hop number 1 and then the loopback address.
        assertTrue(((TraceResult) results.get(TraceResult.getType())).hops.get(0).startsWith("1 127.0.0.1 "));
        assertEquals(results.keySet(), deliveredBeforeFinish);
    }
}

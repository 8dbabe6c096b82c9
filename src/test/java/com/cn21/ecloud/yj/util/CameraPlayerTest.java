/*
 * Checks that CameraPlayer can use a DeviceInfo whose DDNS address, user name and password are
 * encrypted with CipherUtils. The player queries a local HTTP server for the device, reports a
 * successful connection to its listener, and then reports that playback started. Each listener
 * callback is recorded as a string in heard, and the assertions read heard by index, so the
 * connection event has to arrive before the play event. tearDown destroys the player before it
 * stops the server.
 */
package com.cn21.ecloud.yj.util;

import static org.junit.Assert.assertEquals;
import static standin.TestSupport.await;

import android.view.TextureView;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A P2P camera opens through the device stand-in (com.avd.dev) after the DDNS calls, and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayerTest {

    private HttpServer ddns;
    private CameraPlayer player;
    /**
     * Listener callbacks append here and await polls its size, so the position of each entry fixes
     * the order of events.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        // player is still null when the test fails before constructing it.
        if (player != null) {
            player.destroy();
        }
        // stop(0) closes the server without waiting for open exchanges.
        ddns.stop(0);
    }

    @Test
    public void opensTheCameraAndPlays() throws Exception {
        startDdns();
        // The key and IV are built from DeviceUtil helpers, and this same pair encrypts the DDNS
        // URL, the user name and the password below.
        String key = DeviceUtil.interleave(DeviceUtil.shiftToString(0) + StringDecoder.decode("T2xKZGxO"));
        String iv = DeviceUtil.interleave(DeviceUtil.shiftToString(1) + StringDecoder.decode("RkpqbEZh"));
        DeviceInfo device = new DeviceInfo();
        device.deviceCode = "cam-1";
        device.mediaInfo = new MediaUrlResult();
        device.mediaInfo.DDNS = CipherUtils.encrypt("http://127.0.0.1:" + ddns.getAddress().getPort(), key, iv);
        device.mediaInfo.username = CipherUtils.encrypt("admin", key, iv);
        device.mediaInfo.password = CipherUtils.encrypt("secret", key, iv);
        // Resets a static field that every test in the same JVM shares.
        Constant2.iptvFunction = null;

        player = new CameraPlayer(device, new TextureView(RuntimeEnvironment.getApplication()));
        player.setListener(new Listener());
        player.openCamera();
        // await returns once at least one callback is recorded, and that first one must be the
        // connection success with its message text.
        await(() -> heard.size() >= 1);
        assertEquals("connected true 摄像机连接成功", heard.get(0));

        player.startVideoPlay(0);
        await(() -> heard.size() >= 2);
        // onPlayStateChanged records only the flag, so the message is not compared.
        assertEquals("playing true", heard.get(1));
    }

    /** The vendor DDNS server: where device cam-1 is and which distribute server relays it. */
    private void startDdns() throws IOException {
        // Port 0 lets the OS choose a free port, and a backlog of 0 leaves the queue length to the
        // system default.
        ddns = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The /device/info reply is JSON with the device status, link type and address, plus the
        // TURN and STUN servers.
        ddns.createContext("/device/info", ex -> answer(ex, "{\"result\":1,\"device\":{\"status\":1,\"linkTypeId\":2,"
                + "\"ip\":\"127.0.0.1\",\"port\":8000},\"server\":{\"turn\":\"127.0.0.1:3478\",\"stun\":\"127.0.0.1:3479\"}}"));
        // The tcpserver reply points back at this same server's port, after a {result=ok} prefix.
        ddns.createContext("/device/tcpserver", ex -> answer(ex, "{result=ok}127.0.0.1:" + ddns.getAddress().getPort()));
        ddns.createContext("/device/tcpinfo", ex -> answer(ex, "127.0.0.1:7000"));
        ddns.start();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        // A query without uid=cam-1 gets a 404 with no body.
        boolean known = exchange.getRequestURI().getQuery().contains("uid=cam-1");
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells HttpServer that no body follows.
        exchange.sendResponseHeaders(known ? 200 : 404, known ? bytes.length : -1);
        if (known) {
            exchange.getResponseBody().write(bytes);
        }
        // close ends the exchange, so the client sees a complete response.
        exchange.close();
    }

    /**
     * Records connection, play-state and error callbacks into heard. Snapshot, record and info
     * callbacks are ignored.
     */
    private class Listener implements CameraPlayer.CameraPlayerListener {
        public void onCameraConnection(boolean connected, String message) {
            heard.add("connected " + connected + " " + message);
        }

        public void onPlayStateChanged(boolean started, String message) {
            heard.add("playing " + started);
        }

        public void onSnapshotResult(boolean success, String message) {
        }

        public void onRecordResult(boolean success, String message) {
        }

        public void onError(String message) {
            // An error takes the index that an assertion expects, so the failing equals shows the
            // error text.
            heard.add("error " + message);
        }

        public void onInfo(String message) {
        }
    }
}

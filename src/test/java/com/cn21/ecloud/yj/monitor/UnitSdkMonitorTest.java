/*
 * Drives UnitSdkMonitor against the server that ServerMain.shared provides. liveDevice loads a
 * device and its media URL through DeviceLoader; each test then binds the device, starts playback
 * and waits for the callback. The callback records events in order as strings, which the tests
 * compare whole. One test expects a playing state and a view in the container. The other breaks
 * the URL and expects an error, the end of playback, an empty container and a cleared URL.
 */
package com.cn21.ecloud.yj.monitor;

import static org.junit.Assert.assertEquals;
import static standin.TestSupport.await;

import android.app.Activity;
import android.widget.LinearLayout;

import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.ServerMain;

/**
 * Live view of a camera the server stand-in lists: its media URL from the portal, played by
 * UnitSdkMonitor through IjkVideoPlayer, with the play state reported to the monitor's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitSdkMonitorTest {

    private Activity activity;
    private LinearLayout container;
    /**
     * Filled from the callback; hideLoading adds nothing, so it never shows in the expected lists.
     */
    private final List<String> events = new ArrayList<>();
    private final MonitorBase.MonitorCallback callback = new MonitorBase.MonitorCallback() {
        @Override
        public void hideLoading() {
        }

        @Override
        public void onPlaybackEnded() {
            events.add("ended");
        }

        @Override
        public void showError(int errorCode) {
            events.add("error");
        }

        @Override
        public void setPlayState(int state, boolean force) {
            events.add("state " + state);
        }
    };

    @Before
    public void setUp() throws Exception {
        ServerMain.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The monitor adds its player view here, and the tests count its children to see whether a
        // view is showing.
        container = new LinearLayout(activity);
    }

    @Test
    public void playsTheMediaUrlTheServerGaveAndReportsPlaying() throws Exception {
        DeviceInfo device = liveDevice("YJ0001");
        UnitSdkMonitor monitor = new UnitSdkMonitor(activity, container, callback);
        monitor.bindDevice(device);
        monitor.startPlaybackIfReady();
        // Playback is reported asynchronously, so the test waits for the first event before
        // asserting.
        await(() -> !events.isEmpty());
        assertEquals("[state 1]", events.toString());
        assertEquals(1, container.getChildCount());

        monitor.stopVideoPlay();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aStreamThatCannotBeOpenedStopsAndEndsPlayback() throws Exception {
        DeviceInfo device = liveDevice("YJ0001");
        // Swaps the device code in the URL for NO_SUCH, so the stream cannot be opened.
        device.mediaInfo.rtspUrl = device.mediaInfo.rtspUrl.replace("YJ0001", "NO_SUCH");
        UnitSdkMonitor monitor = new UnitSdkMonitor(activity, container, callback);
        monitor.bindDevice(device);
        monitor.startPlaybackIfReady();
        await(() -> events.contains("ended"));
        assertEquals("[state 2, error, ended]", events.toString());
        assertEquals(0, container.getChildCount());
        assertEquals("", device.mediaInfo.rtspUrl);
    }

    /** The device as the portal lists it, with the media URL the portal gives for it. */
    private DeviceInfo liveDevice(final String code) throws Exception {
        // One-element arrays let the anonymous listeners hand back results, since captured locals
        // must be effectively final.
        final DeviceInfo[] device = new DeviceInfo[1];
        final MediaUrlResult[] media = new MediaUrlResult[1];
        DeviceLoader loader = new DeviceLoader(activity);
        loader.loadDevices(11, "", new DeviceLoader.DeviceListListener() {
            @Override
            public void onDeviceList(List<DeviceInfo> data) {
                for (DeviceInfo info : data) {
                    if (code.equals(info.deviceCode)) {
                        // Keeps the last device whose code matches. An empty or failed list leaves
                        // it null, and the await below does not pass.
                        device[0] = info;
                    }
                }
            }

            @Override
            public void onEmptyList(int resultCode) {
            }

            @Override
            public void onFailed() {
            }
        }, false);
        loader.loadMediaUrl(code, "1", new DeviceLoader.MediaUrlListener() {
            @Override
            public void onMediaUrl(int errorCode, MediaUrlResult result, long requestTime) {
                media[0] = result;
            }

            @Override
            public void onMediaUrlFailed(long requestTime) {
            }
        }, false, 1L);
        await(() -> device[0] != null && media[0] != null);
        // The monitor plays from mediaInfo, so the URL is attached before the device is returned.
        device[0].mediaInfo = media[0];
        return device[0];
    }
}

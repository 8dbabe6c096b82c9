/*
 * Drives HierarchyLoader, DeviceLoader and CloudVideoLoader against the shared ServerMain and
 * checks what their listeners receive. Each test builds a plain Activity as the loader's context,
 * starts one load and polls with await until the listener has written into a one-slot array or a
 * list, since answers arrive asynchronously. setUp clears the static Constant2.menuCache so
 * entries left by an earlier test do not carry over. The two nested abstract listeners give empty
 * defaults so each test overrides only the callback it checks; the last test points the yj.server
 * property at a path the server does not serve.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.TestSupport.await;
import static standin.TestSupport.day;

import android.app.Activity;
import android.app.Dialog;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.ServerMain;

/**
 * The portal loaders against the server stand-in: each answer goes through the HTTP helper, the
 * signed and encrypted request, the server and back to the loader's listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    private ServerMain server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        // shared() returns the same server instance for every test in the JVM.
        server = ServerMain.shared();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Constant2.menuCache.clear();
    }

    @Test
    public void hierarchyLoaderGetsTheRegionsOfTheDataFile() throws Exception {
        final List<HierarchyInfo> regions = new ArrayList<>();
        // The expected regions come from the server's data file; the arguments -1, an empty string
        // and false are passed unchanged.
        new HierarchyLoader(activity).loadHierarchy(-1, "", new HierarchyListener() {
            @Override
            public void onHierarchy(List<HierarchyInfo> data) {
                regions.addAll(data);
            }
        }, false);
        // await returns once anything has been added, so the size check at the end still catches
        // extra regions.
        await(() -> !regions.isEmpty());
        assertEquals("我的家", regions.get(0).name);
        // 我的家 holds two devices in the data file, one of them online.
        assertEquals(2, regions.get(0).deviceCount);
        assertEquals(1, regions.get(0).onlineDeviceCount);
        assertEquals("门店", regions.get(1).name);
        assertEquals(2, regions.size());
    }

    @Test
    public void deviceLoaderGetsAMediaUrlThatDecryptsToTheServedAddress() throws Exception {
        final MediaUrlResult[] result = new MediaUrlResult[1];
        // 7L is a request time the listener gets back unchanged, which the requestTime assertion
        // checks.
        new DeviceLoader(activity).loadMediaUrl("YJ0001", "1", new DeviceLoader.MediaUrlListener() {
            @Override
            public void onMediaUrl(int errorCode, MediaUrlResult res, long requestTime) {
                // An errorCode of 0 is the success value expected here.
                assertEquals(0, errorCode);
                assertEquals(7L, requestTime);
                result[0] = res;
            }

            @Override
            public void onMediaUrlFailed(long requestTime) {
            }
        }, false, 7L);
        await(() -> result[0] != null);
        // The URL is compared with the one the portal itself builds for YJ0001 channel "1", so the
        // encrypted answer must decrypt to exactly that text.
        assertEquals(server.portal().liveUrl("YJ0001", "1"), result[0].rtspUrl);
        // Opening the URL shows the server actually answers it, with HTTP 200.
        HttpURLConnection stream = (HttpURLConnection) new URL(result[0].rtspUrl).openConnection();
        assertEquals(200, stream.getResponseCode());
        stream.disconnect();
    }

    @Test
    public void twoOverlappingMediaUrlLoadsLeaveNoLoadingDialogShowing() throws Exception {
        final int[] replies = new int[1];
        DeviceLoader.MediaUrlListener listener = new DeviceLoader.MediaUrlListener() {
            @Override
            public void onMediaUrl(int errorCode, MediaUrlResult res, long requestTime) {
                // Either callback counts as a reply, so the wait ends after two answers, whatever
                // their outcome.
                replies[0]++;
            }

            @Override
            public void onMediaUrlFailed(long requestTime) {
                replies[0]++;
            }
        };
        DeviceLoader loader = new DeviceLoader(activity);
        // Two loads on one loader overlap, both with the flag set to true, and different request
        // times tell them apart.
        loader.loadMediaUrl("YJ0001", "1", listener, true, 1L);
        loader.loadMediaUrl("YJ0002", "1", listener, true, 2L);
        await(() -> replies[0] == 2);
        // getShownDialogs lists every dialog shown during the test, closed ones included, so each
        // must now report that it is not showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void cloudVideoLoaderListsADayNewestFirstAndADayWithoutRecordingsEmpty() throws Exception {
        final List<List<CloudVideo>> days = new ArrayList<>();
        new CloudVideoLoader(activity).loadVideoLists(new VideoLists() {
            @Override
            public void onVideoLists(List<List<CloudVideo>> video) {
                days.addAll(video);
            }
        }, "YJ0001", Arrays.asList(day(0), day(1)));
        await(() -> !days.isEmpty());
        // One list comes back per requested day, in an order the test does not rely on, so each
        // list is identified by the date of its first item.
        assertEquals(2, days.size());
        for (List<CloudVideo> day : days) {
            if (day(0).equals(day.get(0).date)) {
                // Start times are HHmmss strings; 193000, 120000, 080000 is newest first.
                assertEquals(Arrays.asList("193000", "120000", "080000"), Arrays.asList(
                        day.get(0).startTime, day.get(1).startTime, day.get(2).startTime));
                assertEquals(3, day.size());
            } else {
                assertEquals(day(1), day.get(0).date);
                // A day without recordings still gets a one-item list whose placeholder has
                // fileName EmptyCloudVideo.TYPE_EMPTY.
                assertEquals(EmptyCloudVideo.TYPE_EMPTY, day.get(0).fileName);
                assertEquals(1, day.size());
            }
        }
    }

    @Test
    public void aFailingRequestReachesTheErrorPath() throws Exception {
        final boolean[] failed = new boolean[1];
        // Appending nowhere/ to the base URL makes the requests miss; the finally block restores
        // the real base so later tests in the JVM are unaffected.
        System.setProperty("yj.server", server.baseUrl() + "nowhere/");
        try {
            new HierarchyLoader(activity).loadHierarchy(-1, "", new HierarchyListener() {
                @Override
                public void onFailed() {
                    failed[0] = true;
                }
            }, false);
            await(() -> failed[0]);
        } finally {
            System.setProperty("yj.server", server.baseUrl());
        }
    }

    /**
     * Empty defaults for all three callbacks, so an anonymous subclass overrides only the one its
     * test awaits.
     */
    private abstract static class HierarchyListener implements HierarchyLoader.HierarchyListener {
        @Override
        public void onHierarchy(List<HierarchyInfo> data) {
        }

        @Override
        public void onEmptyList(int resultCode) {
        }

        @Override
        public void onFailed() {
        }
    }

    /**
     * Empty progress, URL, code and all-failed callbacks; subclasses supply only onVideoLists.
     */
    private abstract static class VideoLists implements CloudVideoLoader.VideoListCallback {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onUrl(String targetUrl, String fileName, String originUrl) {
        }

        @Override
        public void onCode(String fileId, int code, String msg) {
        }

        @Override
        public void onAllFailed() {
        }
    }
}

/*
 * Checks the settings screen's log upload end to end, after the app has started twice in one
 * process. The test clears the PathManager singleton by reflection, starts StartActivity, writes a
 * log file into the log folder and starts StartActivity again. SettingViewModel.uploadLogs then
 * drives a LogUploader2 whose callback records success or failure. The server's portal keeps each
 * upload as raw bytes in a shared list, so the test counts the list before the upload and unzips
 * the one new entry to check the log file's path and content.
 */
package com.cn21.ecloud.yj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.TestSupport.await;

import android.app.Activity;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.support.PathManager;
import com.cn21.ecloud.yj.tv.activity.StartActivity;
import com.cn21.ecloud.yj.tv.iptv.ClientVersionRepository;
import com.cn21.ecloud.yj.tv.viewmodel.SettingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.server.ServerMain;

/**
 * The settings screen's "upload log": SettingViewModel.uploadLogs through LogUploader2 to the
 * server stand-in, after the app was started twice in one process.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploader2Test {

    @Test
    public void afterASecondStartTheUploadSendsTheLogFolderAndTheServerHoldsTheZip() throws Exception {
        // ServerMain.shared() gives one server per JVM, so this list can already hold uploads from
        // earlier tests; counting now lets the checks below look only at index before.
        List<byte[]> uploads = ServerMain.shared().portal().logUploads();
        int before = uploads.size();
        // A new process, without external storage: PathManager keeps the app's folders in this
        // test's cache folder, which each start clears.
        Field instance = PathManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The FileWriter below needs the log folder to exist, so the first start comes before the
        // file is written.
        Robolectric.buildActivity(StartActivity.class).setup();
        File log = new File(PathManager.getInstance().getLogDir(), "20240312_tv_logs.txt");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("camera YJ0001 opened\n");
        }
        // The second start is the case under test: the uploaded zip must still carry the file
        // written after the first start.
        Robolectric.buildActivity(StartActivity.class).setup();

        // A plain Activity serves as the uploader's context; no real screen is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous callback, which may only capture effectively final
        // locals, hand its outcome back to the polling await.
        final String[] result = new String[1];
        LogUploader2 uploader = new LogUploader2(activity, new LogUploader2.UploadCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFailure() {
                result[0] = "failure";
            }
        }, true, "", "");
        new SettingViewModel(ApplicationEx.instance, new ClientVersionRepository(), uploader).uploadLogs();

        // Both callbacks fill the slot, so a failed upload also ends the wait and then fails on
        // the next assertion instead of hanging.
        await(() -> result[0] != null);
        assertEquals("success", result[0]);
        assertEquals(before + 1, uploads.size());
        Map<String, String> entries = new HashMap<>();
        // Each entry is read fully into memory and stored under its path inside the zip; read
        // returns -1 at an entry's end, which ends the inner loop.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(uploads.get(before)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    content.write(buffer, 0, n);
                }
                entries.put(entry.getName(), content.toString("UTF-8"));
            }
        }
        // Content and path are checked separately, and the map's text is the failure message, so a
        // mismatch prints every entry; the path shows the file kept under a logs/ folder.
        assertTrue(entries.toString(), entries.containsValue("camera YJ0001 opened\n"));
        assertTrue(entries.toString(), entries.containsKey("logs/20240312_tv_logs.txt"));
    }
}

package com.cn21.ecloud.yj.tv.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.support.PathManager;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.iptv.ClientVersionRepository;
import com.cn21.ecloud.yj.util.account.ProxyFlags;
import com.cn21.ecloud.yj.util.common.FileMd5Calculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.server.ServerMain;

/**
 * Self-update: the version check the server stand-in answers, the "update now" button of
 * UpdateManager's dialog, the download, the md5 check and the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private BaseActivity activity;
    private ClientVersionCheck check;

    @Before
    public void setUp() throws Exception {
        ServerMain.shared();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final ClientVersionCheck[] answer = new ClientVersionCheck[1];
        new ClientVersionRepository().checkVersion(27).observeForever(value -> answer[0] = value);
        await(() -> answer[0] != null);
        check = answer[0];
        assertEquals("0", check.code);
        // A package already downloaded would be opened without a download.
        new File(PathManager.getInstance().getDownloadFinishedDir(), "yj_v" + check.version + ".apk").delete();
    }

    @Test
    public void downloadsThePackageChecksItsMd5AndOpensTheInstaller() throws Exception {
        Intent install = updateNow();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals(check.md5, new FileMd5Calculator().getFileMD5String(apk));
        // The progress dialog went up to the whole package.
        boolean whole = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView progress = dialog.findViewById(R.id.yj_update_confirm_progress_text);
            whole |= progress != null && activity.getString(R.string.yj_dialog_update_download, "100")
                    .contentEquals(progress.getText());
        }
        assertTrue(whole);
    }

    @Test
    public void aPackageWhoseMd5DiffersEndsInTheFailureDialog() throws Exception {
        check.md5 = "0123456789abcdef0123456789abcdef";
        assertNull(updateNow());
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.yj_update_confirm_image_text);
        assertEquals(activity.getString(R.string.yj_dialog_update_fail), result.getText().toString());
    }

    @Test
    public void aCommandWithMoreOutputThanThePipeHoldsReturnsIt() throws Exception {
        // The private-folder listing that the download logs goes through the same call.
        FutureTask<String> run = new FutureTask<>(() -> ProxyFlags.runCommand(new String[] {"head", "-c", "200000", "/dev/zero"}));
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
        assertEquals(200001, run.get(60, TimeUnit.SECONDS).length());
    }

    /** Shows the new-version dialog, clicks "update now" and returns what the activity started. */
    private Intent updateNow() throws Exception {
        UpdateManager.showUpdateDialog(activity, check, UpdateManager.createDialogCallback(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.yj_update_confirm_btn_sure).performClick();
        // The progress dialog, shown second, goes when the download has ended either way.
        await(() -> ShadowDialog.getShownDialogs().size() >= 2 && !ShadowDialog.getShownDialogs().get(1).isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Drives the settings screen through one flow against the server from ServerMain.shared(). It
 * checks the shown version text, then clicks the update entry and cancels the new-version dialog.
 * It then uploads logs and compares the server's recorded upload count, and finally opens the
 * privacy page. dialogShowing from MainActivity1Test waits for a dialog holding the given text,
 * and its result is used to reach the update dialog's cancel button.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import static com.cn21.ecloud.yj.tv.activity.cloudmedia.MainActivity1Test.dialogShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerMain;

/**
 * The settings screen against the server stand-in: version, update check, log upload and the
 * agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivity1Test {

    @Test
    public void settingsCheckTheServerForAnUpdateUploadTheLogsAndOpenThePages() throws Exception {
        ServerMain server = ServerMain.shared();
        SettingActivity1 settings = Robolectric.buildActivity(SettingActivity1.class).setup().get();
        assertEquals("当前版本 v2.7", ((TextView) settings.findViewById(R.id.show_version)).getText().toString());

        settings.updateLayout.performClick();
        // The loading dialog must show first; the confirm dialog then names version 2.8, one above
        // the 2.7 shown on the screen.
        dialogShowing(R.id.progress_title_tv, settings.getString(R.string.yj_common_loading));
        dialogShowing(R.id.yj_update_confirm_title, settings.getString(R.string.yj_dialog_update_new, "2.8"))
                .findViewById(R.id.yj_update_confirm_btn_cancel).performClick();
        // Cancelling the update does not hide the marker that a newer version exists.
        assertEquals(View.VISIBLE, settings.newEditionText.getVisibility());

        // The count is read before the click so the check below holds whatever earlier tests
        // uploaded to the shared server.
        int uploads = server.portal().logUploads().size();
        settings.uploadLogLayout.performClick();
        dialogShowing(R.id.progress_title_tv, "正在上传日志");
        // The upload ends asynchronously; await polls for the success toast, after which the
        // server must hold exactly one more upload.
        await(() -> "上传日志成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(uploads + 1, server.portal().logUploads().size());

        settings.findViewById(R.id.policy_enter).performClick();
        // The click starts WebViewActivity instead of showing the page in place, with a url extra
        // ending in the privacy agreement file.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/privacy_agreement.html"));
    }
}

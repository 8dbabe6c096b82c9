/*
 * Tests MainActivity1 after TestSupport.login, against the shared test server. The tests wait on
 * Constant2.menuCache and on dialogs, click the entries and check the intents they start. They
 * also switch the network off through the ConnectivityManager shadow and feed HierarchyObserver a
 * server error. Further tests seed a stored version check and exercise logout, the exit dialog and
 * pausing, judging each by AccountUtil.checkToken. dialogShowing searches every dialog Robolectric
 * has recorded, because the update dialogs appear only after the server answers.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.PHONE;
import static standin.TestSupport.await;
import static standin.TestSupport.login;
import static standin.TestSupport.nextStarted;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.support.PathManager;
import com.cn21.ecloud.yj.tv.activity.CloudVideoActivity;
import com.cn21.ecloud.yj.tv.activity.GridMonitorActivity;
import com.cn21.ecloud.yj.tv.activity.LoginActivity;
import com.cn21.ecloud.yj.tv.activity.TurningSettingActivity;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/**
 * The home screen (MainActivity1) after a QR code login, against the server stand-in: regions,
 * switches and user name, the entries, the version check and update, the result after an update,
 * the error panels, logout and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    @Before
    public void logIn() throws Exception {
        login();
        // A package left by an earlier download would be opened without one.
        new File(PathManager.getInstance().getDownloadFinishedDir(), "yj_v2.8.apk").delete();
    }

    /** The showing dialog whose view id has the text, once there is one. */
    static Dialog dialogShowing(int id, String text) throws Exception {
        // A one-element array lets the lambda pass the found dialog out, since a lambda can only
        // capture effectively final locals.
        final Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView view = dialog.findViewById(id);
                // A match must still be showing and have the view with exactly that text; when
                // several match, the last in the recorded order wins.
                if (dialog.isShowing() && view != null && text.contentEquals(view.getText())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static MainActivity1 home() {
        // setup runs create, start, resume and visible, so each call gives a fresh home screen
        // with its loads started.
        return Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    @Test
    public void homeShowsTheServersRegionsSwitchesAndUserAndOpensEachEntry() throws Exception {
        MainActivity1 home = home();
        // The wait needs the menu cache entry under -1, the turning option and the user name, each
        // filled only as its load finishes.
        await(() -> Constant2.menuCache.get(-1) != null && home.optionTurning.getVisibility() == View.VISIBLE
                && PHONE.contentEquals(home.userName.getText()));
        assertEquals("我的家", Constant2.menuCache.get(-1).get().get(0).name);
        // The server's top level has two regions, the first named 我的家.
        assertEquals(2, Constant2.menuCache.get(-1).get().size());
        assertEquals(View.VISIBLE, home.optionLive.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.option_layout).getVisibility());

        // Each entry starts one activity and nextStarted returns them in order, so every assert
        // checks the entry just clicked.
        home.optionLive.performClick();
        assertEquals(GridMonitorActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.optionCloud.performClick();
        assertEquals(CloudVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.optionTurning.performClick();
        assertEquals(TurningSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.setting.performClick();
        assertEquals(SettingActivity1.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLostNetworkShowsTheDisconnectedPanelAndAServerErrorTheReloginPanel() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationEx.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored once the disconnected panel has shown.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the home screen shows the disconnected panel instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity1 home = home();
        View disconnected = home.findViewById(R.id.disconnect_layout);
        await(() -> disconnected.getVisibility() == View.VISIBLE);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Refresh with the network back hides the panel and loads the menus into the cache.
        home.findViewById(R.id.main_refresh_button).performClick();
        await(() -> disconnected.getVisibility() == View.GONE && Constant2.menuCache.get(-1) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.option_layout).getVisibility());

        HierarchyInfo serverError = new HierarchyInfo();
        serverError.name = "empty";
        serverError.code = 10003;
        // The observer is called directly with one element whose code is 10003; that alone shows
        // the error panel, and its button opens login and drops the token.
        new HierarchyObserver(home).onChanged(Collections.singletonList(serverError));
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_layout).getVisibility());
        home.findViewById(R.id.main_error_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AccountUtil.checkToken(ApplicationEx.instance));
    }

    @Test
    public void homeAsksTheServerForANewVersionAndUpdateNowOpensTheInstaller() throws Exception {
        MainActivity1 home = home();
        // The offer's title is the update string formatted with 2.8, the version the server
        // offers, and the red warning shows with it.
        Dialog offer = dialogShowing(R.id.yj_update_confirm_title, home.getString(R.string.yj_dialog_update_new, "2.8"));
        assertEquals(View.VISIBLE, home.redWarn.getVisibility());

        offer.findViewById(R.id.yj_update_confirm_btn_sure).performClick();
        // Update now starts an ACTION_VIEW intent and stores the offered update info, version 2.8.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertEquals("2.8", DeviceStore.getUpdateInfo(home).version);
    }

    @Test
    public void afterAnUpdateTheStoredCheckGivesItsResultOnceAndRetryAsksTheServerAgain() throws Exception {
        ClientVersionCheck downloaded = new ClientVersionCheck();
        downloaded.version = "2.8";
        // The stored check says 2.8 was downloaded, which makes home report an update result on
        // start.
        DeviceStore.saveVersionCheck(ApplicationEx.instance, downloaded);
        MainActivity1 home = home();
        // The app still runs v2.7, so the update failed.
        Dialog result = dialogShowing(R.id.yj_update_confirm_image_text, home.getString(R.string.yj_dialog_update_fail));
        // The result clears the stored update info and sets needRelogin, so it is reported only
        // once.
        assertNull(DeviceStore.getUpdateInfo(home));
        assertTrue(Constant2.needRelogin);

        // Retry asks the server again, and the same 2.8 offer comes back.
        result.findViewById(R.id.yj_update_confirm_btn_sure).performClick();
        dialogShowing(R.id.yj_update_confirm_title, home.getString(R.string.yj_dialog_update_new, "2.8"));
    }

    @Test
    public void logoutAsksThenClearsTheStoresAndOpensLogin() throws Exception {
        MainActivity1 home = home();
        home.logout.performClick();
        // Until the question is confirmed, the token stays.
        assertEquals("确认退出登录？", ((TextView) home.confirmDialog.findViewById(R.id.txt_dialog_title)).getText().toString());
        assertTrue(AccountUtil.checkToken(ApplicationEx.instance));

        // Confirming drops the token, starts login and finishes home.
        home.confirmDialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AccountUtil.checkToken(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void stayKeepsTheAppOpen() throws Exception {
        MainActivity1 home = home();
        home.onBackPressed();
        // In the exit dialog, btn_dialog_confirm is the stay button and btn_dialog_cancel leaves,
        // as the next test uses it.
        TextView stay = home.exitDialog.findViewById(R.id.btn_dialog_confirm);
        assertEquals("再逛逛", stay.getText().toString());
        stay.performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());
        assertTrue(AccountUtil.checkToken(ApplicationEx.instance));
    }

    @Test
    public void leavingLogsOutUnlessTheLoginIsRememberedAndAPauseAfterItsTimeLogsOut() throws Exception {
        // A login time one minute ahead counts as remembered: leaving finishes home, but the token
        // is still there after 50 ms of the main looper.
        SharedPrefs.putLong(ApplicationEx.instance, "yj_login_time", System.currentTimeMillis() + 60000);
        MainActivity1 home = home();
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(AccountUtil.checkToken(ApplicationEx.instance));

        // With the time at 0 the login is not remembered, and leaving drops the token, not at
        // once, hence the await.
        SharedPrefs.putLong(ApplicationEx.instance, "yj_login_time", 0);
        home = home();
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.btn_dialog_cancel).performClick();
        await(() -> !AccountUtil.checkToken(ApplicationEx.instance));

        // logIn restores the token and removes any downloaded package, just as before each test.
        logIn();
        // The ActivityManager now reports a task whose top activity belongs to another package;
        // with that in place, pausing the home screen drops the token, while creating it did not.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("some.other.app", "some.other.app.Main");
        shadowOf((ActivityManager) ApplicationEx.instance.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(other));
        ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class).setup();
        assertTrue(AccountUtil.checkToken(ApplicationEx.instance));
        controller.pause();
        assertFalse(AccountUtil.checkToken(ApplicationEx.instance));
    }
}

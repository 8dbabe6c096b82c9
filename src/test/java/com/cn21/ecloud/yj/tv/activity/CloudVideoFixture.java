package com.cn21.ecloud.yj.tv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.account.AccessTokenManager;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.tv.login.LoginController;
import com.cn21.ecloud.yj.util.DeviceUtils;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.server.ServerMain;

/**
 * What the cloud recording screens' tests share: the server stand-in, whose cameras have uploaded
 * recordings of the last days (院子摄像头 YJ0002: five today, one yesterday, one the day before;
 * 门店摄像头 YJ0003, a smart-home camera: one today), an SMS login against it, and waiting.
 */
public final class CloudVideoFixture {

    public static final String PHONE = "13800000002";
    private static boolean recorded;

    public static ServerMain server;

    private CloudVideoFixture() {
    }

    /** The day shift days back from today, as yyyyMMdd. */
    public static String day(int shift) {
        Date date = new Date();
        for (int i = 0; i < shift; i++) {
            date = new Date(DeviceUtils.shiftDate(date, 1));
        }
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    /** Starts the server with the recent recordings once, and logs in as a user would. */
    public static void loginWithRecordings() throws Exception {
        server = ServerMain.shared();
        synchronized (CloudVideoFixture.class) {
            if (!recorded) {
                for (int hour = 8; hour <= 12; hour++) {
                    String at = day(0) + String.format(Locale.ROOT, "%02d", hour);
                    server.portal().addRecording("R52" + hour, "YJ0002", at + "0000", at + "1500");
                }
                server.portal().addRecording("R5301", "YJ0002", day(1) + "200000", day(1) + "201500");
                server.portal().addRecording("R5302", "YJ0002", day(2) + "070000", day(2) + "071500");
                server.portal().addRecording("R5303", "YJ0003", day(0) + "060000", day(0) + "061000");
                recorded = true;
            }
        }
        Constant2.menuCache.clear();
        // The platform sends a phone few SMS codes a day: a token kept from an earlier login of
        // this run logs in again (quick login), an SMS code only when that fails.
        if (AccessTokenManager.getInstance().getToken() == null || !login(false)) {
            new FamilyLogin().getDynamicPwd(PHONE);
            assertTrue(login(true));
        }
    }

    private static boolean login(boolean sms) throws Exception {
        final Boolean[] done = new Boolean[1];
        LoginController controller = new LoginController(new LoginController.LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable t) {
                done[0] = false;
            }
        });
        if (sms) {
            controller.loginWithPassword(PHONE, server.family().smsCodeSentTo(PHONE));
        } else {
            controller.loginQuick();
        }
        await(() -> done[0] != null);
        return done[0];
    }

    /** Runs the main looper (and its clock, for delayed messages) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Clicks the row of the menu list that shows name, once it is there. */
    public static void clickMenuItem(Activity activity, final String name) throws Exception {
        final ListView list = activity.findViewById(R.id.menu_list);
        await(() -> row(list, name) != null);
        row(list, name).performClick();
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.item_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The text of the custom toast shown last. */
    public static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** The activity the given one asked to start last, waiting for it. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first view under root whose text is text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

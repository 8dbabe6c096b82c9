package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.sdk.family.netapi.bean.QrCode;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.server.ServerMain;

/**
 * What the tests share: waiting while the main looper runs, the activity the app starts next, the
 * remote's keys, a QR code login against the server stand-in, and days counted back from today.
 */
public final class TestSupport {

    /** The phone that scans the QR code of login(). */
    public static final String PHONE = "13800000002";

    private TestSupport() {
    }

    /** Runs the main looper (and its clock, for delayed messages) until the condition holds, 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The activity the app asked to start next, waiting for it. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Presses and releases a key of the remote on the activity. */
    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in by a QR code that PHONE scans, as the login screen does. */
    public static void login() throws Exception {
        ServerMain server = ServerMain.shared(); // first: the SDK takes its hosts when it loads
        FamilyLogin family = new FamilyLogin();
        QrCode code = family.createQrCode();
        server.family().scanQrCode(code.uuid, PHONE);
        family.loginByQrCode(code.uuid);
    }

    /** The day shift days back from today, as yyyyMMdd. */
    public static String day(int shift) {
        Date date = new Date();
        for (int i = 0; i < shift; i++) {
            date = new Date(DeviceUtils.shiftDate(date, 1));
        }
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    /** The text of the view id inside parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

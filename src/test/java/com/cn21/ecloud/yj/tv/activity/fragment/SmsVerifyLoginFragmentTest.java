/*
 * Covers SMS-code login on LoginActivity against the shared server. smsLogin opens the screen and
 * switches to the SMS form, and sendCode types a number and waits until the send button shows its
 * count-down. The tests check the focus order down the form, a malformed number, and the 60-second
 * resend timer. They also cover login with the code the server reports as sent, a wrong code, and
 * the daily send limit. Each test uses a different phone number, since the server looks sent codes
 * up by number.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;
import static standin.TestSupport.nextStarted;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.tv.activity.LoginActivity;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MainActivity1;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.AccountUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.ServerMain;

/**
 * SMS code login on the login screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsVerifyLoginFragmentTest {

    private static ServerMain server;

    /**
     * The shared server is fetched once for the class, and every test here talks to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerMain.shared();
    }

    /** The login screen, switched to SMS login. */
    private static LoginActivity smsLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // switch_text flips the form; idling the main looper runs any work the switch queued
        // before the fields are used.
        activity.findViewById(R.id.switch_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types phone and sends it a code; returns once the resend count-down shows (10 s at most). */
    private static Button sendCode(LoginActivity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_phone_number)).setText(phone);
        Button send = (Button) activity.findViewById(R.id.btn_get_smscode);
        send.performClick();
        // await polls until the label shows the count-down suffix, the sign that the send went
        // through.
        await(() -> send.getText().toString().endsWith("s后可重新获取"));
        return send;
    }

    @Test
    public void downFromThePhoneFieldReachesTheCodeButtonAndThenTheCodeField() {
        View phone = smsLogin().findViewById(R.id.edit_phone_number);
        // focusSearch asks the framework for the next view down, so these checks follow the
        // layout's real focus rules.
        View button = phone.focusSearch(View.FOCUS_DOWN);
        assertEquals(R.id.btn_get_smscode, button.getId());
        assertEquals(R.id.edit_smscode, button.focusSearch(View.FOCUS_DOWN).getId());
    }

    @Test
    public void theRightCodeLogsInAndIsRememberedForSevenDays() throws Exception {
        String phone = "13800000001";
        LoginActivity activity = smsLogin();
        ((EditText) activity.findViewById(R.id.edit_phone_number)).setText("1380000000");
        activity.findViewById(R.id.btn_get_smscode).performClick();
        TextView phoneError = (TextView) activity.findViewById(R.id.txt_phoneNum_err_tip);
        assertEquals(View.VISIBLE, phoneError.getVisibility());
        assertEquals("手机号输入错误", phoneError.getText().toString());

        Button send = sendCode(activity, phone);
        // The count-down starts at 60 s; 61 s of fake main-looper time runs it out, and the button
        // offers to fetch a code again.
        assertEquals("60s后可重新获取", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", send.getText().toString());

        // Ticking remember before the code is typed is what sets the stored login time ahead.
        activity.findViewById(R.id.sms_login_remember).performClick();
        // now is read before the code is entered, so the stored time minus now is at least seven
        // days (604800000 ms), with 60000 ms of slack for the login itself.
        long now = System.currentTimeMillis();
        ((EditText) activity.findViewById(R.id.edit_smscode)).setText(server.family().smsCodeSentTo(phone));
        assertEquals(MainActivity1.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        long remembered = SharedPrefs.getLong2(activity, "yj_login_time") - now;
        assertTrue(remembered >= 604800000L && remembered < 604800000L + 60000);
        // The number is also kept as the last phone used.
        assertEquals(phone, AccountUtil.getLastPhoneNumber(activity));
    }

    @Test
    public void aWrongCodeShowsItsMessage() throws Exception {
        String phone = "13800000002";
        LoginActivity activity = smsLogin();
        sendCode(activity, phone);
        // Picks a six-digit code whose first digit differs from the sent one: if the real code
        // starts with 1 the test types 222222, otherwise 111111, so a sent 135790 gives 222222.
        String wrong = server.family().smsCodeSentTo(phone).startsWith("1") ? "222222" : "111111";
        ((EditText) activity.findViewById(R.id.edit_smscode)).setText(wrong);
        TextView codeError = (TextView) activity.findViewById(R.id.txt_smscode_err_tip);
        await(() -> codeError.getVisibility() == View.VISIBLE);
        assertEquals("验证码不正确，请重新获取", codeError.getText().toString());
        // Nothing was started on the application, so the wrong code did not log in.
        assertNull(shadowOf(ApplicationEx.instance).getNextStartedActivity());
    }

    @Test
    public void tooManySendsInADayShowItsMessage() throws Exception {
        LoginActivity activity = smsLogin();
        // Five sends, each followed by 61 s of fake time so the count-down ends and the button can
        // be clicked again.
        for (int i = 0; i < 5; i++) {
            sendCode(activity, "13800000003");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        Button send = (Button) activity.findViewById(R.id.btn_get_smscode);
        // The sixth send is refused: the button switches to its retry label and a toast names the
        // 24-hour limit.
        send.performClick();
        await(() -> "发送失败，点击重试".equals(send.getText().toString()));
        assertEquals("验证码发送次数过多，请24小时后重试", ShadowToast.getTextOfLatestToast());
    }
}

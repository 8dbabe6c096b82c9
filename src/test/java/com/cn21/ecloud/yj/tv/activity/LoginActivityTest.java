/*
 * Builds LoginActivity on the Robolectric main looper and checks the consent overlay, a policy
 * page opened in WebViewActivity, the D-pad switch between QR and phone login, and a QR code's
 * expiry after five minutes. The server is started once for the class. Consent is stored in
 * SharedPrefs under showConfirm, so the second test sets it first to skip the overlay. Time is
 * moved with idleFor on the main looper rather than by waiting.
 */
package com.cn21.ecloud.yj.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.press;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.util.SharedPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.server.ServerMain;

/**
 * The login screen: consent overlay, agreement pages, switching between QR and SMS login, and the
 * expiry of a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any activity so the screen's requests have a server to reach.
        ServerMain.shared();
    }

    @Test
    public void consentOverlayAgreementPageAndSwitchingTheLoginMode() {
        LoginActivity closed = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, closed.findViewById(R.id.login_confirm).getVisibility());
        // Closing the overlay without agreeing finishes the activity.
        closed.findViewById(R.id.confirm_close).performClick();
        assertTrue(closed.isFinishing());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View overlay = activity.findViewById(R.id.login_confirm);
        // Agree alone leaves the overlay up; only after confirm_choose is clicked does agree hide
        // it and store showConfirm as true.
        activity.findViewById(R.id.confirm_agree).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        activity.findViewById(R.id.confirm_choose).performClick();
        activity.findViewById(R.id.confirm_agree).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(SharedPrefs.getBoolean(activity, "showConfirm"));

        // The policy link starts WebViewActivity; building it from that intent shows which URL its
        // WebView loads.
        activity.findViewById(R.id.confirm_choose_policy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://portal.example/eh5/tv_licence/privacy_agreement.html",
                shadowOf(web.webView).getLastLoadedUrl());

        TextView switchText = (TextView) activity.findViewById(R.id.switch_text);
        // Right switches from QR to phone login, showing the phone field, and the switch text then
        // offers the other mode.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("扫码\n登录", switchText.getText().toString());
        assertTrue(activity.findViewById(R.id.edit_phone_number).isShown());
        assertFalse(activity.findViewById(R.id.img_qrcode).isShown());
        switchText.performClick();
        // idleFor runs the main looper's tasks due within one simulated second, so the switch back
        // to QR completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("账号\n登录", switchText.getText().toString());
        assertTrue(activity.findViewById(R.id.img_qrcode).isShown());
        // a second Right within 700 ms of the last one does not switch
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("账号\n登录", switchText.getText().toString());
    }

    @Test
    public void aQrCodeTurnsInvalidAfterFiveMinutesAndOkFetchesANewOne() throws Exception {
        // Marking consent as given skips the overlay, so the QR code is the focused view.
        SharedPrefs.putBoolean(ApplicationEx.instance, "showConfirm", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String first = StartActivityTest.qrText(activity);

        // Five simulated minutes expire the code: the image is no longer a BitmapDrawable, and it
        // keeps focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        ImageView qr = (ImageView) activity.findViewById(R.id.img_qrcode);
        assertFalse(qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(qr.isFocused());

        // Center on the expired code fetches a new one with different text.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotEquals(first, StartActivityTest.qrText(activity));
    }
}

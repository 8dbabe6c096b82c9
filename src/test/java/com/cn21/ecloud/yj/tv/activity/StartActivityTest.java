/*
 * Runs StartActivity against the shared test server. Without a saved login, it shows the version,
 * starts LoginActivity and finishes. qrText reads the QR bitmap off the login screen and decodes
 * it with ZXing; once the server's family service marks that code scanned, the login screen opens
 * MainActivity1. With a saved login, StartActivity goes to MainActivity1 while yj_login_time lies
 * ahead of the clock. Once that time has passed, it goes to LoginActivity and the token is gone.
 */
package com.cn21.ecloud.yj.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.TestSupport.await;
import static standin.TestSupport.login;
import static standin.TestSupport.nextStarted;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MainActivity1;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.server.ServerMain;

/**
 * The start (splash and quick login) and the QR code login, from StartActivity against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static ServerMain server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerMain.shared();
    }

    /** The text the QR code image shows, once the image is there (10 s at most). */
    public static String qrText(Activity activity) throws Exception {
        ImageView view = (ImageView) activity.findViewById(R.id.img_qrcode);
        // Waits until a bitmap-backed drawable is set; before that the view may hold no drawable
        // or another kind, and the cast below would fail.
        await(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row with the width as stride, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE lets ZXing treat the bitmap as a plain unrotated code and skip searching
        // the image for it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void withoutSavedLoginTheSplashLeadsToTheServersQrCodeAndItsScanOpensHome() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("客户端版本：v2.7", ((TextView) start.findViewById(R.id.version_txt)).getText().toString());

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(start.isFinishing());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The decoded text is what the server is then told was scanned.
        String uuid = qrText(activity);

        server.family().scanQrCode(uuid, null);
        Intent home = nextStarted();
        assertEquals(MainActivity1.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A QR login leaves yj_login_time at 0, so it is not kept for later starts.
        assertEquals(0L, SharedPrefs.getLong2(activity, "yj_login_time"));
    }

    @Test
    public void aSavedLoginOpensHomeUntilItsTimeHasPassed() throws Exception {
        // TestSupport.login supplies the token; the stored time alone then decides where
        // StartActivity goes.
        login();
        ApplicationEx app = ApplicationEx.instance;

        // One minute ahead still counts as a kept login.
        SharedPrefs.putLong(app, "yj_login_time", System.currentTimeMillis() + 60000);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity1.class.getName(), nextStarted().getComponent().getClassName());

        // One millisecond in the past already counts as expired, and going to login also drops the
        // token.
        SharedPrefs.putLong(app, "yj_login_time", System.currentTimeMillis() - 1);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AccountUtil.checkToken(app));
    }
}

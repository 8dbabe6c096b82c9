/*
 * Starts ShowTxtActivity with a message and checks the two panes it fills. The first pane must
 * show the message followed by device information. The second must hold a route report of env,
 * connection, ping and trace tests, with the TCP connection made to the host and port of the
 * shared test server.
 */
package com.cn21.ecloud.yj.tv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ServerMain;

@RunWith(RobolectricTestRunner.class)
public class ShowTxtActivityTest {

    @Test
    public void showsTheDeviceThenInspectsTheServersHost() throws Exception {
        // The regex keeps the digits between the last colon and the trailing slash of the base
        // URL, so a URL ending in ":8080/" gives "8080".
        String port = ServerMain.shared().baseUrl().replaceAll(".*:(\\d+)/$", "$1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTxtActivity.class)
                .putExtra("msg", "播放失败");
        ShowTxtActivity activity = Robolectric.buildActivity(ShowTxtActivity.class, intent).setup().get();
        TextView deviceText = (TextView) activity.findViewById(R.id.txt_msg);
        View progress = activity.findViewById(R.id.txt_progress);
        // Polls for at most 60 s, idling the main looper every 50 ms, until the progress view is
        // hidden and the device text is non-empty; on timeout the loop just ends and the asserts
        // below report the texts.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && (progress.getVisibility() == View.VISIBLE || deviceText.length() == 0); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        String device = deviceText.getText().toString();
        assertTrue(device, device.startsWith("播放失败\n\n设备信息 ：") && device.contains("设备IP : "));
        String route = activity.routeText.getText().toString();
        assertTrue(route, route.startsWith("envtest\n")
                && route.contains("conntest\nTCPConnectResult{host='127.0.0.1', port=" + port)
                && !route.contains("rtt=-1") && route.contains("pingtest\n") && route.contains("tracetest\n"));
    }
}

package com.cn21.ecloud.yj.tv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.NetConfig;
import com.cn21.nwqa.NWQualityInspBuilder;
import com.cn21.nwqa.NWQualityInspector;
import com.cn21.nwqa.internal.Helper;

import java.util.ArrayList;

/**
 * Network inspection screen: shows the device information (DeviceInfoTask), then inspects the way
 * to the portal server's host (network configuration, DNS, TCP connect, ping, traceroute) and
 * appends each result as it comes. The launch intent's "msg" extra is shown first.
 */
public class ShowTxtActivity extends BaseActivity {

    static final String TAG = "ShowTxtActivity";

    Handler mHandler = new ShowTxtMessageHandler(this);

    StringBuilder logBuilder = new StringBuilder();

    TextView routeText;

    private View progressView;

    private DeviceInfoTask deviceInfoTask;

    private NWQualityInspector inspector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_txt);
        routeText = (TextView) findViewById(R.id.txt_route);
        progressView = findViewById(R.id.txt_progress);

        deviceInfoTask = new DeviceInfoTask(this);
        deviceInfoTask.execute();

        Uri server = Uri.parse(NetConfig.getPortalBaseUrl());
        int port = server.getPort() != -1 ? server.getPort() : ("https".equals(server.getScheme()) ? 443 : 80);
        NWQualityInspBuilder builder = new NWQualityInspBuilder(this);
        builder.withNWCfgInsp().localIpDetect(true).defaultGatewayDetect(true).localDNSDetect(true);
        builder.withHostInsp(server.getHost(), port).tcpConnectTimes(3).pingTimes(3);
        inspector = builder.build();
        mHandler.obtainMessage(1).sendToTarget();
        inspector.startInspectation(new ShowTxtInspObserver(this));
    }

    void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * The device's first IPv4 address (loopback left out), or "" when it has none.
     */
    static String getLocalIp() {
        ArrayList<String> ips = new ArrayList<String>();
        Helper.getLocalIps(ips, Helper.FLAG_IPV4ONLY);
        return ips.isEmpty() ? "" : ips.get(0);
    }

    @Override
    protected void onDestroy() {
        inspector.cancel();
        deviceInfoTask.cancel(true);
        super.onDestroy();
    }
}

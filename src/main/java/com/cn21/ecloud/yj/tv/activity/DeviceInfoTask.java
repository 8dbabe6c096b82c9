/*
 * Gathers device details off the main thread and shows them on the text screen. doInBackground
 * builds a ClientBean from the application, then fills in memory, CPU, screen, DNS, network,
 * channel, family and account fields. onPostExecute runs on the main thread. It appends the bean's
 * text and the local IP to the intent's msg extra, writes the result into the txt_msg view and
 * makes routeText visible.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.account.FamilySessionManager;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientBean;
import com.cn21.ecloud.yj.util.ClientInfoUtils;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.account.AccountUtil;

class DeviceInfoTask extends AsyncTask<Void, Integer, ClientBean> {

    final ShowTxtActivity activity;

    DeviceInfoTask(ShowTxtActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ClientBean doInBackground(Void... params) {
        return computeDeviceInfo(params);
    }

    @Override
    protected void onPostExecute(ClientBean clientBean) {
        showDeviceInfo(clientBean);
    }

    protected ClientBean computeDeviceInfo(Void... params) {
        ClientBean info = ClientInfoUtils.buildClientBean(ApplicationEx.instance);
        // Any exception while filling the fields is printed, and the partly filled bean is still
        // returned. Fields after the failing one keep the values buildClientBean gave them.
        try {
            long free = DeviceUtils.getAvailableMemory(activity);
            long total = DeviceUtils.getTotalMemory();
            info.freeMemory = free;
            info.totalMemory = total;
            info.cpuRate = "" + DeviceUtils.getCpuUsage();
            info.resolution = Constant2.screenWidth + " x " + Constant2.screenHeight;
            info.dpi = Constant2.dpi;
            info.cpu = DeviceUtils.getCpuInfo();
            info.dns = DeviceUtils.getDnsServer();
            info.netWorkType = DeviceUtils.getNetworkType(activity);
            info.channel = Constant2.channelId;
            info.familyName = FamilySessionManager.getInstance().getRemarkName();
            info.userAccount = AccountUtil.getUserAccount(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    protected void showDeviceInfo(ClientBean clientBean) {
        activity.routeText.setVisibility(View.VISIBLE);
        String msg = activity.getIntent().getStringExtra("msg");
        // Without this, a missing extra would print as the word null at the start of the text.
        if (msg == null) msg = "";
        msg +="\n\n设备信息 ：" + clientBean.toString();
        //追加ip
        String ip = ShowTxtActivity.getLocalIp();
        msg += "\n\n设备IP : " + ip;
        ((TextView)(activity.findViewById(R.id.txt_msg))).setText(msg);
    }
}

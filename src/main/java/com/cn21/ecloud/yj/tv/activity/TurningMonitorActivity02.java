/*
 * Shows a 2x2 grid of live camera views and rotates through pages of four devices. open stores the
 * device list and interval in static fields before starting the activity, so onCreate reads
 * whatever the last open call set. splitPages cuts the list into pages, and initViews binds the
 * four GridLiveViews to page 0. onResume schedules TURNING_CHANGE after the interval and
 * TURNING_back after 4 s on TurningMonitorHandler. showPage swaps all four tiles to another page.
 * Back pressed twice within 4 s exits.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.GridLiveView;
import com.cn21.ecloud.yj.support.AppLog;

import java.util.ArrayList;
import java.util.List;

public class TurningMonitorActivity02 extends BaseActivity {
    /**
     * 打开轮巡
     * @param context
     * @param deviceList
     * @param interval
     */
    public static void open(Context context, List<DeviceInfo> deviceList,int interval){
        Intent intent = new Intent(context, TurningMonitorActivity02.class);
        // Static fields pass the list and interval to the new instance, because the Intent carries
        // no extras.
        devices = deviceList;
        turnInterval = interval;
        AppLog.info(">>>>>>", "turningmonitor open " + devices + " , " + turnInterval);
        context.startActivity(intent);
    }

    private GridLiveView firstMonitor, secondMonitor, thirdMonitor, fourthMonitor;
    private FrameLayout monitorFrame1, monitorFrame2, monitorFrame3, monitorFrame4;
    private static List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    /**
     * Page-change interval in seconds; onResume multiplies it by 1000 for the handler delay.
     */
    static int turnInterval = 60;

    private List<List<DeviceInfo>> pages = new ArrayList<List<DeviceInfo>>();
    int pageCount = 0, pageIndex = 0;

    LinearLayout backLayout;
    private TextView backText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turning_monitor02);
        this.splitPages();
        this.initViews();
    }

    private void initViews(){
        backLayout = (LinearLayout) findViewById(R.id.turning_back_layout);
        backText = (TextView) findViewById(R.id.turning_back_text);
        backLayout.bringToFront();
        // Starts the back-press window, so a back press within the first 4 s after creation exits
        // at once.
        startTime = System.currentTimeMillis();

        monitorFrame1 = (FrameLayout) super.findViewById(R.id.turning_fragment1);
        monitorFrame2 = (FrameLayout) super.findViewById(R.id.turning_fragment2);
        monitorFrame3 = (FrameLayout) super.findViewById(R.id.turning_fragment3);
        monitorFrame4 = (FrameLayout) super.findViewById(R.id.turning_fragment4);

        // initViews reads pages.get(0), so at least one device must have been passed to open.
        firstMonitor = new GridLiveView(pages.get(pageIndex).get(0), this, monitorFrame1, true, TILE_TYPE_TURNING,1,this);
        secondMonitor = new GridLiveView(pages.get(pageIndex).get(1), this, monitorFrame2, true, TILE_TYPE_TURNING,2,this);
        thirdMonitor = new GridLiveView(pages.get(pageIndex).get(2), this, monitorFrame3, true, TILE_TYPE_TURNING,3,this);
        fourthMonitor = new GridLiveView(pages.get(pageIndex).get(3), this, monitorFrame4, true, TILE_TYPE_TURNING,4,this);

        TurningMonitorListener listener = new TurningMonitorListener(this);
        firstMonitor.setListener(listener);
        secondMonitor.setListener(listener);
        thirdMonitor.setListener(listener);
        fourthMonitor.setListener(listener);

        firstMonitor.setOrder(1);
        secondMonitor.setOrder(2);
        thirdMonitor.setOrder(3);
        fourthMonitor.setOrder(4);
    }

    private void splitPages(){
        // Float division then ceiling gives partial pages their own page: 6 devices gives
        // ceil(1.5) = 2 pages, [d0..d3] and [d4, d5, null, null].
        pageCount = (int) Math.ceil(devices.size() / 4.0f);
        for(int i = 0; i < pageCount; i  ++){
            List<DeviceInfo> p = new ArrayList<DeviceInfo>();
            for(int j = i * 4; j < (i + 1) * 4; j ++){
                if(j < devices.size()){
                    p.add(devices.get(j));
                }else{
                    p.add(null);
                }
            }
            this.pages.add(p);
        }
    }

    final void showPage(int page) {
        // All four tiles stop before any is rebound, so no tile keeps playing a device from the
        // previous page; page must be below pageCount.
        this.firstMonitor.stopAndReset();
        this.secondMonitor.stopAndReset();
        this.thirdMonitor.stopAndReset();
        this.fourthMonitor.stopAndReset();

        this.firstMonitor.updateDevice(this.pages.get(page).get(0));
        this.secondMonitor.updateDevice(this.pages.get(page).get(1));
        this.thirdMonitor.updateDevice(this.pages.get(page).get(2));
        this.fourthMonitor.updateDevice(this.pages.get(page).get(3));
        AppLog.info("wangchl","turninf02 "+this.pages.get(page).get(0)+"  "+this.pages.get(page).get(1)+"  "
                +this.pages.get(page).get(2)+"   "+this.pages.get(page).get(3));
    }
    long startTime;
    @Override
    protected void onResume(){
        super.onResume();
        backLayout.setVisibility(View.VISIBLE);
        backText.setText(this.getResources().getString(R.string.yj_turning_back_monitor_first));
        // Shows the first back hint and hides it after 4 s; the next page change fires after
        // turnInterval seconds, for example 60000 ms by default.
        mHandler.sendEmptyMessageDelayed(TURNING_back,4000);
        if(firstMonitor != null) firstMonitor.restartLive();
        if(secondMonitor != null) secondMonitor.restartLive();
        if(thirdMonitor != null) thirdMonitor.restartLive();
        if(fourthMonitor != null) fourthMonitor.restartLive();
        mHandler.sendEmptyMessageDelayed(TURNING_CHANGE, TurningMonitorActivity02.turnInterval *1000);
    }

    @Override
    protected void onPause(){
        // Pending hint and page-change messages are removed first, so the handler cannot rebind
        // tiles while the streams are stopped.
        mHandler.removeMessages(TURNING_back);
        mHandler.removeMessages(TURNING_CHANGE);
        super.onPause();
        Log.d(">>>>>>", "onPause-----------");
        if(this.firstMonitor != null) this.firstMonitor.stopLive();
        if(this.secondMonitor != null) this.secondMonitor.stopLive();
        if(this.thirdMonitor != null) this.thirdMonitor.stopLive();
        if(this.fourthMonitor != null) this.fourthMonitor.stopLive();
    }

    @Override
    public void onDestroy() {
        android.util.Log.i(">>>>>>>", "MonitorFragment.onDestory");
        if(this.firstMonitor != null) this.firstMonitor.stopPlayer();
        if(this.secondMonitor != null) this.secondMonitor.stopPlayer();
        if(this.thirdMonitor != null) this.thirdMonitor.stopPlayer();
        if(this.fourthMonitor != null) this.fourthMonitor.stopPlayer();
        super.onDestroy();
    }

    /**
     * Handler message ids: TURNING_back hides the hint and TURNING_CHANGE switches the page;
     * TILE_TYPE_TURNING is the tile type passed to each GridLiveView.
     */
    static final int TURNING_CHANGE = 10001;
    static final int TILE_TYPE_TURNING = 10002;
    static final int TURNING_back = 10000;


    Handler mHandler = new TurningMonitorHandler(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // A back press within 4 s of startTime finishes the activity. Otherwise it shows the
            // back hint, restarts the 4 s window and reschedules the hide. Other keys only show
            // the first hint and do not touch startTime.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                if ((System.currentTimeMillis() - startTime) < 4000) {
                    this.finish();
                }else {
                    backLayout.setVisibility(View.VISIBLE);
                    backText.setText(this.getResources().getString(R.string.yj_turning_back_monitor));
                    this.startTime = System.currentTimeMillis();
                    mHandler.removeMessages(TURNING_back);
                    mHandler.sendEmptyMessageDelayed(TURNING_back,4000);
                }
            }else{
                backLayout.setVisibility(View.VISIBLE);
                backText.setText(this.getResources().getString(R.string.yj_turning_back_monitor_first));
                mHandler.removeMessages(TURNING_back);
                mHandler.sendEmptyMessageDelayed(TURNING_back,4000);
            }
        }
        // Every key event is consumed and super is never called, so the tiles never receive key
        // input.
        return true;
    }
}

/*
 * Shows the cloud-stored video list for one selected device on a TV screen, with a device menu, a
 * video list, date buttons and a calendar popup that can be toggled. onCreate registers the
 * ViewModel observers, binds the views, then restores the last device and either starts a load or
 * shows the empty state. Each button click calls viewModel.switchDate with its own code behind a
 * loading dialog, and hides that dialog at once when switchDate returns false. dispatchKeyEvent
 * sends D-pad key-downs to handleItemKey when a device menu entry has focus and to handleListKey
 * otherwise. The shared focusState field lets the key-up be swallowed when its key-down already
 * moved focus.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.adapter.VideoListAdapter;
import com.cn21.ecloud.yj.tv.viewmodel.CloudVideoViewModel;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.calendar.CalendarModel;
import com.cn21.ecloud.yj.tv.widget.calendar.YjCalendarView;
import com.cn21.ecloud.yj.tv.widget.calendar.util.CalendarUtils;
import com.cn21.ecloud.yj.tv.widget.view.MenuView;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.support.AppLog;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * 云视频列表显示页面<br>
 * 布局说明：
 * <ul>
 * <li>布局文件： {@link com.android.smart.tv.yj.R.layout#activity_cloud_video}</li>
 * </ul>
 */
public class CloudVideoActivity1 extends BaseActivity
        implements View.OnClickListener {
    /**
     * Holds only the most recently shown dialog, because showLoading builds a new one on every
     * call and hideLoading dismisses just this one.
     */
    private ProgressDialog loadingDialog ;

    /** 界面对应的上下文. */
    Context mContext;
    /** ViewModel */
    CloudVideoViewModel viewModel;
    /**
     * 日历弹窗， 关于日期、日历相关逻辑
     * @see #initCalendar()
     * @see {@link #calendarGroup} 日历主布局
     */
    YjCalendarView calendarView;
    LinearLayout calendarGroup;

    /** 日历数据模型*/
    CalendarModel calendarDelegate;
    /**
     * 无数据提示
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#no_device_layout}</li>
     * </ul>
     */
    View mEmptyView;
    /**
     * 错误提示
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#error_layout}</li>
     * </ul>
     */
    View errorLayout;
    /**
     * One Toast is built in initToast and reused; showEmptyState and showErrorState overwrite its
     * text before each show.
     */
    private View toastView;
    Toast toast;
    TextView toastText;
    /**
     * 为 true 时只弹出 toast 提示，不切换界面状态，提示后复位为 false
     * @see #showEmptyState(int) 
     */
    boolean toastOnly = false;
    /**
     * While false, opening the calendar through the search button calls viewModel.refreshDevice
     * first; selectDevice sets it back to false for each newly chosen device.
     */
    boolean calendarFetched = false;
    /**
     * When true, onBackPressed refreshes the calendar as it closes it and then clears the flag;
     * selectDevice clears it too.
     */
    boolean calendarNeedsRefresh = false;

    /**
     * 正常列表
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#video_listview}</li>
     * </ul>
     */
    ListView videoListView;
    VideoListAdapter videoAdapter;
    private final int pageSize = 10;
    /**
     * 列表异常时显示的刷新按钮
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#refresh_btn}</li>
     * </ul>
     */
    private Button refreshButton;

    /**
     * 查询日历按钮
     * <ul>
     * <li>视图id: search_button</li>
     * </ul>
     */
    TextView searchButton;
    /**
     * 日期前翻按钮
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#pre_day}</li>
     * </ul>
     */
    TextView preDayView;
    /**
     * 日期后翻按钮
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#next_day}</li>
     * </ul>
     */
    TextView nextDayView;
    /**
     * 云存刷新按钮
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#cloud_refresh_btn}</li>
     * </ul>
     */
    TextView cloudRefreshView;
    /**
     * 大屏，历史界面，时间搜索界面，整体布局
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#cloud_layout}</li>
     * </ul>
     */
    RelativeLayout cloudLayout;
    private RelativeLayout deviceLayout;
    
    /**
     * 大屏，历史界面，标题
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#head_title}</li>
     * </ul>
     */
    private RelativeLayout headTitle;
    /**
     * 大屏，历史界面，设备名称
     * <ul>
     * <li>视图id: {@link com.android.smart.tv.yj.R.id#device_name}</li>
     * </ul>
     */
    TextView deviceNameView;
    MenuView deviceMenu;


    /**
     * Key-handling state: 1 while handleItemKey runs, 2 once a key-down moved focus itself, and 0
     * after any event passed on to the default dispatch.
     */
    private int focusState;

    /**
     * Handler子类：云视频界面
     */
    Handler mHandler = new CloudVideoHandler(this);

    /**
     * Built from a class whose code is not in this document; this file only stores the instance.
     */
    Comparator<List<CloudVideo>> sortComparator = new VideoDateComparator(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there depends on it.
        setContentView(R.layout.activity_cloud_video);
        mContext = this;
        // The ViewModel is built on the application instance rather than this activity.
        viewModel = new CloudVideoViewModel(ApplicationEx.instance);
        Log.d(">>>>","" + viewModel);
        // Observers are registered before initViews, but they are lifecycle-bound, so they receive
        // data only after the views exist.
        observeViewModel();
        initViews();
        // The last device has to be loaded before the deviceName, deviceCode and cloudStatus
        // checks below.
        viewModel.loadLastDevice();
        Log.d(">>>>>>", "socked ip -----" + Constant2.socketKey);
        // A load starts only when both a name and a code are present and cloudStatus is true; with
        // cloud status off, the empty state is shown instead.
        if (!TextUtils.isEmpty(viewModel.deviceName)
                && !TextUtils.isEmpty(viewModel.deviceCode)) {
            deviceNameView.setText(viewModel.deviceName);
            if (viewModel.cloudStatus) {
                showLoading();
                viewModel.switchDate(0);
            } else {
                showEmptyState(0);
            }

        } else {
            // 没有当前设备
            preDayView.setVisibility(View.INVISIBLE);
            nextDayView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            cloudRefreshView.setVisibility(View.INVISIBLE);
        }
        Log.d(">>>>>","cloudVideo " + viewModel.deviceCodes.size());
        // An empty code list is passed to the menu as null rather than as an empty list.
        if (viewModel.deviceCodes.size() > 0) {
            Log.d(">>>>>","cloudVideo "+viewModel.deviceCodes.get(0));
            deviceMenu.setDevices(viewModel.deviceCodes);
        }else {
            Log.d(">>>>>","cloudVideo null");
            deviceMenu.setDevices(null);
        }


        deviceMenu.setOnMenuListener(new DeviceSelectListener(this));
    }

    /**
     * 界面注册事件
     */
    private void observeViewModel() {
        // Four LiveData streams are observed, each by its own observer object that is handed this
        // activity.
        viewModel.getVideoListLiveData().observe(this, new CloudVideoListObserver2(this));
        viewModel.getCalendarLiveData().observe(this, new CalendarListObserver(this));
        viewModel
            .getVideoResLiveData().observe(this, new MoreVideoObserver(this));
        viewModel.getCloudVideoResLiveData().observe(this, new VideoPlayObserver(this));

    }

    private void initViews() {
        deviceLayout=(RelativeLayout)findViewById(R.id.device_layout);
        cloudLayout = (RelativeLayout) findViewById(R.id.cloud_layout);
        headTitle = (RelativeLayout) findViewById(R.id.head_title);
        deviceNameView = (TextView) findViewById(R.id.device_name);
        preDayView = (TextView) findViewById(R.id.pre_day);
        preDayView.setOnClickListener(this);
        nextDayView = (TextView) findViewById(R.id.next_day);
        nextDayView.setOnClickListener(this);
        mEmptyView = findViewById(R.id.no_device_layout);
        errorLayout = findViewById(R.id.error_layout);
        videoListView = (ListView) findViewById(R.id.video_listview);
        videoAdapter =
                new VideoListAdapter(CloudVideoActivity1.this);
        // itemSelectListener is declared at the bottom of the class, but field initializers run at
        // construction, before onCreate, so it is already set here.
        videoAdapter.setVideoItemListener(itemSelectListener);
        videoAdapter.setListView(videoListView);
        videoListView.setAdapter(videoAdapter);
        videoListView.setItemsCanFocus(true);
        // The ListView itself is not focusable, while its item children are, so D-pad focus lands
        // on individual videos and their int[] tags can be read by getFocusedItemPosition.
        videoListView.setFocusable(false);
        refreshButton = (Button) findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        cloudRefreshView = (TextView) findViewById(R.id.cloud_refresh_btn);
        cloudRefreshView.setOnClickListener(this);
        searchButton = (TextView) findViewById(com.cn21.nwqa.R.id.search_button);
        searchButton.setOnClickListener(this);
        // Like itemSelectListener, both focus listeners are field-initialized further down and are
        // non-null by the time initViews runs.
        searchButton.setOnFocusChangeListener(searchFocusListener);
        nextDayView.setOnFocusChangeListener(navFocusListener);
        preDayView.setOnFocusChangeListener(navFocusListener);
        cloudRefreshView.setOnFocusChangeListener(navFocusListener);

        Log.d("==========", "preFocuschange "+preDayView.getTextSize());
        
        // deviceMenu must be bound here, because onCreate calls setDevices on it right after
        // initViews returns.
        deviceMenu = (MenuView) findViewById(R.id.device_list_menu);
        
        initCalendar();
        initToast();
    }

    private void initToast() {
        toast = new Toast(getApplicationContext());
        // The toast view is inflated with the application context and no parent, so it is not tied
        // to this activity's view tree.
        toastView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.toast_custom, null, false);
        toastText = (TextView) toastView.findViewById(R.id.tv_msg);
        // This is only the initial text; each later show sets its own message first.
        toastText.setText("当日无云存视频");
        toastText.setBackgroundResource(R.drawable.toast_bg_gray);

        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * 初始化日历弹窗
     * @see #calendarGroup
     * @see #calendarView
     * @see #calendarDelegate
     */
    private void initCalendar() {
        calendarGroup = (LinearLayout) findViewById(R.id.calendar_group);
        calendarView = (YjCalendarView) findViewById(R.id.calendar);
        calendarDelegate = new CalendarModel(mContext);
        Calendar.getInstance();
        // Both the displayed month and the selected day start from the values CalendarUtils
        // returns for null.
        calendarDelegate.setYear(CalendarUtils.getYear(null));
        calendarDelegate.setMonth(CalendarUtils.getMonth(null));
        calendarDelegate.setDay(CalendarUtils.getDay(null));
        calendarDelegate.setCurrentYear(CalendarUtils.getYear(null));
        calendarDelegate.setCurrentMonth(CalendarUtils.getMonth(null));
        calendarDelegate.setSelectedDay(CalendarUtils.getDay(null));
        calendarDelegate
            .setDayClickListener(new CalendarDateListener(this));
        calendarDelegate
            .setMonthChangeListener(new CalendarRangeListener(this));

        // setUp is called only after the delegate has its dates and both listeners, so the view is
        // laid out from a fully configured model.
        calendarView.setDelegate(calendarDelegate);
        calendarView.setUp();
    }

    /**
     * 显示无视频无数据状态
     * @param code 状态码（仅用于日志）
     * @see #showErrorState()
     */
    final void showEmptyState(int code) {
        // In toast-only mode the current screen stays as it is, and the flag is consumed, so only
        // the next empty or error result is turned into a toast.
        if (toastOnly) {
            toastText.setText("当前日期没有云存");
            toast.show();
            toastOnly = false;
        } else {
            // Blocking descendant focus keeps the D-pad from reaching the now-hidden buttons
            // inside cloudLayout.
            cloudLayout.setFocusable(false);
            cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            Log.i(">>>>>>>", "showEmpty, " + code);

            preDayView.setVisibility(View.INVISIBLE);
            nextDayView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            cloudRefreshView.setVisibility(View.INVISIBLE);

            videoListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网络错误状态
     * @see #showEmptyState(int) 
     */
    final void showErrorState() {
        // Same one-shot toast rule as showEmptyState, with a network message.
        if (toastOnly) {
            toastText.setText("请检查网络设置后重试");
            toast.show();
            toastOnly = false;
        } else {
            Log.i(">>>>>>>", "showError, ");
            preDayView.setVisibility(View.INVISIBLE);
            nextDayView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            cloudRefreshView.setVisibility(View.INVISIBLE);
            videoListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            // Focus moves to the refresh button, because the date buttons are hidden and the D-pad
            // would otherwise have no target in this area.
            refreshButton.requestFocus();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // Previous day passes code 1 and next day passes code 2. Both are ignored, apart from a
        // log line, while cloudStatus is false, and nothing happens when checkDateChanged returns
        // true.
        if (i == preDayView.getId()) {
            if (!viewModel.cloudStatus) {
                AppLog.debug("CloudVideoActivity1",
                        " 云存状态问题 " + viewModel.deviceCode + "  " + viewModel.cloudStatus);
            } else {
                if (!viewModel.checkDateChanged()) {
                    showLoading();
                    // A false return means no request was started, so the dialog is dismissed at
                    // once and the user is told there is no more data.
                    if (!viewModel.switchDate(1)) {
                        hideLoading();
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        } else if (i == nextDayView.getId()) {
            if (!viewModel.cloudStatus) {
                AppLog.debug("CloudVideoActivity1",
                        " 云存状态问题 " + viewModel.deviceCode + "  " + viewModel.cloudStatus);
            } else {
                if (!viewModel.checkDateChanged()) {
                    showLoading();
                    if (!viewModel.switchDate(2)) {
                        hideLoading();
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (i == cloudRefreshView.getId()) {
            Log.d("CloudVideoActivity1", "从云存中获取");
            if (!viewModel.checkDateChanged()) {
                showLoading();
                if (!viewModel.switchDate(4)) {
                    hideLoading();
                }
            }
        } else if (i == refreshButton.getId()) {
            if (!viewModel.checkDateChanged()) {
                showLoading();
                if (!viewModel.switchDate(4)) {
                    hideLoading();
                }
            }

        } else if (i == searchButton.getId()) {
            // The search button toggles the calendar. Closing it restores visibility and
            // focusability of the device area, the cloud area and the title; opening it blocks
            // focus in all three so the D-pad stays inside the calendar.
            if (calendarView.getVisibility() == View.VISIBLE) {
                calendarView.setVisibility(View.GONE);
                calendarGroup.setVisibility(View.GONE);
                deviceLayout.setVisibility(View.VISIBLE);
                cloudLayout.setVisibility(View.VISIBLE);
                deviceMenu.setFocusable(true);
                deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                cloudLayout.setFocusable(true);
                cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                headTitle.setFocusable(true);
            } else {
                if (!calendarFetched) {
                    viewModel.refreshDevice();
                }
                calendarGroup.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.VISIBLE);
                // bringToFront keeps the calendar group drawn over the list layout it overlaps.
                calendarGroup.bringToFront();
                cloudLayout.setFocusable(false);
                deviceMenu.setFocusable(false);
                deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                headTitle.setFocusable(false);
                cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                calendarView.getFocus();
            }

        }
    }

    /**
     * Does nothing when the list has no child views yet; otherwise it focuses the first visible
     * child before scrolling to position 0.
     */
    final void scrollListToTop() {
        if (videoListView.getChildCount() > 0) {
            videoListView.getChildAt(0).requestFocus();
            videoListView.smoothScrollToPosition(0);
        }

    }

    private View.OnFocusChangeListener searchFocusListener = new TimeSearchFocusListener(this);
    private View.OnFocusChangeListener navFocusListener = new PreButtonFocusListener(this);

    @Override
    public void onBackPressed() {
        // Back first closes an open calendar, jumps it back to the current month, applies any
        // pending refresh and returns focus to the device menu, all without leaving the screen.
        if (calendarGroup.getVisibility() == View.VISIBLE) {
            calendarView.setVisibility(View.GONE);
            calendarGroup.setVisibility(View.GONE);
            calendarView.jumpToCurrentMonth();
            if (calendarNeedsRefresh) {
                calendarView.refresh();
                calendarNeedsRefresh = false;
            }
            deviceLayout.setVisibility(View.VISIBLE);
            cloudLayout.setVisibility(View.VISIBLE);
            cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            cloudLayout.setFocusable(true);
            deviceMenu.setFocusable(true);
            deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            deviceMenu.requestFocus();
            return ;
        }

        // With focus in the device menu, Back first asks the menu to go up one level, and the
        // activity finishes only when goBack returns false.
        if (getFocusedDeviceItem() != null) {
            // 设备列表能够返回上一级时，不退出界面
            if(deviceMenu.goBack()){
                return;
            }
        }
        super.onBackPressed();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(">>>>>>", event.getKeyCode() + ", 36, 3");
        int[] position = getFocusedItemPosition();
        BaseItem deviceinfo = null;

        // On key-down with focus outside the device menu, the menu is made unfocusable, so the
        // default focus search in super.dispatchKeyEvent cannot jump into it. It is re-enabled
        // only by the explicit paths in handleListKey.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (calendarGroup.getVisibility() == View.VISIBLE) {

            }
            deviceinfo = getFocusedDeviceItem();
            if (deviceinfo == null) { // 如果设备信息为空，则说明焦点不在设备列表上
                deviceMenu.setFocusable(false);
                deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                if (handleListKey(event.getKeyCode(), position)) {
                    return true;
                }
                Log.d("keytrace", "dispatchkeyevent  down " );
                return super.dispatchKeyEvent(event);
            } else if(handleItemKey(event.getKeyCode(), deviceinfo)){
                return true;
            }
        } else if (KeyEvent.ACTION_UP == event.getAction()) {
            // A key-up outside the device menu always resets focusState and goes to default
            // handling.
            if (getFocusedDeviceItem() == null) {
                focusState = 0;
                return super.dispatchKeyEvent(event);
            }
            if(2 == focusState){
                // 按下时已处理完焦点移动，拦截对应的抬起事件
                focusState = 0;
                return true;
            }
        }

        // Reached by unhandled key-downs on the device menu and by key-ups that were not
        // swallowed, so focusState never carries over to the next key.
        focusState =0;
        return super.dispatchKeyEvent(event);
    }

    /**
     * 焦点不在设备列表上时的方向键处理
     * 
     * @param keyCode 按键码
     * @param position 当前聚焦的列表项位置 [行, 列]，没有聚焦项时为 [-1, -1]
     * @return 是否已处理该按键
     */
    private boolean handleListKey(int keyCode, int[] position){
        // position[1] is the column and position[0] the row. The code handles rows 0 to 2 and
        // columns 0 to 4; [-1, -1] means no tagged item has focus.
        if(-1 != position[1]){
            // 焦点在视频列表项上
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // From row 0, Up sends focus to searchButton for columns 0 and 1 and to
                    // cloudRefreshView for columns 2 to 4. It still returns false, so the default
                    // dispatch also runs for this key.
                    if (0 == position[0]) {
                        focusState = 2;
                        if (position[1] == 0 || position[1] == 1) {
                            searchButton.requestFocus();
                        }
                        if (position[1] == 2 || position[1] == 3 || position[1] == 4) {
                            cloudRefreshView.requestFocus();
                        }
                        return false;
                    }
                    // From row 1, Up tries the same column in row 0, and falls back to
                    // searchButton when findVideoView returns null.
                    if (1 == position[0]) {
                        View targetView =
                                videoAdapter.findVideoView(0, position[1]);
                        if (targetView != null) {
                            targetView.requestFocus();
                            videoListView.setSelection(0);
                        } else {
                            searchButton.requestFocus();
                        }
                        focusState = 2;
                        return true;
                    }
                    // From row 2, Up prefers row 1, then row 0, then searchButton. For example, at
                    // [2, 3] with row 1 missing and row 0 present, focus goes to [0, 3] with
                    // selection 0.
                    if (2 == position[0]) {
                        View targetView =
                                videoAdapter.findVideoView(1, position[1]);
                        int row;
                        if (targetView == null) {
                            targetView = videoAdapter.findVideoView(0, position[1]);
                            row = 0;
                        } else {
                            row = 1;
                        }
                        if (targetView != null) {
                            targetView.requestFocus();
                            videoListView.setSelection(row);
                        } else {
                            searchButton.requestFocus();
                        }
                        focusState = 2;
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Row 2 is the bottom handled row, so Down there is swallowed and focus stays
                    // put.
                    if (2 == position[0]) {
                        focusState = 2;
                        return true;
                    }
                    if (1 == position[0]) {
                        View targetView =
                                videoAdapter.findVideoView(2, position[1]);
                        if (targetView != null) {
                            targetView.requestFocus();
                            videoListView.setSelection(2);
                        }
                        focusState = 2;
                        return true;
                    }
                    // From row 0, Down prefers row 1 and falls back to row 2. If neither exists,
                    // the key is still consumed and focus does not move.
                    if (0 == position[0]) {
                        View targetView =
                                videoAdapter.findVideoView(1, position[1]);
                        int row;
                        if (targetView == null) {
                            targetView = videoAdapter.findVideoView(2, position[1]);
                            row = 2;
                        } else {
                            row = 1;
                        }
                        if (targetView != null) {
                            targetView.requestFocus();
                            videoListView.setSelection(row);
                        }
                        focusState = 2;
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left always re-enables the device menu first. Only column 0 hands focus to
                    // the menu; other columns fall through to the default focus search, which may
                    // now reach the menu.
                    deviceMenu.setFocusable(true);
                    deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    if (position[1] == 0) { // 最左侧一列，焦点回到设备列表
                        deviceMenu.restoreFocus();
                        focusState = 2;
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right is swallowed in columns 3 and 4 without touching focusState.
                    if (position[1] == 4 || position[1] == 3) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }else{
            // 焦点不在列表项上
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // With no list item focused, Down reaches the device menu only when the
                    // calendar is hidden and the ViewModel reports no videos.
                    if (calendarGroup.getVisibility() == View.VISIBLE) {
                        return false;
                    }
                    if (!viewModel.isEmptyVideos()) {
                        return false;
                    }
                    deviceMenu.setFocusable(true);
                    deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    deviceMenu.restoreFocus();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (calendarGroup.getVisibility() == View.VISIBLE) {
                        return false;
                    }
                    if (!viewModel.isEmptyVideos()) {
                        return false;
                    }
                    // Under the same conditions, Left moves focus to the menu only from
                    // searchButton. It then breaks and returns false, so the default dispatch
                    // still runs.
                    if (searchButton.isFocused()) {
                        Log.d("keytrace", "cloudvideo left " );
                        deviceMenu.setFocusable(true);
                        deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        deviceMenu.restoreFocus();
                    }
                    break;
                default:
                    break;
            }
            
        }
        return false;
    }

    private boolean handleItemKey(int keyCode, BaseItem deviceinfo){
        // Set to 1 on entry; if the key is not handled here, dispatchKeyEvent resets it to 0.
        focusState = 1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // OK on a hierarchy entry opens that level in the menu and records a tracking
                // event; OK on a device entry switches to that device. Other item types are
                // consumed with no action.
                if (deviceinfo instanceof HierarchyInfo) {
                    Log.d("CloudVideoActivity1", "you pressed center in HierarchyInfo");
                    deviceMenu.showHierarchy((HierarchyInfo) deviceinfo);
                    DeviceUtils.trackCustomEvent(CloudVideoActivity1.this,
                            "xz_cloudideo_city_click",
                            null, null);
                } else if (deviceinfo instanceof DeviceInfo) {
                    Log.d("CloudVideoActivity1", "you pressed center in DeviceInfo");
                    selectDevice((DeviceInfo) deviceinfo);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                deviceMenu.goBack();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right scans column 0 from row 0 to row 2 and focuses the first video view found.
                // For example, if only rows 1 and 2 exist, row 1 gets focus. With none, it returns
                // false.
                for (int i = 0; i < 3; i++) {
                    View temp = videoAdapter.findVideoView(i, 0);
                    if (temp != null) {
                        temp.requestFocus();
                        focusState = 2;
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        
        return false;
    }

    /**
     * Switches the screen to the device picked in the menu (OK key or click). Returns false for an
     * unsupported device, which is kept out.
     */
    final boolean selectDevice(DeviceInfo device) {
        // A result of 4 from addDevice marks an unsupported device. In that case it returns before
        // the ViewModel or the screen is touched.
        int sunccess = deviceMenu.addDevice(device, true, null);
        if (4 == sunccess) {
            Toast.makeText(CloudVideoActivity1.this, "不支持的设备", Toast.LENGTH_SHORT)
                .show();
            return false;
        }
        viewModel.updateDevice(device);
        deviceNameView.setText(device.deviceName);
        preDayView.setVisibility(View.VISIBLE);
        nextDayView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        cloudRefreshView.setVisibility(View.VISIBLE);
        // Calendar marks from the previous device are cleared, and all days are treated as
        // available until new data arrives.
        calendarFetched = false;
        calendarNeedsRefresh = false;
        calendarDelegate.setMarkedDays(null);
        calendarDelegate.setDefaultAvailable(true);
        calendarView.refresh();
        // The device is saved before the load so the next onCreate restores it through
        // loadLastDevice.
        viewModel.saveLastDevice();
        showLoading();
        // Code 3 starts the load for the new device. Only when that succeeds is refreshDevice also
        // called; otherwise the empty state is shown.
        if (viewModel.switchDate(3)) {
            viewModel.refreshDevice();
        } else {
            hideLoading();
            showEmptyState(0);
        }
        return true;
    }

    public int[] getFocusedItemPosition() {
        // The result is [-1, -1] unless the focused view inside the list has an int[] tag, which
        // is then returned as [row, column].
        int[] position = new int[]{-1, -1};
        View view = videoListView.findFocus();
        if (view != null) {
            Object obj = view.getTag();
            if (obj instanceof int[]) {
                position = (int[]) obj;
            }
        }
        Log.d("VideoListView", "获取到了item:" + position[0] + ", " + position[1]);
        return position;
    }

    private BaseItem getFocusedDeviceItem() {
        // A null result is what dispatchKeyEvent and onBackPressed treat as focus outside the
        // device menu.
        BaseItem baseItem = deviceMenu.getFocusInfo();

        Log.d("CloudVideoActivity1", "info is " + baseItem);
        return baseItem;
    }

    final void showLoading(){
        // Each call creates and shows a new dialog and replaces the field, so overlapping calls
        // leave earlier dialogs outside hideLoading's reach.
        loadingDialog=new ProgressDialog(mContext);
        loadingDialog.setMessage(mContext.getString(R.string.yj_common_loading));
        loadingDialog.show();
    }

    final void hideLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity and its window are torn down.
        hideLoading();
        super.onDestroy();
    }

    
    /**
     * 选中的一条云视频
     */
    private VideoListAdapter.VideoItemListener itemSelectListener = new CloudVideoCallback(this);

}

/*
 * Shows cloud-stored videos for one device at a time on a remote-controlled screen, as sections
 * for a three-day window beside a device menu and a folder calendar. onCreate restores the
 * signed-in user's last device from SharedPrefs. Both onCreate and selectDevice start three
 * asynchronous loads: the video lists for dateStrings, the calendar folders and the device's media
 * URL. Results come back through the overridden loader callbacks. The day buttons move dateStrings
 * with setDate and reload it, while dispatchKeyEvent steers focus between the menu, the header
 * buttons and video items tagged with a section and column. The shared flags toastPending,
 * calendarLoaded and calendarDirty decide whether a result fills the list, shows a toast or opens
 * MoreVideoActivity, and when the calendar is redrawn.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.net.cloudvideo.CloudVideoLoader;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.VideoPlayerActivity1;
import com.cn21.ecloud.yj.tv.adapter.VideoListAdapter;
import com.cn21.ecloud.yj.tv.widget.calendar.CalendarModel;
import com.cn21.ecloud.yj.tv.widget.calendar.YjCalendarView;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.cn21.ecloud.yj.tv.widget.calendar.util.CalendarUtils;
import com.cn21.ecloud.yj.tv.widget.view.MenuView;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.cn21.ecloud.yj.support.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CloudVideoActivity extends BaseActivity
        implements View.OnClickListener, CloudVideoLoader.FolderListener, CloudVideoLoader.VideoListCallback {
    /**
     * Set to this activity in onCreate before the loaders are built; the loaders, SharedPrefs
     * calls and toasts all receive it.
     */
    Context mContext;
    private static final String TAG = "CloudVideoActivity";
    /**
     * Every one of these keys is prefixed with userName in onCreate and saveLastDevice, so each
     * account keeps its own last device.
     */
    private static final String LAST_DEVICECODE = "yj_cloud_last_devicecode";
    private static final String LAST_DEVICENAME = "yj_cloud_last_deviceName";
    private static final String LAST_DEVICEKEY = "yj_cloud_last_deviceKey";
    private static final String LAST_DEVICEIV = "yj_cloud_last_deviceIv";
    private static final String LAST_DEVICEPLATFORM = "yj_cloud_last_devicePlatform";
    private static final String LAST_DEVICECLOUDSTATUS = "yj_cloud_last_deviceCloudStatus";
    private LinearLayout calendarGroup;
    YjCalendarView calendarView;
    CalendarModel calendarDelegate;
    private RelativeLayout deviceLayout;
    private RelativeLayout cloudLayout;
    private RelativeLayout headTitle;
    TextView deviceName;
    TextView preDayView;
    TextView nextDayView;
    TextView searchButton;
    private View mEmptyView;
    private View errorLayout;
    private Button refreshButton;
    TextView cloudRefreshView;
    CloudVideoLoader cloudLoader;
    private DeviceLoader deviceLoader;
    /**
     * One yyyyMMdd formatter serves the day window, the next-day bound check, the day-change test
     * and the parsing in setDate.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private VideoListAdapter videoAdapter;
    private ListView videoListView;
    MenuView deviceMenu;
    /**
     * Holds at most the single restored device code; onCreate passes it to deviceMenu.setDevices,
     * or passes null when nothing was restored.
     */
    private List<String> deviceCodes = new ArrayList<>();
    /**
     * Filled by onUrl when a URL arrives without a file name; it is only stored here.
     */
    private String pendingUrl;
    private String emptyText = "";
    private Toast toast;
    private View toastView;
    private TextView toastMessage;
    private List<CalendarDay> calendarDays;
    /**
     * The three-day window, kept newest first: index 0 is the latest day and index 2 the earliest.
     * setDate(0) fills it once, and later codes overwrite it with set(), so it must already hold
     * three entries.
     */
    List<String> dateStrings = new ArrayList<>();
    /**
     * For calendar use
     */
    List<String> savedFolders = new ArrayList<>();
    /**
     * deviceCode, cloudStatus, platform, key and iv describe the current device. They come from
     * SharedPrefs in onCreate or from a DeviceInfo in selectDevice, and every load reads them.
     */
    String deviceCode = null;
    boolean cloudStatus; //是否开启视频功能
    /**
     * A value of 2 switches requestVideos to the name-based loader call; any other value uses
     * loadVideoLists.
     */
    int platform;
    /**
     * Held encrypted; onUrl decrypts key and iv only when both are non-empty, and selectDevice
     * clears both.
     */
    String key;//解密使用
    String iv;//解密使用
    // 日历数据是否已加载
    boolean calendarLoaded = false;
    // 日历显示期间收到新数据，隐藏日历后需要刷新
    boolean calendarDirty = false;
    /**
     * The moment the window was last reset to the latest days; refreshIfDateChanged compares its
     * yyyyMMdd form with today's.
     */
    private Date lastCheckedDate = new Date();
    //Toast是否需要显示
    boolean toastPending = false;
    String lastDeviceName, sourceTag = "";
    /**
     * The yyyyMMdd day last picked in the calendar; MoreVideoActivity opens on it.
     */
    String selectedDate = "";
    /**
     * The last list result accepted in normal mode. handleKeyOnPosition scans it to tell
     * placeholder-only pages from real lists; because it starts empty, those checks treat the page
     * as placeholder-only until a result arrives.
     */
    private List<List<CloudVideo>> mData = new ArrayList<>();
    private final int pageSize = 10;
    private String userName;

    /**
     * Starts the screen with no extras; everything it shows is restored from SharedPrefs in
     * onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CloudVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cloud_video);
        mContext = this;
        cloudLoader = new CloudVideoLoader(mContext);
        deviceLoader = new DeviceLoader(mContext);
        // initViews must run before the SharedPrefs reads below, because it sets userName, which
        // prefixes every key. setDate(0) must fill dateStrings before requestVideos reads element
        // 0.
        initViews();
        initToast();
        setDate(0);
        //左边恢复上次设备
        deviceCode = SharedPrefs.getString(mContext, userName + LAST_DEVICECODE);
        lastDeviceName = SharedPrefs.getString(mContext, userName + LAST_DEVICENAME);
        key = SharedPrefs.getString(mContext, userName + LAST_DEVICEKEY);
        iv = SharedPrefs.getString(mContext, userName + LAST_DEVICEIV);
        platform = SharedPrefs.getIntScoped(mContext, userName + "platform", LAST_DEVICEPLATFORM);
        cloudStatus = SharedPrefs.getBoolean(mContext, userName + LAST_DEVICECLOUDSTATUS);
        AppLog.debug(TAG, "last device info is :" + deviceCode + " " + lastDeviceName + " " + "" +
                platform + " " + cloudStatus);
        //如果上次选中的设备名称或设备号为空，就认为是首次登录，不加载列表
        if (!TextUtils.isEmpty(lastDeviceName) && !TextUtils.isEmpty(deviceCode)) {
            deviceName.setText(lastDeviceName);
            deviceCodes.add(deviceCode);
            // With cloud storage off for the device, onProgress(0) shows the empty page and
            // nothing is loaded; otherwise the videos, folders and media URL are requested
            // together.
            if (!cloudStatus) {
                onProgress(0);
            } else {
                requestVideos(dateStrings);
                loadFolders();
                requestMediaUrl(deviceCode);
            }
        } else {
            // With no saved device, the day, calendar and refresh buttons stay hidden until
            // onVideoLists or selectDevice shows them.
            preDayView.setVisibility(View.INVISIBLE);
            nextDayView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            cloudRefreshView.setVisibility(View.INVISIBLE);
        }
        if (deviceCodes.size() > 0) {
            deviceMenu.setDevices(deviceCodes);
        } else {
            deviceMenu.setDevices(null);
        }
        // Menu selections and global focus changes go to helper listener objects constructed with
        // this activity.
        deviceMenu.setOnMenuListener(new CloudDeviceSelectListener(this));
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new
                CloudVideoFocusListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A previous-day press is ignored while cloud storage is off. If the calendar day has
        // changed since the window was set, the window is reset to the latest three days and
        // reloaded instead of stepping back.
        if (id == preDayView.getId()) {
            DeviceUtils.trackCustomEvent(this, "xz_cloudvideo_previous_click", null, null);
            if (!cloudStatus) {
                AppLog.debug(TAG, " 云存状态问题 " + deviceCode + "  " + cloudStatus);
                return;
            }
            //判断是否跨天了
            if (refreshIfDateChanged()) {
                requestVideos(dateStrings);
                return;
            }
            setDate(1);
            requestVideos(dateStrings);
        } else if (id == nextDayView.getId()) {
            DeviceUtils.trackCustomEvent(this, "xz_cloudvideo_next_click", null, null);
            try {
                // dateStrings[0] is moved by shiftDate direction 2, the same step setDate(2) uses,
                // and compared with the current time. If the result lies in the future, the window
                // is already at its newest and only a toast shows. This check runs before the
                // cloudStatus check.
                String firstDate = dateStrings.get(0);
                if (DeviceUtils.shiftDate(dateFormat.parse(firstDate), 2) > System.currentTimeMillis()) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cloudStatus) {
                    AppLog.debug(TAG, " 云存状态问题 " + deviceCode + "  " + cloudStatus);
                    return;
                }
                if (refreshIfDateChanged()) {
                    requestVideos(dateStrings);
                    return;
                }
                setDate(2);
                requestVideos(dateStrings);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (id == refreshButton.getId()) {
            // Both refresh buttons reload the current window, first resetting it to the latest
            // days if the day changed. The boolean result is not needed, because the reload
            // happens either way.
            refreshIfDateChanged();
            requestVideos(dateStrings);
        } else if (id == cloudRefreshView.getId()) {
            Log.d(TAG, "从云存中获取");
            refreshIfDateChanged();
            requestVideos(dateStrings);
        } else if (id == searchButton.getId()) {
            // The search button toggles the calendar overlay. Closing it makes the menu, list area
            // and header focusable again and applies any refresh that onFolders deferred.
            if (calendarView.getVisibility() == View.VISIBLE) {
                calendarView.setVisibility(View.GONE);
                calendarGroup.setVisibility(View.GONE);
                if (calendarDirty) {
                    calendarView.refresh();
                    calendarDirty = false;
                }
                deviceLayout.setVisibility(View.VISIBLE);
                cloudLayout.setVisibility(View.VISIBLE);
                deviceMenu.setFocusable(true);
                deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                cloudLayout.setFocusable(true);
                cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                headTitle.setFocusable(true);
            } else {
                long time = System.currentTimeMillis();
                // Folders are fetched only once per device. A successful onFolders sets
                // calendarLoaded; onNoFolders, onFolderError and a device switch clear it, so the next
                // open retries.
                if (!calendarLoaded) {
                    loadFolders();
                }
                calendarGroup.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.VISIBLE);
                long time2 = System.currentTimeMillis();
                Log.d("wangchl", "calendar time " + (time2 - time));
                calendarGroup.bringToFront();
                // While the calendar is open, focus is blocked in the menu, list area and header,
                // so the remote moves only within the calendar.
                cloudLayout.setFocusable(false);
                deviceMenu.setFocusable(false);
                deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                headTitle.setFocusable(false);
                cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                calendarView.getFocus();
                Log.d("wangchl", "calendar time " + (System.currentTimeMillis() - time2));

            }
        }
    }

    /**
     * 跨天时把日期列表重置为最近三天
     *
     * @return 是否跨天了
     */
    private boolean refreshIfDateChanged() {

        boolean update = false;
        Date date = new Date();
        // Days are compared as yyyyMMdd strings, so only a change of calendar day counts, not
        // elapsed hours. Example: the window is set late one evening and a button is pressed after
        // midnight. The strings differ, setDate(3) writes today and the two days before it,
        // lastCheckedDate becomes now, and true is returned.
        String dateString = dateFormat.format(lastCheckedDate);
        String today = dateFormat.format(date);
        if (!today.equals(dateString)) {
            setDate(3);
            lastCheckedDate = date;
            update = true;
        } else {
            Log.d(">>>>>", "data is " + dateStrings + "  " + today + "  " + dateString);
        }
        return update;
    }


    final void scrollListToTop() {
        // Does nothing when the list has no visible rows; otherwise the first visible row takes
        // focus and the list scrolls to position 0.
        if (videoListView.getChildCount() > 0) {
            videoListView.getChildAt(0).requestFocus();
            videoListView.smoothScrollToPosition(0);
        }
    }

    /**
     * @param type 0 1 2 3 用于左，右翻时间，初始化
     */
    private void setDate(int type) {
        // Code 0 appends, so it runs once, from onCreate; codes 1 to 3 overwrite the three slots.
        // With today as D, code 0 gives [D, D-1, D-2]. Code 1 reads slot 2 and writes [D-3, D-4,
        // D-5]. Code 2 reads slot 0, D-3, and steps three times with direction 2, writing [D, D-1,
        // D-2]. Code 3 rebuilds from today like code 0.
        if (type == 0) {
            Date dayLatest = new Date();
            Date dayPreMid = new Date(DeviceUtils.shiftDate(dayLatest, 1));
            Date dayPreLatest = new Date(DeviceUtils.shiftDate(dayPreMid, 1));
            dateStrings.add(dateFormat.format(dayLatest));
            dateStrings.add(dateFormat.format(dayPreMid));
            dateStrings.add(dateFormat.format(dayPreLatest));
        } else if (type == 1) {
            String dayLatestStr = dateStrings.get(2);
            try {
                Date dayLatest = dateFormat.parse(dayLatestStr);
                Date dayMid = new Date(DeviceUtils.shiftDate(dayLatest, 1));
                Date dayEarly = new Date(DeviceUtils.shiftDate(dayMid, 1));
                Date dayEarlyEarly = new Date(DeviceUtils.shiftDate(dayEarly, 1));
                dateStrings.set(0, dateFormat.format(dayMid));
                dateStrings.set(1, dateFormat.format(dayEarly));
                dateStrings.set(2, dateFormat.format(dayEarlyEarly));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            String dayEarlyEarlyStr = dateStrings.get(0);
            try {
                Date dayEarlyEarly = dateFormat.parse(dayEarlyEarlyStr);
                Date dayEarlyMid = new Date(DeviceUtils.shiftDate(dayEarlyEarly, 2));
                Date dayLatestMid = new Date(DeviceUtils.shiftDate(dayEarlyMid, 2));
                Date dayLatestLatest = new Date(DeviceUtils.shiftDate(dayLatestMid, 2));
                dateStrings.set(0, dateFormat.format(dayLatestLatest));
                dateStrings.set(1, dateFormat.format(dayLatestMid));
                dateStrings.set(2, dateFormat.format(dayEarlyMid));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if(type == 3) {
            try {
                Date dayLatest = new Date();
                Date dayPreMid = new Date(DeviceUtils.shiftDate(dayLatest, 1));
                Date dayPreLatest = new Date(DeviceUtils.shiftDate(dayPreMid, 1));
                dateStrings.set(0, dateFormat.format(dayLatest));
                dateStrings.set(1, dateFormat.format(dayPreMid));
                dateStrings.set(2, dateFormat.format(dayPreLatest));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initToast() {
        // The toast is built once on the application context and reused; onProgress and
        // onAllFailed only swap its text before showing it.
        toast = new Toast(getApplicationContext());
        toastView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_custom, null, false);
        toastMessage = (TextView) toastView.findViewById(R.id.tv_msg);
        toastMessage.setText("当日无云存视频");
        toastMessage.setBackgroundResource(R.drawable.toast_bg_gray);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);

    }

    private void initViews() {
        deviceLayout = (RelativeLayout) findViewById(R.id.device_layout);
        cloudLayout = (RelativeLayout) findViewById(R.id.cloud_layout);
        headTitle = (RelativeLayout) findViewById(R.id.head_title);
        deviceName = (TextView) findViewById(R.id.device_name);
        preDayView = (TextView) findViewById(R.id.pre_day);
        preDayView.setOnClickListener(this);
        nextDayView = (TextView) findViewById(R.id.next_day);
        nextDayView.setOnClickListener(this);
        mEmptyView = findViewById(R.id.no_device_layout);
        errorLayout = findViewById(R.id.error_layout);
        videoListView = (ListView) findViewById(R.id.video_listview);
        // List items can take focus while the ListView itself cannot, so the remote lands on
        // individual video views. getFocusedPosition reads the int[] tags on those views.
        videoAdapter = new VideoListAdapter(CloudVideoActivity.this);
        videoAdapter.setVideoItemListener(videoItemListener);
        videoAdapter.setListView(videoListView);
        videoListView.setAdapter(videoAdapter);
        videoListView.setItemsCanFocus(true);
        videoListView.setFocusable(false);
        refreshButton = (Button) findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        cloudRefreshView = (TextView) findViewById(R.id.cloud_refresh_btn);
        cloudRefreshView.setOnClickListener(this);
        searchButton = (TextView) findViewById(com.cn21.nwqa.R.id.search_button);
        searchButton.setOnClickListener(this);
        searchButton.setOnFocusChangeListener(searchFocusListener);
        nextDayView.setOnFocusChangeListener(focusChangeListener);
        preDayView.setOnFocusChangeListener(focusChangeListener);
        cloudRefreshView.setOnFocusChangeListener(focusChangeListener);
        Log.d("==========", "preFocuschange " + preDayView.getTextSize());
        deviceMenu = (MenuView) findViewById(R.id.device_list_menu);
        userName = AccountUtil.getUserName(ApplicationEx.instance);
        initCalendar();

        Log.i("==========", getResources().getDimension(R.dimen.yj_cloud_video_button_textsize_selected) + ", " +
                getResources()
                        .getDimensionPixelSize(R.dimen.yj_cloud_video_button_textsize_selected) + ", " + getResources()
                .getDimensionPixelOffset(R.dimen.yj_cloud_video_button_textsize_selected) + ", "
                + preDayView.getTextSize() + "  " + nextDayView.getTextSize());

    }

    private void initCalendar() {
        calendarGroup = (LinearLayout) findViewById(R.id.calendar_group);
        calendarView = (YjCalendarView) findViewById(R.id.calendar);
        calendarDelegate = new CalendarModel(mContext);
        Calendar.getInstance();
        // The calendar opens on the values CalendarUtils returns. onFolders later marks the days
        // that have folders and turns default availability off.
        calendarDelegate.setYear(CalendarUtils.getYear(null));
        calendarDelegate.setMonth(CalendarUtils.getMonth(null));
        calendarDelegate.setDay(CalendarUtils.getDay(null));
        calendarDelegate.setCurrentYear(CalendarUtils.getYear(null));
        calendarDelegate.setCurrentMonth(CalendarUtils.getMonth(null));
        calendarDelegate.setSelectedDay(CalendarUtils.getDay(null));
        calendarDelegate.setDayClickListener(new CalendarDateListener(this));
        calendarDelegate.setMonthChangeListener(new CalendarPageListener(this));
        calendarView.setDelegate(calendarDelegate);
        calendarView.setUp();
    }

    final void loadFolders() {
        // Results arrive in onFolders, onNoFolders or onFolderError, which set or clear
        // calendarLoaded.
        cloudLoader.loadFolders(this, deviceCode);
    }

    final void requestVideos(List<String> dateStrings) {
        // startTime is used only for the load-time log in onVideoLists. The log below reads
        // element 0, so the list must not be empty; every caller here passes the filled
        // dateStrings.
        startTime = System.currentTimeMillis();
        Log.d(TAG, "  " + dateStrings + "   " + dateStrings.toString() + "   " + dateStrings.get(0));
        if (2 == platform) {
            cloudLoader.loadVideoListsByName(this, deviceCode, dateStrings);
        } else {
            cloudLoader.loadVideoLists(this, deviceCode, dateStrings);
        }
    }

    @Override
    public void onFolders(List<CalendarDay> folders) {
        // Marks only the days that have folders and makes other days unavailable. A visible
        // calendar is not redrawn under the user: calendarDirty defers the redraw until the
        // calendar is closed by the search button, the back key or a single-day result.
        calendarLoaded = true;
        this.calendarDays = folders;
        long time = System.currentTimeMillis();
        calendarDelegate.setMarkedDays(calendarDays);
        calendarDelegate.setDefaultAvailable(false);
        if (calendarView.getVisibility() == View.VISIBLE) {
            calendarDirty = true;
        } else {
            calendarView.refresh();
        }
        long time2 = System.currentTimeMillis();
        Log.d("wangchl", "refresh time " + (time2 - time));
        // savedFolders keeps the same days as yyyyMMdd strings, which MoreVideoActivity receives.
        savedFolders = toDateStrings(calendarDays);
        AppLog.debug(TAG, "savecloudFloder " + savedFolders);
    }

    private List<String> toDateStrings(List<CalendarDay> days) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            String year = String.valueOf(days.get(i).getYear());
            String month = String.valueOf(days.get(i).getMonth());
            String day = String.valueOf(days.get(i).getDay());
            // Month and day are zero-padded so the strings match dateFormat; for example, month 3
            // and day 7 become "03" and "07".
            if (days.get(i).getMonth() < 10) {
                month = "0" + month;
            }
            if (days.get(i).getDay() < 10) {
                day = "0" + day;
            }
            Log.d("wangchl", "save " + month + "   " + day + "   " + year);
            result.add(year + month + day);
        }
        return result;
    }


    @Override
    public void onNoFolders() {
        // Previously marked days and savedFolders are left as they were.
        calendarLoaded = false;
        Log.d("wangchl", "empty");
    }

    @Override
    public void onFolderError() {
        calendarLoaded = false;
        Log.d("wangchl", "error");
    }

    @Override
    public void onVideoLists(List<List<CloudVideo>> data) {
        // Any result, even a placeholder page, shows the navigation buttons again.
        preDayView.setVisibility(View.VISIBLE);
        nextDayView.setVisibility(View.VISIBLE);
        cloudRefreshView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        Log.i(">>>>>>>", "loadData time: " + (System.currentTimeMillis() - startTime));
        // Normal mode: this result replaces mData and the list, and the empty and error pages are
        // hidden.
        if (!toastPending) {
            mData = data;
            cloudLayout.setFocusable(true);
            cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            startTime = -1;//startTime只用于计算加载耗时
            videoListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            // Sorts the sections in place through sectionComparator before the adapter receives
            // them; mData refers to the same list, so it sees the sorted order too.
            Collections.sort(data, sectionComparator);
            videoAdapter.setData(data);
            Log.d("wangchl", "cloudFile " + data.size() + "   " + data);
            for (int i = 0; i < data.size(); i++) {
                // A section holding a single item named EmptyCloudVideo.TYPE_ERROR or TYPE_EMPTY
                // is a placeholder. If any section is one, focus goes to the cloud refresh button
                // and the delayed message is not sent.
                if (data.get(i).size() == 1 && (data.get(i).get(0).fileName.equals(EmptyCloudVideo.TYPE_ERROR) ||
                        (data.get(i).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY)))) {
                    cloudRefreshView.requestFocus();
                    return;
                }
            }
            // Otherwise message 10 is posted to CloudVideoHandler after 100 ms.
            mHandler.sendEmptyMessageDelayed(10, 100L);
        } else {
            // Single-day mode reads only the first item of the first section, so the result must
            // hold at least one section with one item. An empty placeholder becomes a toast
            // through onProgress and an error becomes a toast through onAllFailed; mData is not
            // touched in this branch.
            if (data.get(0).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY)) {
                onProgress(0);
            } else if (data.get(0).get(0).fileName.equals(EmptyCloudVideo.TYPE_ERROR)) {
                Log.d("wangchl", "showError TYPE_ERROR");
                onAllFailed();
            } else {
                // A real list closes the calendar, returns focus to the menu and opens
                // MoreVideoActivity with that section, selectedDate and the folder days.
                calendarView.setVisibility(View.GONE);
                calendarGroup.setVisibility(View.GONE);
                calendarView.jumpToCurrentMonth();
                if (calendarDirty) {
                    calendarView.refresh();
                    calendarDirty = false;
                }
                toastPending = false;
                cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                cloudLayout.setFocusable(true);
                deviceMenu.setFocusable(true);
                deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                deviceMenu.requestFocus();
                MoreVideoActivity.start(CloudVideoActivity.this, deviceCode, lastDeviceName, selectedDate, data
                        .get(0), key, iv, platform, savedFolders);
            }

        }

    }

    /**
     * -1 means no load is currently being timed.
     */
    private long startTime = -1;


    @Override
    public void onProgress(int code) {
        // The code is only logged. Outside single-day mode, the whole page becomes the empty view,
        // the navigation buttons are hidden and focus is blocked in the cloud layout.
        if (toastPending) {
            toastMessage.setText("当前日期没有云存");
            toast.show();
            toastPending = false;
        } else {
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

    @Override
    public void onAllFailed() {
        // Outside single-day mode, the error page replaces the list and focus moves to its refresh
        // button, whose click reloads the window.
        if (toastPending) {
            toastMessage.setText("请检查网络设置后重试");
            toast.show();
            toastPending = false;
        } else {
            Log.i(">>>>>>>", "showError, ");
            preDayView.setVisibility(View.INVISIBLE);
            nextDayView.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
            cloudRefreshView.setVisibility(View.INVISIBLE);
            videoListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            refreshButton.requestFocus();
        }
    }

    @Override
    public void onUrl(String mUrl, String fileName, String download) {
        // A URL without a file name is only kept in pendingUrl, and no player starts.
        if (fileName == null) {
            pendingUrl = mUrl;
            return;
        }
        // The action object records the request time as t1 and the player start time as t21.
        UXVideoAction action = ActionTracker.createVideoAction(deviceCode, 0, fileName, "");
        action.t1 = System.currentTimeMillis() - action.t11;
        action.t21 = System.currentTimeMillis();
        String key1 = "";
        String iv1 = "";
        // The stored key and iv are decrypted with a key and IV built from StringDecoder output
        // and DeviceUtil.getSeed(0) and getSeed(1) through DeviceUtil.derive. If either stored
        // value is empty, the player gets empty strings for both.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
            String ak = StringDecoder.decode("T2xKZGxO");
            String av = StringDecoder.decode("RkpqbEZh");
            ak = DeviceUtil.derive(DeviceUtil.getSeed(0) + ak);
            av = DeviceUtil.derive(DeviceUtil.getSeed(1) + av);
            key1 = CipherUtils.decrypt(key, ak, av);
            iv1 = CipherUtils.decrypt(iv, ak, av);
        }
        AppLog.debug(TAG, "mUrl :" + mUrl + "fileName :" + fileName + "key is " + DeviceUtil.encode(key1) + " " +
                "iv is " + DeviceUtil.encode(iv1) + "download: " + download);
        VideoPlayerActivity1.start2(mContext, deviceCode, mUrl, fileName, key1, iv1, download);
    }

    @Override
    public void onCode(String fileName, int rt, String msg) {
        // Reports the failed URL request with rt and msg through ActionTracker, then shows a
        // generic failure toast; rt and msg reach only the report and the log.
        UXVideoAction action = ActionTracker.createVideoAction(deviceCode, 0, fileName, "");
        action.t1 = System.currentTimeMillis() - action.t11;
        action.rt = rt;
        action.msg = msg;
        ActionTracker.reportVideoAction(deviceCode, 0, fileName, "", rt, msg);
        AppLog.debug(TAG, "getVideoUrlFailed " + fileName + "  , " + rt + " , " + msg);
        Toast.makeText(mContext, getString(R.string.yj_cloud_video_get_url_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取当前焦点所在Item的position
     * [0] section, [1] item, 没有焦点时为-1
     */
    public int[] getFocusedPosition() {
        // Returns {-1, -1} when nothing in the list has focus or the focused view has no int[]
        // tag; otherwise the tag array itself is returned, not a copy.
        int[] position = {-1, -1};
        View focuedItem = videoListView.findFocus();//返回当前获取焦点的子item
        if (focuedItem != null) {
            Object tag = focuedItem.getTag();
            if (tag instanceof int[]) {
                position = (int[]) tag;
            }
        }
        Log.d("VideoListView", "获取到了item:" + position[0] + ", " + position[1]);
        return position;
    }

    @Override
    public void onBackPressed() {
        boolean back = false;
        // Back first closes an open calendar, applying any deferred redraw, and puts focus on the
        // device menu without leaving the screen.
        if (calendarGroup.getVisibility() == View.VISIBLE) {
            calendarView.setVisibility(View.GONE);
            calendarGroup.setVisibility(View.GONE);
            calendarView.jumpToCurrentMonth();
            if (calendarDirty) {
                calendarView.refresh();
                calendarDirty = false;
            }
            deviceLayout.setVisibility(View.VISIBLE);
            cloudLayout.setVisibility(View.VISIBLE);
            cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            cloudLayout.setFocusable(true);
            deviceMenu.setFocusable(true);
            deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            deviceMenu.requestFocus();
            return;
        } else if (getFocusedItem() != null) {
            back = deviceMenu.goBack();
        }
        if (!back) {
            super.onBackPressed();
        }
    }

    /**
     * Set to 2 when a key moved focus between areas and to 1 for a key on the menu. On key-up, a
     * value of 2 while focus is in the menu consumes the release, so the menu does not act on it.
     */
    private int focusState;   //0,其它；1设备菜单焦点；2，cloudlayout焦点

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandled = false;

        Log.i(">>>>>>", event.getKeyCode() + ", 36, 3");

        //获取当前焦点所在Item的position，-1,-1表示Section没有焦点.
        int[] curFocusedIndex = getFocusedPosition();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (calendarGroup.getVisibility() == View.VISIBLE) {
            }
            BaseItem focusedItem = getFocusedItem();
            // With focus outside the menu, the menu's focus is blocked first so default dispatch
            // cannot drift into it; only handleKeyOnPosition re-opens it.
            if (focusedItem == null) {
                deviceMenu.setFocusable(false);
                deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                if (handleKeyOnPosition(event.getKeyCode(), curFocusedIndex)) {
                    return true;
                }
                Log.d("wangchl", "dispatchkeyevent  down ");
                return super.dispatchKeyEvent(event);
            } else {
                if (handleKeyOnItem(event.getKeyCode(), focusedItem)) {
                    return true;
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // On key-up with focus outside the menu, the state is cleared and the event takes the
            // default path.
            BaseItem focusedItem = getFocusedItem();
            if (focusedItem == null) {
                focusState = 0;
                return super.dispatchKeyEvent(event);
            } else {
                if (2 == focusState) {
                    focusState = 0;
                    return true;
                }
            }
        }
        // Events not consumed above clear focusState and go to the default dispatch.
        focusState = 0;

        isHandled = super.dispatchKeyEvent(event);
        return isHandled;
    }

    /**
     * 处理位于List上的按键事件
     * 用于拦截上下键，避免选中左侧List
     *
     * @param curFocusedPos 当前Item位置，[0][x] x0,1,2,3,4 section; [1][x] item
     * @return 是否处理了事件
     */
    private boolean handleKeyOnPosition(int keyCode, int[] curFocusedPos) {
        boolean isHandled = false;

        //焦点在List的Item上
        if (-1 != curFocusedPos[1]) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Top section: columns 0 and 1 go up to the search button and columns 2 to 4
                    // go up to the cloud refresh button. isHandled stays false, so the default
                    // dispatch also sees the key.
                    if (curFocusedPos[0] == 0) {
                        focusState = 2;
                        if (curFocusedPos[1] == 0 || curFocusedPos[1] == 1) {
                            searchButton.requestFocus();
                        }
                        if (curFocusedPos[1] == 2 || curFocusedPos[1] == 3 || curFocusedPos[1] == 4) {
                            cloudRefreshView.requestFocus();
                        }

                    } else if (1 == curFocusedPos[0]) {
                        View focused = videoAdapter.findVideoView(0, curFocusedPos[1]);
                        if (focused != null) {
                            focused.requestFocus();
                            videoListView.setSelection(0);
                        } else {
                            searchButton.requestFocus();
                        }
                        focusState = 2;
                        isHandled = true;

                    } else if (2 == curFocusedPos[0]) { //上一组可能没有对应的Item，则再往上一组
                        View focused = videoAdapter.findVideoView(1, curFocusedPos[1]);
                        if (focused == null) {
                            focused = videoAdapter.findVideoView(0, curFocusedPos[1]);
                            if (focused != null) {
                                focused.requestFocus();
                                videoListView.setSelection(0);
                            } else {
                                searchButton.requestFocus();
                            }
                        } else {
                            focused.requestFocus();
                            videoListView.setSelection(1);
                        }
                        focusState = 2;
                        isHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The bottom section consumes DOWN, so focus stays where it is.
                    if (2 == curFocusedPos[0]) {
                        isHandled = true;
                        focusState = 2;
                    } else if (1 == curFocusedPos[0]) {
                        // If section 2 has no item in this column, focus stays, but the key is
                        // still consumed.
                        View focused = videoAdapter.findVideoView(2, curFocusedPos[1]);
                        if (focused != null) {
                            focused.requestFocus();
                            videoListView.setSelection(2);
                        }
                        focusState = 2;
                        isHandled = true;
                    } else if (curFocusedPos[0] == 0) {
                        //下一组可能没有对应的Item，则再往下一组
                        View focused = videoAdapter.findVideoView(1, curFocusedPos[1]);
                        if (focused == null) {
                            focused = videoAdapter.findVideoView(2, curFocusedPos[1]);

                            if (focused != null) {
                                focused.requestFocus();
                                videoListView.setSelection(2);
                            }
                        } else {
                            focused.requestFocus();
                            videoListView.setSelection(1);
                        }
                        focusState = 2;
                        isHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The menu becomes focusable from any column, but only column 0 jumps into it;
                    // other columns leave LEFT to the default dispatch.
                    deviceMenu.setFocusable(true);
                    deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    if (curFocusedPos[1] == 0) {
                        deviceMenu.restoreFocus();
                        focusState = 2;
                        isHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Columns 3 and 4 consume RIGHT, so focus does not leave the row.
                    if (curFocusedPos[1] == 4 || curFocusedPos[1] == 3) {
                        isHandled = true;
                    }
                    break;
            }
        } else {
            loop:
            switch (keyCode) {
                // DOWN from the header with the calendar hidden: if every section in mData is a
                // placeholder, or there are none, focus jumps to the menu. A real list breaks out
                // of the switch and leaves the key to the default dispatch.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (calendarGroup.getVisibility() != View.VISIBLE) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).size() == 1 && (mData.get(i).get(0).fileName.equals(EmptyCloudVideo
                                    .TYPE_ERROR) || mData.get(i).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY)))
                            {
                                //error page and empty page
                            } else {
                                //normal list
                                break loop;
                            }
                        }
                        deviceMenu.setFocusable(true);
                        deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        deviceMenu.restoreFocus();
                        isHandled = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Same placeholder test for LEFT, which then moves into the menu only from the
                    // search button. The case falls into default and returns false, so the default
                    // dispatch runs as well.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).size() == 1 && (mData.get(i).get(0).fileName.equals(EmptyCloudVideo
                                .TYPE_ERROR) || mData.get(i).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY))) {
                        } else {
                            break loop;
                        }
                    }
                    if (searchButton.isFocused()) {
                        Log.d("wangchl", "cloudvideo left ");
                        deviceMenu.setFocusable(true);
                        deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        deviceMenu.restoreFocus();
                    }
                default:
                    break;
            }

        }

        return isHandled;
    }

    /**
     * 处理位于Item上的按键事件
     */
    private boolean handleKeyOnItem(int keyCode, BaseItem focusedItem) {

        boolean isHandled = false;
        // Marks the key as handled in the menu; the matching key-up is not consumed for this
        // state.
        focusState = 1;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // CENTER opens a hierarchy level or switches to the chosen device, and is consumed
                // for any item type.
                if (focusedItem instanceof HierarchyInfo) {
                    Log.d(TAG, "you pressed center in HierarchyInfo");
                    deviceMenu.showHierarchy((HierarchyInfo) focusedItem);
                    DeviceUtils.trackCustomEvent(this, "xz_cloudideo_city_click", null, null);
                } else if (focusedItem instanceof DeviceInfo) {
                    Log.d(TAG, "you pressed center in DeviceInfo");
                    selectDevice((DeviceInfo) focusedItem);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // LEFT moves the menu up one level.
                deviceMenu.goBack();
                isHandled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // RIGHT gives focus to column 0 of the first of sections 0 to 2 that has an item
                // there; if none has one, the key is left unconsumed.
                for (int i = 0; i < 3; i++) {
                    View focuedItem = videoAdapter.findVideoView(i, 0);
                    if (focuedItem != null) {
                        focuedItem.requestFocus();
                        focusState = 2;
                        return true;
                    }
                }
                break;
        }
        return isHandled;
    }

    /**
     * Switches the screen to the device picked in the menu (OK key or click): saves it as the last
     * device and reloads today's window. Returns false for an unsupported device, which is kept out.
     */
    final boolean selectDevice(DeviceInfo device) {
        // A result of 4 from addDevice means the device is unsupported; in that case none of the
        // current device's fields change.
        if (4 == deviceMenu.addDevice(device, true, null))
        {
            Toast.makeText(this, "不支持的设备", Toast.LENGTH_SHORT).show();
            return false;
        }

        deviceCode = device.deviceCode;
        platform = device.deviceSource;
        cloudStatus = device.cloudStatus;
        lastDeviceName = device.deviceName;
        // key and iv are cleared and saved empty, so onUrl passes no decryption material for the
        // new device.
        key = "";
        iv = "";
        AppLog.debug(TAG, "dispatch 回调正常" + deviceCode + "  " + platform + "  " + cloudStatus + " " +
                "" + lastDeviceName);

        deviceName.setText(device.deviceName);
        preDayView.setVisibility(View.VISIBLE);
        nextDayView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        cloudRefreshView.setVisibility(View.VISIBLE);
        //切换时重置日历模式
        calendarLoaded = false;
        calendarDirty = false;
        // Old marks are dropped and every day is made available, then the calendar is redrawn at
        // once, before the new folders arrive.
        calendarDelegate.setMarkedDays(null);
        calendarDelegate.setDefaultAvailable(true);
        calendarView.refresh();
        saveLastDevice(deviceCode, lastDeviceName, "", "", platform, cloudStatus);
        // The window is reset to the latest three days before the loads start.
        setDate(3);
        if (!cloudStatus) {
            onProgress(0);
        } else {
            requestVideos(dateStrings);
            loadFolders();
            requestMediaUrl(deviceCode);
        }
        return true;
    }

    private BaseItem getFocusedItem() {
        // Returns null when focus is not in the device menu; dispatchKeyEvent and onBackPressed
        // read null as focus being outside the menu.
        BaseItem focusedItem = deviceMenu.getFocusInfo();
        Log.d(TAG, "info is " + focusedItem);
        return focusedItem;
    }

    final void requestMediaUrl(String deviceCode) {
        // The result goes to a CloudVideoMediaUrlCallback constructed with this activity.
        deviceLoader.loadMediaUrl(deviceCode, "1", new CloudVideoMediaUrlCallback(this), false, 0L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so initViews can
     * attach these listeners. mHandler receives message 10 from onVideoLists.
     */
    private Handler mHandler = new CloudVideoHandler(this);
    private View.OnFocusChangeListener searchFocusListener = new TimeButtonFocusListener(this);
    private View.OnFocusChangeListener focusChangeListener = new DayButtonFocusListener(this);

    private void saveLastDevice(String deviceCode, String name, String key, String iv, int platform, boolean
            cloudStatus) {
        // Written under the same userName-prefixed keys that onCreate reads back; selectDevice
        // always passes empty key and iv.
        SharedPrefs.putString(mContext, userName + LAST_DEVICECODE, deviceCode);
        SharedPrefs.putString(mContext, userName + LAST_DEVICENAME, name);
        SharedPrefs.putString(mContext, userName + LAST_DEVICEKEY, key);
        SharedPrefs.putString(mContext, userName + LAST_DEVICEIV, iv);
        SharedPrefs.putIntScoped(mContext, userName + "platform", LAST_DEVICEPLATFORM, platform);
        SharedPrefs.putBoolean(mContext, userName + LAST_DEVICECLOUDSTATUS, cloudStatus);
    }

    /**
     * 比较两组数据时间的大小
     */
    private Comparator<List<CloudVideo>> sectionComparator = new CloudVideoDateComparator(this);

    /**
     * Attached to the adapter in initViews to receive events on video items.
     */
    private VideoListAdapter.VideoItemListener videoItemListener = new CloudVideoItemListener(this);
}

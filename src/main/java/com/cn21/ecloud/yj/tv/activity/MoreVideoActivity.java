/*
 * Shows one device's cloud-stored recordings for one day in a four-column grid on a TV screen, and
 * lets the remote step to other days and move between the hours present. start() hands the first
 * day's videos and the days with recordings over static fields, and onCreate reads the rest from
 * the Intent extras. When no day list came, onCreate fetches it through CloudVideoLoader. Date
 * buttons write a new yyyyMMdd day into requestDateList and call requestVideos, and the loader
 * answers through onVideoLists (grid), onProgress (empty view with neighbouring-day buttons) or
 * onAllFailed (error view with a refresh button). Folder callbacks replace sharedDateList and
 * request videos only when needFetch is set; onUrl decrypts the stream key and iv and opens the
 * player.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.net.cloudvideo.CloudVideoLoader;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.VideoPlayerActivity1;
import com.cn21.ecloud.yj.tv.adapter.CloudVideoAdapter;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.cn21.ecloud.yj.tv.widget.recycler.CenteringGridLayoutManager;
import com.cn21.ecloud.yj.tv.widget.view.TvRecyclerView;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoreVideoActivity extends BaseActivity
        implements View.OnClickListener, CloudVideoLoader.FolderListener, CloudVideoLoader.VideoListCallback {

    /*----------------------views----------------------*/
    private RelativeLayout timeLayout;
    private TextView deviceNameView;
    private TextView dateView;
    /*列表*/
    TvRecyclerView recyclerView;
    /*hour*/
    private RelativeLayout hourLayout;
    ImageView hourUpView;
    ImageView hourDownView;
    TextView hourText;
    /*error view*/
    private View errorLayout;
    private Button refreshButton;
    /*empty view*/
    private View mEmptyView;
    RelativeLayout emptySearchUpLayout;
    RelativeLayout emptySearchDownLayout;
    TextView emptyDownDateText;
    TextView emptyUpDateText;
    private TextView emptyText;
    private ImageView emptyUpView;
    private ImageView emptyDownView;
    ImageView emptyUpUnselectedView;
    ImageView emptyDownUnselectedView;
    /*search down layout*/
    RelativeLayout searchDownLayout;
    private RelativeLayout videoLayout;
    ImageView downUnselectedView;
    TextView searchDownDateText;
    /*----------------------参数----------------------*/
    String deviceCode;
    private String deviceName;
    /**
     * Encrypted stream key from the caller; onUrl decrypts it only together with iv, and otherwise
     * passes an empty string to the player.
     */
    private String key;
    private String iv;
    /**
     * A value of 2 makes requestVideos call loadVideoListsByName; every other value uses
     * loadVideoLists.
     */
    int platform;
    /**
     * Hour shown in hourText. The up and down keys move it through hourList while the hour box has
     * focus, and each new video list resets it to the hour of the first video.
     */
    int currentHour;
    private int startHour;
    private int endHour;
    /**
     * yyyyMMdd day chosen by the last date step. onProgress prints it in the empty message, and
     * getPosition compares against it.
     */
    String currentDate;
    private String lastRequestDate = "";
    private String dateStr;
    /**
     * True while sharedDateList holds days with recordings, from start() or onFolders. It decides
     * whether the date buttons step through that list or move by one calendar step through
     * setDate.
     */
    boolean hasDateList = true;
    /**
     * When true, the folder callbacks (onFolders, onFolderError, onNoFolders) also request videos for
     * requestDateList. When false, onFolders only refreshes the adapter.
     */
    boolean needFetch = false;
    /**
     * Result of getPosition stored by onProgress: the index of the first listed day earlier than
     * currentDate, or -1 when there is none. It stays -2 until the first empty view.
     */
    private int position = -2;
    /**
     * Index of the requested day in sharedDateList, or -1 when that day is not in the list.
     */
    int dateIndex = -1;
    private boolean hourFocused;
    /**
     * Set only by onProgress. When true, the empty view's buttons pick days from sharedDateList by
     * position instead of calling setDate.
     */
    private boolean inEmptyState = false;
    /**
     * Message codes posted to handler: REQUEST_REFRESH after a list is shown, REQUEST_UP after
     * each new list, and REQUEST_DOWN after each hour change.
     */
    static final int REQUEST_UP = 1000;
    static final int REQUEST_DOWN = 1001;
    static final int REQUEST_REFRESH = 1002;
    /**
     * Videos of the day on screen. This field is static because start() hands them over, each
     * successful onVideoLists replaces it with its first list, and onDestroy sets it to null.
     */
    static List<CloudVideo> mData = null;
    /**
     * Static; start() sets it from the caller's day list. When that is not empty, onCreate sees
     * hasDateList as true and skips the folder fetch branch.
     */
    static List<String> sharedDateList = new ArrayList<>();
    /**
     * Holds exactly one element, the yyyyMMdd day being requested. onCreate adds it, and every
     * date step overwrites index 0 instead of adding.
     */
    List<String> requestDateList = new ArrayList<>();
    /**
     * Hours of mData in order of appearance, each run of equal hours kept once; built by
     * collectHours.
     */
    List<Integer> hourList = new ArrayList<>();
    /*----------------------presenter adapter----------------------*/
    CloudVideoLoader videoListPresenter;
    private Toast toast;
    private View toastView;
    private TextView toastMsgView;
    private Context mContext;
    CloudVideoAdapter videoAdapter;
    CenteringGridLayoutManager gridLayoutManager;
    /*----------------------time------------------*/
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);


    /*----------------------dispatcher----------------------*/
    private Handler handler = new MoreVideoHandler(this);
    /**
     * Each listener is a separate class given this activity. The fields declared without private
     * are reachable from them within the same package.
     */
    private View.OnFocusChangeListener downFocusListener = new MoreVideoFocusListener(this);
    private View.OnFocusChangeListener emptyUpFocusListener = new MoreVideoCloudUpFocusListener(this);
    private View.OnFocusChangeListener emptyDownFocusListener = new MoreVideoCloudDownFocusListener(this);
    private View.OnFocusChangeListener hourFocusListener = new MoreVideoTimeFocusListener(this);
    private CloudVideoAdapter.DateChangeListener itemClickListener = new MoreVideoListCallback(this);
    private CloudVideoAdapter.FileClickListener itemFocusListener = new MoreVideoActionCallback(this);

    /**
     * Opens the screen for one device and day. date is the yyyyMMdd day shown first, data is that
     * day's videos, and dateList is the yyyyMMdd days with recordings.
     */
    public static void start(Context context,
                             String deviceCode,
                             String deviceName,
                             String date,
                             List<CloudVideo> data,
                             String key,
                             String iv,
                             int platform,
                             List<String> dateList) {
        // The videos and the days with recordings travel through the static fields, not the
        // Bundle. An empty day list makes onCreate fetch it.
        MoreVideoActivity.mData = data;
        // Copying into a new list keeps later changes to the caller's list away from this screen.
        MoreVideoActivity.sharedDateList = new ArrayList<>(dateList);
        Intent intent = new Intent(context, MoreVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceCode", deviceCode);
        bundle.putString("deviceName", deviceName);
        bundle.putString("dateStr", date);
        bundle.putString("key", key);
        bundle.putString("iv", iv);
        bundle.putInt("platform", platform);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day's videos come only through start(), so a screen re-created without them closes.
        if (mData == null) {
            finish();
            return;
        }
        setContentView(R.layout.yj_activity_more_video);
        mContext = this;
        videoListPresenter = new CloudVideoLoader(mContext);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Only start() fills the extras, so an absent bundle means the screen was opened some
            // other way.
            throw new RuntimeException("缺少必要参数");
        }
        deviceCode = bundle.getString("deviceCode");
        deviceName = bundle.getString("deviceName");
        dateStr = bundle.getString("dateStr");
        key = bundle.getString("key");
        iv = bundle.getString("iv");
        platform = bundle.getInt("platform", 0);
        // The opening day becomes the single element of requestDateList.
        requestDateList.add(dateStr);
        Log.d("wangchl", "mCloudDateList  init " + sharedDateList);
        // With no day list, the folders are fetched while needFetch is false, so onFolders only
        // refreshes the adapter and requests no videos. hasDateList is false here and becomes true
        // only in onFolders.
        if (sharedDateList.isEmpty() || sharedDateList == null) {
            Log.d("wangchl", "fetchFolderCloudList ");
            needFetch = false;
            fetchFolderCloudList();
            hasDateList = false;
        } else {
            hasDateList = true;
        }
        initViews();
        // Must run before any click or loader callback, because those reuse the toast and
        // toastMsgView built here.
        showToast();

    }

    /**
     * Builds the single Toast with its custom view and keeps both in fields. Later messages only
     * replace toastMsgView's text and call show() again.
     */
    private void showToast() {
        toast = new Toast(getApplicationContext());
        toastView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_custom, null, false);
        toastMsgView = (TextView) toastView.findViewById(R.id.tv_msg);
        toastMsgView.setText("检索到 " + mData.size() + " 个视频");
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void initViews() {
        deviceNameView = (TextView) findViewById(R.id.device_name);
        dateView = (TextView) findViewById(R.id.video_date);
        deviceNameView.setText(deviceName);
        dateView.setText(formatDate(dateStr));
        recyclerView = (TvRecyclerView) findViewById(R.id.video_recyclerview);
        timeLayout = (RelativeLayout) findViewById(R.id.more_time_layout);
        /*error*/
        errorLayout = findViewById(R.id.more_error_layout);
        errorLayout.setVisibility(View.GONE);
        refreshButton = (Button) findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        /*init recyclerview*/
        recyclerView.setHasFixedSize(true);
        /*hour*/
        hourLayout = (RelativeLayout) findViewById(R.id.more_cloud_hour);
        hourLayout.setOnFocusChangeListener(hourFocusListener);
        hourUpView = (ImageView) findViewById(R.id.more_cloud_hour_up);
        hourDownView = (ImageView) findViewById(R.id.more_cloud_hour_down);
        hourText = (TextView) findViewById(R.id.more_cloud_show_hour);
        /*init adapter*/
        videoAdapter = new CloudVideoAdapter(mContext, mData, sharedDateList);
        videoAdapter.setFileClickListener(itemFocusListener);
        videoAdapter.setDateListener(itemClickListener);
        /*init recycler view*/
        recyclerView.addItemDecoration(new SpacingItemDecoration(videoAdapter, 4,
                getResources().getDimensionPixelOffset(R.dimen.yj_more_video_item_space)));
        gridLayoutManager = new CenteringGridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Makes header and search-more rows take the full width of the grid, while each video
        // takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(videoAdapter, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setSearchDownVisible(false);
        videoAdapter.updateData(mData, sharedDateList);
        // hourList is filled before the hour keys can be used; those keys step through it.
        collectHours(mData);
        /*set hour*/
        String startTime = mData.get(0).startTime;
        String hour = startTime.substring(0, 2);
        startHour = Integer.parseInt(hour);
        Log.d("wangchl", "time is " + startHour + "   " + hour);
        currentHour = startHour;
        hourText.setText(currentHour + "");
        // endHour comes from the last video in the list, read the same way as startHour.
        String endTime = mData.get(mData.size() - 1).startTime;
        endHour = Integer.parseInt(endTime.substring(0, 2));

        /*empty view*/
        mEmptyView = findViewById(R.id.more_empty_layout);
        emptyUpView = (ImageView) findViewById(R.id.empty_cloud_up);
        emptyDownView = (ImageView) findViewById(R.id.empty_cloud_down);

        emptyUpDateText = (TextView) findViewById(R.id.empty_show_cloud_date_up);
        emptySearchUpLayout = (RelativeLayout) findViewById(R.id.empty_search_more_cloud_up);
        emptySearchDownLayout = (RelativeLayout) findViewById(R.id.empty_search_more_cloud_down);
        emptyText = (TextView) findViewById(R.id.more_empty_text);
        emptyDownDateText = (TextView) findViewById(R.id.empty_show_cloud_date_down);
        emptyUpUnselectedView = (ImageView) findViewById(R.id.empty_cloud_up_unselected);
        emptyDownUnselectedView = (ImageView) findViewById(R.id.empty_cloud_down_unselected);
        emptySearchUpLayout.setOnFocusChangeListener(emptyUpFocusListener);
        emptySearchDownLayout.setOnFocusChangeListener(emptyDownFocusListener);
        emptySearchUpLayout.setOnClickListener(this);
        emptySearchDownLayout.setOnClickListener(this);

        searchDownLayout = (RelativeLayout) findViewById(R.id.more_search_cloud_down);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        searchDownDateText = (TextView) findViewById(R.id.more_show_cloud_date_down);
        downUnselectedView = (ImageView) findViewById(R.id.more_cloud_down_unselected);
        // If the screen closes before this delayed message arrives, onDestroy removes it.
        handler.sendEmptyMessageDelayed(REQUEST_REFRESH, 70L);
        searchDownLayout.setOnFocusChangeListener(downFocusListener);
        searchDownLayout.setOnClickListener(this);
        // Finds where the opening day sits in the day list. If it is not listed, dateIndex stays
        // -1 and the label below names the entry at index 0.
        for (int i = 0; i < sharedDateList.size(); i++) {
            if (requestDateList.get(0).equals(sharedDateList.get(i))) {
                dateIndex = i;
                break;
            }
        }
        // With three listed days and the opening day at index 2, dateIndex + 1 equals 3, so the
        // label says there is no more. At index 0, the label names the day at index 1.
        if (hasDateList) {
            if (dateIndex + 1 == sharedDateList.size()) {
                searchDownDateText.setText(getResources().getString(R.string.yj_more_cloud_no_more));
            } else {
                searchDownDateText.setText(getResources()
                        .getString(R.string.yj_more_cloud_search_date, formatDate(sharedDateList.get(dateIndex + 1))));
            }
        } else {
            searchDownDateText.setText(getResources()
                    .getString(R.string.yj_more_cloud_search_up));
        }

    }

    /**
     * Adds an hour whenever it differs from the previous video's hour, so start hours 08, 08, 09,
     * 08 give [8, 9, 8]. The list keeps the order of data and does not sort it.
     */
    private void collectHours(List<CloudVideo> data) {
        hourList.clear();
        int hour = -1;
        for (int i = 0; i < data.size(); i++) {
            String fu = data.get(i).startTime.substring(0, 2);
            if (hour != Integer.valueOf(fu)) {
                hour = Integer.valueOf(fu);
                hourList.add(hour);
                Log.d("wangchl", "hour is " + hour);
            }
        }
    }

    /**
     * Routes the refresh button and the three date buttons. Each path ends in requestVideos, a
     * toast, or a folder fetch with needFetch set.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == refreshButton.getId()) {
            // Without a day list, the folders are fetched again with needFetch true, so their
            // callback also requests videos. The current day is requested at once in both
            // branches.
            if (!hasDateList) {
                needFetch = true;
                fetchFolderCloudList();
                requestVideos(requestDateList);
            } else {
                requestVideos(requestDateList);
            }
        } else if (viewId == emptySearchUpLayout.getId()) {
            // In the empty state, the up button takes the listed day just before position. With
            // four listed days, position 2 requests index 1, position -1 requests index 3, and
            // position 0 has nothing before it, so it shows a toast.
            if (inEmptyState) {
                if (position == 0) {
                    toastMsgView.setText(getResources().getString(R.string.yj_more_cloud_no));
                    toast.show();
                } else if (position == -1) {
                    currentDate = sharedDateList.get(sharedDateList.size() - 1);
                    requestDateList.set(0, currentDate);
                    requestVideos(requestDateList);
                } else {
                    currentDate = sharedDateList.get(position - 1);
                    requestDateList.set(0, currentDate);
                    requestVideos(requestDateList);
                }
            } else {
                // Without a day list, the day that setDate(1) would move to is checked first. The
                // check uses the same DeviceUtils.shiftDate mode 2; if that time lies after the
                // current time, a toast is shown and nothing changes. A parse failure is only
                // logged.
                String day;
                try {
                    day = requestDateList.get(0);
                    Date temp = dateFormat.parse(day);
                    if (DeviceUtils.shiftDate(temp, 2) > System.currentTimeMillis()) {
                        toastMsgView.setText(getResources().getString(R.string.yj_more_cloud_no));
                        toast.show();
                    } else {
                        setDate(1);
                        // needFetch is set before the fetch so the folder callback requests videos
                        // for the day setDate just wrote.
                        needFetch = true;
                        fetchFolderCloudList();
                        requestVideos(requestDateList);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (viewId == emptySearchDownLayout.getId()) {
            // In the empty state, the down button requests the day at position itself, which
            // getPosition found as the first listed day earlier than currentDate. At -1 no such
            // day exists, so a toast is shown.
            if (inEmptyState) {
                if (position == -1) {
                    toastMsgView.setText(getResources().getString(R.string.yj_more_cloud_no));
                    toast.show();
                } else if (position == 0) {
                    currentDate = sharedDateList.get(position);
                    requestDateList.set(0, currentDate);
                    requestVideos(requestDateList);
                } else {
                    currentDate = sharedDateList.get(position);
                    requestDateList.set(0, currentDate);
                    requestVideos(requestDateList);
                }
            } else {
                // Without a day list, setDate(0) moves the requested day by one step, and the
                // folders are fetched with needFetch set.
                setDate(0);
                needFetch = true;
                fetchFolderCloudList();
                requestVideos(requestDateList);
            }
        } else if (viewId == searchDownLayout.getId()) {
            // dateIndex is searched again because earlier steps may have changed the requested
            // day. The next entry is requested, or a toast is shown at the end of the list; a day
            // not in the list leads to index 0.
            if (sharedDateList != null && !sharedDateList.isEmpty()) {
                dateIndex = -1;
                for (int i = 0; i < sharedDateList.size(); i++) {
                    if (requestDateList.get(0).equals(sharedDateList.get(i))) {
                        dateIndex = i;
                        break;
                    }
                }
                if (dateIndex + 1 == sharedDateList.size()) {
                    toastMsgView.setText(getResources().getString(R.string.yj_more_cloud_no));
                    toast.show();
                } else {
                    requestDateList.set(0, sharedDateList.get(dateIndex + 1));
                    currentDate = requestDateList.get(0);
                    requestVideos(requestDateList);
                }
            } else {
                setDate(0);
                needFetch = true;
                fetchFolderCloudList();
                requestVideos(requestDateList);
            }
        }
    }

    /*
     *请求视频
     */
    final void requestVideos(List<String> data) {
        Log.d("wangchlei", "dataList " + data + "  " + currentDate + "  " + position);
        if (2 == platform) {
            videoListPresenter.loadVideoListsByName(this, deviceCode, data);
        } else {
            videoListPresenter.loadVideoLists(this, deviceCode, data);
        }
    }

    /**
     * Results arrive through onFolders, onFolderError or onNoFolders. Whether those also request
     * videos depends on needFetch at the time they run.
     */
    final void fetchFolderCloudList() {
        videoListPresenter.loadFolders(this, deviceCode);
    }

    /*
    @param  修改日期 0:向后修改 1:向前修改
     */
    public void setDate(int type) {
        if (0 == type) {
            //向后
            String day = (requestDateList.get(0));
            Log.d("wangchlei", "day is " + day + "   " + requestDateList);
            Date dayDate;
            try {
                dayDate = dateFormat.parse(day);
                Date newData = new Date(DeviceUtils.shiftDate(dayDate, 1));
                requestDateList.set(0, dateFormat.format(newData));
                currentDate = requestDateList.get(0);
                Log.d("wangchlei", "currentdate 6" + currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (1 == type) {
            //向前
            String day = requestDateList.get(0);
            Log.d("wangchlei", "day is " + day + "   " + requestDateList);
            Date dayDate;
            try {
                dayDate = dateFormat.parse(day);
                Date newData = new Date(DeviceUtils.shiftDate(dayDate, 2));
                requestDateList.set(0, dateFormat.format(newData));
                currentDate = requestDateList.get(0);
                Log.d("wangchlei", "currentdate 7" + currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     *scrollToPosition
     */
    public void scrollToPosition(CenteringGridLayoutManager layoutManager, int position) {
        // Forwards to the layout manager with an offset of zero.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /*----------------------------callback---------------------*/
    /*videos loader*/
    @Override
    public void onVideoLists(@NonNull List<List<CloudVideo>> data) {

        // Only the first inner list is used, and it must hold at least one entry. An entry whose
        // fileName equals EmptyCloudVideo.TYPE_EMPTY means the day has no videos, so the empty
        // view is shown instead.
        if (!data.get(0).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY)) {
            /*show recyclerview*/
            errorLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            videoAdapter.setSearchDownVisible(false);
            /*show next day*/
            mData = data.get(0);
            collectHours(mData);
            videoAdapter.updateData(mData, sharedDateList);
            // Hidden here and not shown again in this class.
            searchDownLayout.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(REQUEST_REFRESH, 70L);
            toastMsgView.setText(getResources().getString(R.string.yj_more_cloud_get_cloud, mData.size()));
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            CloudVideo first = data.get(0).get(0);
            // Videos flagged isFromLastDay take their yyyyMMdd day from characters 15 to 22 of
            // fileName; the others use their date field.
            dateView.setText(formatDate(first.isFromLastDay ? first.fileName.substring(15, 23) : first.date));
            /*init hour*/
            String startTime = data.get(0).get(0).startTime;
            String hour = startTime.substring(0, 2);
            startHour = Integer.parseInt(hour);
            Log.d("wangchl", "time is " + startHour + "   " + hour);
            currentHour = startHour;
            hourText.setText(currentHour + "");
            // The hour box becomes focusable again, because dispatchKeyEvent turns focus off when
            // up or down is pressed elsewhere.
            hourLayout.setFocusable(true);
            handler.sendEmptyMessageDelayed(REQUEST_UP, 100L);
            String endTime = mData.get(mData.size() - 1).startTime;
            endHour = Integer.parseInt(endTime.substring(0, 2));

        } else {
            /*当天没有云存视频或日期检索错误*/
            onProgress(0);
        }
    }

    /**
     * Serves as the empty-day handler: onVideoLists calls it with 0 when the result marks an empty
     * day. It hides the list and error views and labels the two empty-view buttons.
     */
    @Override
    public void onProgress(int progress) {
        Log.d("wangchl", "showEmpty");
        mEmptyView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyText.setText(formatChineseDate(currentDate) + "暂无云存视频");
        // With a day list, the labels follow getPosition. At -1 the down label says there is no
        // more and the up label names the last entry. At 0 the up label says this is the last day.
        // Otherwise the labels name the entries at position - 1 and position.
        if (hasDateList) {
            inEmptyState = true;
            position = getPosition();
            Log.d("wangchlei", "currentposition is " + position);
            if (position == -1) {
                emptyDownDateText.setText(getResources().getString(R.string.yj_more_cloud_no_more));
                emptyUpDateText.setText(getResources()
                        .getString(R.string.yj_more_cloud_search_date, formatChineseDate(sharedDateList.get(sharedDateList.size() - 1))));
            } else if (position == 0) {
                emptyUpDateText.setText(getResources()
                        .getString(R.string.yj_more_cloud_last_day));
                emptyDownDateText.setText(getResources()
                        .getString(R.string.yj_more_cloud_search_date, formatChineseDate(sharedDateList.get(0))));
            } else {
                emptyUpDateText.setText(getResources()
                        .getString(R.string.yj_more_cloud_search_date, formatChineseDate(sharedDateList.get(position - 1))));
                emptyDownDateText.setText(getResources()
                        .getString(R.string.yj_more_cloud_search_date, formatChineseDate(sharedDateList.get(position))));
            }
        } else {
            // Without a day list, the up label uses the same future-day check as the up click, and
            // the down label is fixed.
            inEmptyState = false;
            String day;
            try {
                day = requestDateList.get(0);
                Date temp = dateFormat.parse(day);
                if (DeviceUtils.shiftDate(temp, 2) > System.currentTimeMillis()) {
                    emptyUpDateText.setText(getResources()
                            .getString(R.string.yj_more_cloud_last_day));
                } else {
                    emptyUpDateText.setText(getResources()
                            .getString(R.string.yj_more_cloud_search_down));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            emptyDownDateText.setText(getResources()
                    .getString(R.string.yj_more_cloud_search_up));
        }
    }

    /*查找当前日期的位置
     *@return 返回datalist中第一个早于currentDate的日期的位置
     *-1 代表没找到
     **/
    private int getPosition() {
        int currentD = Integer.valueOf(currentDate);
        int index;
        for (int i = 0; i < sharedDateList.size(); i++) {
            int nextD = Integer.valueOf(sharedDateList.get(i));
            if (nextD < currentD) {
                index = i;
                return index;
            }
        }
        index = -1;
        return index;
    }

    /**
     * Shows only the error view and moves focus to the refresh button, so a press of the remote's
     * OK key retries.
     */
    @Override
    public void onAllFailed() {
        Log.d("wangchl", "showError");
        errorLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        refreshButton.requestFocus();
    }

    /*folder list*/
    @Override
    public void onFolders(List<CalendarDay> dateInfo) {
        // Marks the day list as present, so later date clicks step through it.
        hasDateList = true;
        /*总共时间集合*/
        sharedDateList = toDateStrings(dateInfo);
        // When needFetch is true, the adapter gets the new list later, in onVideoLists.
        if (needFetch) {
            requestVideos(requestDateList);
        } else {
            videoAdapter.updateData(mData, sharedDateList);

        }
    }

    /*
        获取时间失败
     */
    @Override
    public void onFolderError() {
        // sharedDateList keeps its old entries, but hasDateList being false makes the date buttons
        // fall back to setDate steps.
        hasDateList = false;
        if (needFetch) {
            requestVideos(requestDateList);
        }
    }

    /*
        获取时间为空
     */
    @Override
    public void onNoFolders() {
        hasDateList = false;
        Log.d("wangchl", "showFloderEmpty");
        if (needFetch) {
            requestVideos(requestDateList);
        }
    }

    /**
     * Builds yyyyMMdd strings from each CalendarDay. A month of 3 and a day of 7 become "03" and
     * "07", because adding the int 0 to a String concatenates.
     */
    private List<String> toDateStrings(List<CalendarDay> datas) {
        List<String> datestrings = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String year = String.valueOf(datas.get(i).getYear());
            String month = String.valueOf(datas.get(i).getMonth());
            String day = String.valueOf(datas.get(i).getDay());
            if (datas.get(i).getMonth() < 10) {
                month = 0 + month;
            }
            if (datas.get(i).getDay() < 10) {
                day = 0 + day;
            }
            String date = year + month + day;
            datestrings.add(date);
        }
        return datestrings;
    }

    /*result url*/
    @Override
    public void onUrl(String url, String fileName, String date) {
        String keyStr = "";
        String ivStr = "";
        UXVideoAction action = ActionTracker.createVideoAction(deviceCode, 0, fileName, "");
        action.t1 = System.currentTimeMillis() - action.t11;
        action.t21 = System.currentTimeMillis();
        // Key and iv are decrypted only when both are present. Otherwise the player receives
        // empty strings.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
            // Two encoded constants are decoded, each is prefixed by DeviceUtil.shiftToString of 0
            // or 1 and then passed through DeviceUtil.interleave. The two results serve as the
            // extra arguments when decrypting both key and iv.
            String h1 = StringDecoder.decode("T2xKZGxO");
            String h2 = StringDecoder.decode("RkpqbEZh");
            String h01 = DeviceUtil.interleave(DeviceUtil.shiftToString(0) + h1);
            String h02 = DeviceUtil.interleave(DeviceUtil.shiftToString(1) + h2);
            keyStr = CipherUtils.decrypt(key, h01, h02);
            ivStr = CipherUtils.decrypt(iv, h01, h02);
        }
        VideoPlayerActivity1.start2(mContext, deviceCode, url, fileName, keyStr, ivStr, date);
    }

    @Override
    public void onCode(String filename, int code, String message) {
        ActionTracker.reportVideoAction(deviceCode, 0, filename, "", code, message);
        toastMsgView.setText(getResources().getString(R.string.yj_more_cloud_no));
        toast.show();
    }

    /**
     * Turns yyyyMMdd into yyyy-MM-dd by slicing characters 0–3, 4–5 and 6–7. Input shorter than
     * eight characters throws.
     */
    private String formatDate(String date) {
        String dateStr = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        return dateStr;
    }

    /**
     * Drops a leading zero from month and day, so "07" becomes "7" while "12" stays as it is, and
     * joins them with the Chinese month and day characters.
     */
    final String formatChineseDate(String date) {
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        String msg;
        if (Integer.valueOf(month) < 10) {
            month = month.substring(1);
        }
        if (Integer.valueOf(day) < 10) {
            day = day.substring(1);
        }
        msg = month + "月" + day + "日";
        return msg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the handed-over list, and drops the delayed refreshes that would read it. The
        // next start() must supply fresh data. sharedDateList is kept.
        handler.removeCallbacksAndMessages(null);
        mData = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Focus is recorded before the key is handled, so up and down act on the hour only while
        // the hour box already holds focus.
        if (hourLayout.isFocused()) {
            hourFocused = true;
        } else {
            hourFocused = false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (hourFocused) {
                        // Up moves to the previous entry of hourList and wraps to the last one.
                        // With [8, 9, 13], hour 8 goes to 13. An hour not in the list stays
                        // unchanged, and returning true stops the normal focus move.
                        int index = hourList.indexOf(currentHour);
                        if (index != -1) {
                            if (index != 0) {
                                currentHour = hourList.get(index - 1);
                            } else {
                                currentHour = hourList.get(hourList.size() - 1);
                            }
                        }
                        hourText.setText(currentHour + "");
                        hourUpView.setImageResource(R.drawable.timeup_onclick);
                        handler.sendEmptyMessage(REQUEST_DOWN);
                        return true;
                    } else {
                        // Up or down pressed outside the hour box makes it unfocusable, so focus
                        // cannot land on it from the list. Left makes it focusable again.
                        hourLayout.setFocusable(false);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    hourLayout.setFocusable(true);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (hourFocused) {
                        // Down moves to the next entry and wraps to the first. With [8, 9, 13],
                        // hour 13 goes to 8.
                        int index = hourList.indexOf(currentHour);
                        if (index != -1) {
                            if (index + 1 != hourList.size()) {
                                currentHour = hourList.get(index + 1);
                            } else {
                                currentHour = hourList.get(0);
                            }
                        }
                        hourText.setText(currentHour + "");
                        hourDownView.setImageResource(R.drawable.timedown_onclick);
                        handler.sendEmptyMessage(REQUEST_DOWN);
                        return true;
                    } else {
                        hourLayout.setFocusable(false);
                    }
                    break;
            }
        } else {
            // Every non-down action, such as key release, resets the arrow images to their focused
            // or unfocused look.
            if (hourFocused) {
                hourDownView.setImageResource(R.drawable.timedown_selected);
                hourUpView.setImageResource(R.drawable.timeup_selected);
            } else {
                hourUpView.setImageResource(R.drawable.timeup_unselected);
                hourDownView.setImageResource(R.drawable.timedown_unselected);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Header and search-more rows return the full span count so each fills a row. Videos return 1,
     * and so does every position when there is no adapter.
     */
    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        protected CloudVideoAdapter adapter = null;
        protected CenteringGridLayoutManager layoutManager = null;

        public GridSpanSizeLookup(CloudVideoAdapter adapter, CenteringGridLayoutManager layoutManager) {
            super();
            this.adapter = adapter;
            this.layoutManager = layoutManager;

        }

        @Override
        public int getSpanSize(int position) {
            if (adapter != null) {
                if (adapter.getItemViewType(position) == CloudVideoAdapter.headerLayoutRes) {
                    return layoutManager.getSpanCount();
                } else if (adapter.getItemViewType(position) == CloudVideoAdapter.searchMoreLayoutRes) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }
    }

    /**
     * adapter.getItemSpanSize turns each position into a code, and the codes -4 to -8 choose inset
     * rules. Every rule sets a bottom inset, and only -7 sets a top inset.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spanCount;
        int spacing;
        CloudVideoAdapter adapter;

        SpacingItemDecoration(CloudVideoAdapter adapter, int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.adapter = adapter;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int itemPosition = parent.getChildAdapterPosition(view);
            int spanType = adapter.getItemSpanSize(itemPosition, spanCount);
            int leftSearch = getResources().getDimensionPixelOffset(R.dimen.yj_more_video_search_left_space);
            int rightSearch = getResources().getDimensionPixelOffset(R.dimen.yj_more_video_search_right_space);
            int bottomLineSpace = getResources().getDimensionPixelOffset(R.dimen.yj_more_video_item_bottom);
            // Default bottom inset. Most branches below replace it, and the -6 and -8 branches set
            // it to spacing again.
            outRect.bottom = spacing;
            if (-5 == spanType) {
                //左边
                outRect.left = spacing / 2;
                // The inner side gets 9 dp converted to pixels, and the outer side gets half the
                // spacing.
                outRect.right = DeviceUtils.dipToPx(mContext, 9.0F);
                outRect.bottom = bottomLineSpace;
            } else if (-4 == spanType) {
                //右边
                outRect.left = DeviceUtils.dipToPx(mContext, 9.0F);
                outRect.right = spacing / 2;
                outRect.bottom = bottomLineSpace;
            } else if (-6 == spanType) {
                //search右边
                outRect.left = leftSearch;
                outRect.bottom = spacing;
                outRect.right = rightSearch;
            } else if (-7 == spanType) {
                //search左边
                outRect.left = leftSearch;
                outRect.top = spacing;
                outRect.bottom = 0;
                outRect.right = rightSearch;
            } else if (-8 == spanType) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                outRect.bottom = spacing;
            } else {
                // Ordinary cells get half the spacing on each side, so two neighbouring cells
                // leave one full spacing between them.
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                outRect.bottom = bottomLineSpace;
            }
        }
    }


}

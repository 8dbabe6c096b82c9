/*
 * Backs a cloud-recording browser for one device. initialize stores the device code, title,
 * encrypted key and IV, and the first day's list, and puts that list straight onto groupedVideos.
 * Moving between days (shiftDay, setDayList, refreshGroupedVideos) sets dayListSource, and the
 * switchMap loader's result is forwarded into the same groupedVideos mediator. playVideo sets
 * videoIdSource for the detail loader. resolveRedirect then follows the returned URL on a
 * background RedirectTask and passes the resolved result to a MoreVideoResCallback. Days are
 * "yyyyMMdd" strings, and hours are taken from the first two characters of each video's startTime.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.CloudVideoRes;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.tv.iptv.CloudVideoRepository;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.ProxyUtils;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MoreVideoViewModel extends AndroidViewModel {

    MutableLiveData<CloudVideoRes> cloudVideoResSource = new MutableLiveData<>();
    MutableLiveData<String> deviceCodeSource = new MutableLiveData<>();

    String mFileName; //点击去播放的视频名称，在这里纪录下来

    private MutableLiveData<String> videoIdSource = new MutableLiveData<>();
    private MutableLiveData<List<String>> dayListSource = new MutableLiveData<>();
    private final MediatorLiveData<List<List<CloudVideo>>> groupedVideos = new MediatorLiveData<>();
    private LiveData<CloudVideoRes> videoDetail;

    private MutableLiveData<String> titleSource = new MutableLiveData<>();
    private String encryptedKey;
    private String encryptedIv;

    public int minHour;
    public int currentHour;
    private String selectedDay;

    private String playUrl;

    private MutableLiveData<String> dateSource = new MutableLiveData<>();
    private int platform;

    public String currentDay;


    public List<Integer> hourList = new ArrayList<>();
    public boolean isRefreshing = false;

    public boolean isEmpty = false;

    public int focusPosition = -2;

    private MutableLiveData<List<String>> dayOptions = new MutableLiveData<>();

    CloudVideoRepository videoRepository;
    public Map<String, List<CloudVideo>> dayVideoMap = new HashMap<>();
    public boolean isSelected;
    private Date today = new Date();
    private List<String> selectedDays = new ArrayList<>();
    private ApplicationEx application;
    /**
     * Parses and formats the "yyyyMMdd" day keys kept in selectedDays.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private List<CloudVideo> videoList;

    public MoreVideoViewModel(ApplicationEx application) {
        super(application);
        this.application = application;
        this.videoRepository = new CloudVideoRepository();
        // groupedVideos stays the one LiveData observers hold: the lists the day list loads and
        // the list initialize is given both arrive on it.
        this.groupedVideos.addSource(Transformations.switchMap(dayListSource, new MoreVideoListLoader(this)),
                new Observer<List<List<CloudVideo>>>() {
                    @Override
                    public void onChanged(List<List<CloudVideo>> videos) {
                        groupedVideos.setValue(videos);
                    }
                });
        this.videoDetail = Transformations.switchMap(videoIdSource, new MoreVideoResLoader(this));
    }

    public void initialize(String deviceCode, String name, String selectedDay, List<CloudVideo> list, String encryptedKey, String encryptedIv, int platform, List<String> days) {
        this.encryptedKey = encryptedKey;
        this.encryptedIv = encryptedIv;
        this.platform = platform;
        deviceCodeSource.setValue(deviceCode);
        titleSource.setValue(name);
        this.selectedDay = selectedDay;
        // Resets the day options to null, so observers do not keep options left from an earlier
        // device.
        dayOptions.setValue(null);
        this.videoList = list;
        //只关心这一天
        selectedDays.add(selectedDay);

        //直接把这一天的数据放进去
        List<List<CloudVideo>> data = new ArrayList<>();
        data.add(list);
        // The list is set directly on the mediator. Any later result from the day loader replaces
        // it.
        groupedVideos.setValue(data);
    }

    public String formatDate(String inputTime) {
        // Needs at least eight characters in yyyyMMdd form; a shorter string throws
        // StringIndexOutOfBoundsException. Example: yyyyMMdd becomes yyyy-MM-dd.
        String year = inputTime.substring(0, 4);
        String month = inputTime.substring(4, 6);
        String day = inputTime.substring(6, 8);
        return year + "-" + month + "-" + day;
    }

    public String formatChineseDate(String inputTime) {
        String month = inputTime.substring(4, 6);
        String day = inputTime.substring(6, 8);
        // Drops a single leading zero. Example: month "03" and day "09" give "3月9日", while "12"
        // and "25" stay as they are.
        return (Integer.valueOf(month) < 10 ? month.substring(1) : month) + "月"
                + (Integer.valueOf(day) < 10 ? day.substring(1) : day) + "日";
    }

    public void updateHours() {
        // minHour and currentHour both start at the first video's hour. An empty list leaves them
        // unchanged.
        collectHours(videoList);
        if (videoList != null && videoList.size() > 0) {
            String minHourStr = videoList.get(0).startTime.substring(0, 2);
            currentHour = Integer.parseInt(minHourStr);
            minHour = currentHour;
        }
    }

    public int getMinHour() {
        return minHour;
    }

    public LiveData<List<String>> getDayOptions() {
        return dayOptions;
    }

    private void collectHours(List<CloudVideo> sourceVideo) {
        hourList.clear();
        int hour = -1;
        // An hour is added only when it differs from the previous video's hour, so repeats are
        // collapsed only when they are next to each other. Example: 08, 08, 09, 08 gives [8, 9,
        // 8].
        for (int i = 0; i < sourceVideo.size(); i++) {
            String timeHour = sourceVideo.get(i).startTime.substring(0, 2);
            if (hour != Integer.valueOf(timeHour)) {
                hour = Integer.valueOf(timeHour);
                hourList.add(hour);
                Log.d("liuzm", "hour is " + hour);
            }
        }
    }

    public List<CloudVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<CloudVideo> videoList) {
        this.videoList = videoList;
    }

    public String getSelectedDay() {
        return selectedDay;
    }

    public LiveData<String> getTitle() {
        return titleSource;
    }

    public String getDecryptedKey() {
        String result = "";
        // Both keys must be present even though only one is decrypted; otherwise the result is "".
        // The derivation here must stay identical to getDecryptedIv.
        if (!TextUtils.isEmpty(encryptedKey) && !TextUtils.isEmpty(encryptedIv)) {
            String key1 = StringDecoder.decode("T2xKZGxO");
            String key2 = StringDecoder.decode("RkpqbEZh");
            String secretKey1 = DeviceUtil.interleave(DeviceUtil.shiftToString(0) + key1);
            String secretKey2 = DeviceUtil.interleave(DeviceUtil.shiftToString(1) + key2);
            result = CipherUtils.decrypt(encryptedKey, secretKey1, secretKey2);
        }
        return result;
    }

    public String getDecryptedIv() {
        String result = "";
        // This uses the same key pair and the same derivation as getDecryptedKey. Only the
        // ciphertext differs.
        if (!TextUtils.isEmpty(encryptedKey) && !TextUtils.isEmpty(encryptedIv)) {
            String key1 = StringDecoder.decode("T2xKZGxO");
            String key2 = StringDecoder.decode("RkpqbEZh");
            String secretKey1 = DeviceUtil.interleave(DeviceUtil.shiftToString(0) + key1);
            String secretKey2 = DeviceUtil.interleave(DeviceUtil.shiftToString(1) + key2);
            result = CipherUtils.decrypt(encryptedIv, secretKey1, secretKey2);
        }
        return result;
    }

    //点击去播放的方法
    public void playVideo(String videoId, String fileName) {
        mFileName = fileName;
        // td1 and t11 both hold the click time. resolveRedirect later subtracts t11 to compute t1
        // on the action that createVideoAction returns for this device and file.
        UXVideoAction action = ActionTracker.createVideoAction(deviceCodeSource.getValue(), 0, fileName, "");
        action.td1 = System.currentTimeMillis();
        action.t11 = action.td1;
        // Setting the id starts the detail load that is observed through getVideoDetail.
        videoIdSource.setValue(videoId);
        DeviceUtils.trackCustomEvent(application.getActivityManager().getCurrentActivity(), "xz_cloudvideo_video_click", null, null);
    }

    public LiveData<List<List<CloudVideo>>> getGroupedVideos() {
        return groupedVideos;
    }

    public LiveData<CloudVideoRes> getVideoDetail() {
        return videoDetail;
    }

    public LiveData<CloudVideoRes> getCloudVideoRes() {
        return cloudVideoResSource;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean shiftDay(int type) {
        // Type 0 moves index 0 by shiftDate(date, 1), and type 1 moves it by shiftDate(date, 2).
        // Type 1 refuses with false, leaving the list unchanged, when the new time would be later
        // than now. A parse failure is logged and returns false, and any other type also returns
        // false.
        if (type == 0) {//向前移动时间
            String currentDate = selectedDays.get(0);
            try {
                Date date = dayFormat.parse(currentDate);
                Date currentDate2 = new Date(DeviceUtils.shiftDate(date, 1));
                // Only element 0 changes and the list keeps its length. setValue with the same
                // list object still dispatches, so the loader runs again.
                selectedDays.set(0, dayFormat.format(currentDate2));
                currentDay = selectedDays.get(0);
                dayListSource.setValue(selectedDays);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) { //向后移动时间
            String currentDate = selectedDays.get(0);
            Log.d("liuzming", "day is " + currentDate + "   " + selectedDays);
            try {
                Date date = dayFormat.parse(currentDate);
                if (DeviceUtils.shiftDate(date, 2) > System.currentTimeMillis()) {
                    return false;
                } else {
                    Date currentDate2 = new Date(DeviceUtils.shiftDate(date, 2));
                    selectedDays.set(0, dayFormat.format(currentDate2));
                    currentDay = selectedDays.get(0);
                    dayListSource.setValue(selectedDays);
                    Log.d("liuzming", "currentdate 7" + currentDay);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setDayList(List<String> dayList) {
        // The caller's list is stored as it is, not copied. An empty list throws at get(0).
        selectedDays = dayList;
        currentDay = selectedDays.get(0);
        dayListSource.setValue(selectedDays);
    }

    public boolean isLatestDay() {
        String currentDate = selectedDays.get(0);
        boolean latest = true;
        try {
            Date date = dayFormat.parse(currentDate);
            // Uses the same test as the type-1 branch of shiftDay. If parsing fails, latest stays
            // true, so the day is treated as the last one.
            latest = DeviceUtils.shiftDate(date, 2) > System.currentTimeMillis();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return latest;
    }

    public LiveData<String> getDeviceCodeSource() {
        return deviceCodeSource;
    }

    public void refreshGroupedVideos() {
        // Loads the days shown again; the result arrives on groupedVideos.
        dayListSource.setValue(selectedDays);
    }

    public void resolveRedirect(CloudVideoRes data) {
        if (data != null) {
            UXVideoAction action = ActionTracker.createVideoAction(deviceCodeSource.getValue(), 0, mFileName, "");
            // t1 is the time elapsed since t11 was recorded on click, and t21 marks the start of
            // the redirect step.
            action.t1 = System.currentTimeMillis() - action.t11;
            action.t21 = System.currentTimeMillis();
            // With an empty URL no task runs, so the callback is never invoked.
            if (!TextUtils.isEmpty(data.url)) {
                playUrl = data.url;
                new RedirectTask(data, new MoreVideoResCallback(this)).execute();
            }
        }
    }

    public interface OnRedirectListener {
        void onRedirectResolved(CloudVideoRes videoRes);
    }

    /**
     * The task is a non-static inner class, so it holds a reference to this view model while it
     * runs.
     */
    public class RedirectTask extends AsyncTask<Void, Void, String> {

        String url;
        CloudVideoRes videoRes;

        OnRedirectListener listener;

        public RedirectTask(CloudVideoRes videoRes, OnRedirectListener listener) {
            this.videoRes = videoRes;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Void... voids) {
            url = videoRes.url;
            ActionTracker.createInterfaceAction("getMedia302Url", "");
            // The request runs on the background thread. The string returned becomes
            // onPostExecute's argument on the main thread.
            return ProxyUtils.redirectUrl(url, false, 1);
        }

        @Override
        protected void onPostExecute(String redirectUrl) {
            super.onPostExecute(redirectUrl);
            // The URL is replaced only when a listener is present, but the interface report is
            // sent in every case, pairing the original URL with the redirected one.
            if (listener != null) {
                videoRes.url = redirectUrl;
                listener.onRedirectResolved(videoRes);
            }
            String interfaceData = url + ", " + redirectUrl;
            ActionTracker.reportInterfaceAction("getMedia302Url", "", 0, interfaceData);
        }
    }

}

/*
 * Holds the state of the cloud-video screen: the selected device, a three-date window, the video
 * lists and the stream being played. Three MutableLiveData sources feed switchMap loaders built in
 * the constructor: a device code drives the calendar, a date list drives the video lists and a
 * file id drives the video resource. saveLastDevice stores the chosen device per user in
 * SharedPrefs and loadLastDevice restores it. A loaded resource goes through resolveUrl, whose
 * background task follows the URL's redirect and posts the result to cloudVideoResLiveData.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.CloudVideoRes;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.iptv.CloudVideoRepository;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.ProxyUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.cn21.ecloud.yj.support.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CloudVideoViewModel extends AndroidViewModel {

    /**
     * URL of the last resource passed to resolveUrl, before its redirect is followed.
     */
    public String resolvedUrl;
    public String deviceName;

    public static interface UrlResolveCallback{
        public void onUrlResolved(CloudVideoRes cloudVideoRes);
    }
    CloudVideoRepository repository;
    public String userName;
    /**
     * This and the next two fields come from switchMap in the constructor; each loader runs when
     * its source emits while the result is observed.
     */
    private LiveData<List<List<CloudVideo>>> videoListLiveData;
    private LiveData<CloudVideoRes> videoResLiveData;
    private  LiveData<List<CalendarDay>> calendarLiveData;
    /**
     * Receives the resource after Media302Task has replaced its url with the redirect target.
     */
    MutableLiveData<CloudVideoRes> cloudVideoResLiveData=new MutableLiveData<>();
    private ApplicationEx application;
    MutableLiveData<String> deviceCodeLiveData=new MutableLiveData<>();
    private MutableLiveData<String> fileIdLiveData=new MutableLiveData<>();
    /**
     * Carries yyyyMMdd date strings whose videos should load. switchDate emits dateWindow itself,
     * not a copy, so later changes to dateWindow alter a list already sent.
     */
    private MutableLiveData<List<String>> dateListLiveData=new MutableLiveData<>();
    private MutableLiveData<String> unusedLiveData=new MutableLiveData<>();
    /**
     * Per-date video lists that isEmptyVideos inspects; nothing in this class fills it.
     */
    public List<List<CloudVideo>> videoLists=new ArrayList<>();
    private boolean unusedFlag=false;
    /**
     * The day last seen by checkDateChanged, compared as a yyyyMMdd string.
     */
    private Date currentDate=new Date();
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    /**
     * The three-date window rebuilt by switchDate; types 1 and 2 read entries 2 and 0, so a type 0
     * or 3 call must fill it first.
     */
    private List<String> dateWindow=new ArrayList<>();
    public List<String> deviceCodes = new ArrayList<>();

    public String deviceKey;
    public String deviceIv;

    /**
     * Restores the last device from SharedPrefs using keys prefixed with the current user name, so
     * each account keeps its own device. Only when both name and code are non-empty is the code
     * emitted, which starts the calendar load. The code is also appended to deviceCodes, and each
     * such call appends again, so repeated calls add duplicates.
     */
    public void loadLastDevice(){
        userName=AccountUtil.getUserName(application.getActivityManager().getContext());
        deviceCode = SharedPrefs.getString(application.getActivityManager().getContext(),userName+"yj_cloud_last_devicecode");
        deviceName=SharedPrefs.getString(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceName");
        deviceKey=SharedPrefs.getString(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceKey");
        deviceIv=SharedPrefs.getString(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceIv");
        deviceSource=SharedPrefs.getIntScoped(application.getActivityManager().getContext(),userName+"platform","yj_cloud_last_devicePlatform");
        cloudStatus=SharedPrefs.getBoolean(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceCloudStatus");
        AppLog.debug("CloudVideoViewModel",
                "last device info is :"+deviceCode + " " + deviceName + " " + deviceSource+" "+cloudStatus);
        if (!TextUtils.isEmpty(deviceName)&&!TextUtils.isEmpty(deviceCode)) {
            deviceCodeLiveData.setValue(deviceCode);
            deviceCodes.add(deviceCode);
        }
    }

    public String deviceCode = null;
    public boolean cloudStatus=false;
    public String selectedDate="";

    public int deviceSource;

    /**
     * The three loaders receive this view model; deviceKey and deviceIv start empty, so the
     * decrypt getters return empty strings until the fields are set.
     */
    public CloudVideoViewModel(ApplicationEx application) {
        super(application);
        this.application =application;
        repository = new CloudVideoRepository();
        videoListLiveData = Transformations.switchMap(dateListLiveData,new CloudVideoListLoader(CloudVideoViewModel.this));
        videoResLiveData = Transformations.switchMap(fileIdLiveData,new CloudVideoResLoader(CloudVideoViewModel.this));
        calendarLiveData = Transformations.switchMap(deviceCodeLiveData,new CalendarLoader(CloudVideoViewModel.this));
        deviceKey = "";
        deviceIv = "";

    }

    /**
     * Copies the chosen device into the fields and emits its code, which makes the calendar
     * switchMap load for that device; nothing is persisted until saveLastDevice.
     */
    public void updateDevice(DeviceInfo reponseDevice) {
        deviceCode = reponseDevice.deviceCode;
        deviceSource = reponseDevice.deviceSource;
        cloudStatus = reponseDevice.cloudStatus;
        deviceName = reponseDevice.deviceName;
        deviceCodeLiveData.setValue(deviceCode);
        AppLog.debug("CloudVideoViewModel", "dispatch 回调正常" + deviceCode + "  " + deviceSource + "  " + cloudStatus + " " + deviceName);
    }

    /**
     * Returns the empty string unless both deviceKey and deviceIv are set. Otherwise it derives
     * the cipher key and iv exactly as MediaUrlCallback does and decrypts deviceKey with them.
     */
    public String getDecryptedKey() {
        String key="";
        if (TextUtils.isEmpty(deviceKey) || TextUtils.isEmpty(deviceIv)) {
            return key;
        }
        String code1 =  StringDecoder.decode("T2xKZGxO");
        String code2 = StringDecoder.decode("RkpqbEZh");

        String s=DeviceUtil.interleave(DeviceUtil.shiftToString(0)+code1);
        String iv=DeviceUtil.interleave(DeviceUtil.shiftToString(1)+code2);
        key= CipherUtils.decrypt(deviceKey, s, iv);
        return key;
    }

    /**
     * Same guard and derivation as getDecryptedKey, but decrypts deviceIv.
     */
    public String getDecryptedIv() {
        String iv="";
        if (TextUtils.isEmpty(deviceKey) || TextUtils.isEmpty(deviceIv)) {
            return iv;
        }
        String code1 =  StringDecoder.decode("T2xKZGxO");
        String code2 = StringDecoder.decode("RkpqbEZh");

        String s=DeviceUtil.interleave(DeviceUtil.shiftToString(0)+code1);
        String iv2=DeviceUtil.interleave(DeviceUtil.shiftToString(1)+code2);
        iv= CipherUtils.decrypt(deviceIv, s, iv2);
        return iv;

    }

    String mFileName;

    public String getFileName() {
        return mFileName;
    }

    /**
     * Keeps the file name for later tracking and stamps td1 and t11 with the current time on the
     * video action. It then emits the file id so the resource switchMap loads that file.
     */
    public void playVideo(String fileId, String fileName){
        mFileName=fileName;
        UXVideoAction uxVideoAction=ActionTracker.createVideoAction(deviceCodeLiveData.getValue(),0,mFileName,"");
        uxVideoAction.td1=System.currentTimeMillis();
        uxVideoAction.t11 = uxVideoAction.td1;
        fileIdLiveData.setValue(fileId);
        DeviceUtils.trackCustomEvent(application.getActivityManager().getContext(), "xz_cloudvideo_video_click", null,null);
    }

    public LiveData<List<List<CloudVideo>>> getVideoListLiveData() {
        return videoListLiveData;
    }

    public LiveData<List<CalendarDay>> getCalendarLiveData() {
        return calendarLiveData;
    }

    public LiveData<CloudVideoRes> getVideoResLiveData() {
        return videoResLiveData;
    }

    public LiveData<CloudVideoRes> getCloudVideoResLiveData() {
        return cloudVideoResLiveData;
    }
    /**
     * setValue dispatches even when deviceCode is unchanged, so the calendar switchMap receives
     * the code again.
     */
    public void refreshDevice(){
        deviceCodeLiveData.setValue(deviceCode);
    }
    /**
     * Ignores null results and results with an empty url. Otherwise it records t1 as the time
     * since the action's t11, stamps t21, and starts Media302Task, whose callback runs on the main
     * thread and posts to cloudVideoResLiveData.
     */
    public void resolveUrl(CloudVideoRes result) {
        if(result!=null){
            UXVideoAction uxVideoAction=ActionTracker.createVideoAction(deviceCodeLiveData.getValue(),0,mFileName,"");
            uxVideoAction.t1=System.currentTimeMillis()-uxVideoAction.t11;
            uxVideoAction.t21=System.currentTimeMillis();
            if(!TextUtils.isEmpty(result.url)){
                resolvedUrl=result.url;
                new Media302Task(result, new UrlResolveCallback() {
                    @Override
                    public void onUrlResolved(CloudVideoRes cloudVideoRes) {
                        cloudVideoResLiveData.setValue(cloudVideoRes);
                    }
                }).execute();
            }
        }

    }

    /**
     * Compares today with the stored day as yyyyMMdd strings. On a change it resets the window to
     * today via switchDate(3), updates currentDate and returns true, even when switchDate declines
     * because cloudStatus is false.
     */
    public boolean  checkDateChanged() {
        Date date = new Date();

        String lastData=dateFormat.format(currentDate);
        String currData=dateFormat.format(date);
        if (!currData.equals(lastData)) {
            switchDate(3);
            currentDate=date;
            return true;
        }
        Log.d(">>>>>","data is "+dateWindow+"  "+currData+"  "+lastData);
        return false;
    }

    /**
     * Loads a single day: the formatted date is sent as a one-element list, which takes the place
     * of the three-day window for the video-list switchMap, and is kept in selectedDate.
     */
    public  void setDate(Date date) {
        List<String> list = new ArrayList<>();
        list.add(dateFormat.format(date));
        dateListLiveData.setValue(list);
        selectedDate=dateFormat.format(date);
        Log.d(">>>>>","setdata "+selectedDate);
    }

    // Moves the three-day window: 0 and 3 reset it to today, 1 shifts to earlier days,
    // 2 shifts to later days, 4 re-emits the current window.
    public boolean switchDate(int switchType) {

        // Every switch type is refused while cloudStatus is false, leaving dateWindow and the
        // LiveData untouched.
        if (!cloudStatus) {
            return false;
        }

        if (switchType==0) {
            Date current = new Date();
            Date next=new Date(DeviceUtils.shiftDate(current,1));
            Date afterNext=new Date(DeviceUtils.shiftDate(next, 1));
            dateWindow.clear();
            dateWindow.add(dateFormat.format(current));
            dateWindow.add(dateFormat.format(next));
            dateWindow.add(dateFormat.format(afterNext));
            dateListLiveData.setValue(dateWindow);
            return true;
        } else if (switchType == 1) {
            DeviceUtils.trackCustomEvent(application.getActivityManager().getContext(), "xz_cloudvideo_previous_click", null,null);
            // Builds the new window from the third entry: three chained shiftDate(…,1) results
            // fill slots 0, 1 and 2 in that order.
            String lastDateStr=dateWindow.get(2);
            Date lastDate = null;
            try {
                lastDate = dateFormat.parse(lastDateStr);
                Date newNext=new Date(DeviceUtils.shiftDate(lastDate,1));
                Date newFuture=new Date(DeviceUtils.shiftDate(newNext, 1));
                Date newPast=new Date(DeviceUtils.shiftDate(newFuture, 1));
                dateWindow.clear();
                dateWindow.add(0, dateFormat.format(newNext));
                dateWindow.add(1, dateFormat.format(newFuture));
                dateWindow.add(2,dateFormat.format(newPast));
                dateListLiveData.setValue(dateWindow);
                return true;
            } catch (ParseException e) {
                // A parse failure happens before the clear, so the window stays as it was and the
                // method returns false.
                e.printStackTrace();
            }

        } else if (switchType == 2) {
            DeviceUtils.trackCustomEvent(application.getActivityManager().getContext(), "xz_cloudvideo_next_click", null,null);
            String lastDateStr=dateWindow.get(0);
            Date newFuture = null;
            try {
                newFuture = dateFormat.parse(lastDateStr);
                // Returns false without changing the window when shifting the first entry by 2
                // gives a time after now.
                if (DeviceUtils.shiftDate(newFuture,2)>System.currentTimeMillis()) {
                    return false;
                }
                // The three chained shift-by-2 dates are stored in reverse, so the last one
                // computed lands in slot 0 and the first in slot 2.
                Date newFutureFuture=new Date(DeviceUtils.shiftDate(newFuture, 2));
                Date newFutureFutureFuture=new Date(DeviceUtils.shiftDate(newFutureFuture, 2));
                Date newPresent=new Date(DeviceUtils.shiftDate(newFutureFutureFuture, 2));
                dateWindow.clear();
                dateWindow.add(0, dateFormat.format(newPresent));
                dateWindow.add(1,dateFormat.format(newFutureFutureFuture));
                dateWindow.add(2, dateFormat.format(newFutureFuture));
                dateListLiveData.setValue(dateWindow);
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (switchType == 3) {
            // Builds the same window as type 0: today and the next two chained shiftDate(…,1)
            // dates in slots 0 to 2.
            try {
                Date current = new Date();
                Date next=new Date(DeviceUtils.shiftDate(current,1));
                Date afterNext=new Date(DeviceUtils.shiftDate(next, 1));
                dateWindow.clear();
                dateWindow.add(0, dateFormat.format(current));
                dateWindow.add(1,dateFormat.format(next));
                dateWindow.add(2, dateFormat.format(afterNext));
                dateListLiveData.setValue(dateWindow);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if(switchType==4){
            // Re-emits the same list so the video-list switchMap receives it again.
            dateListLiveData.setValue(dateWindow);
            return true;
        }
        return false;
    }

    /**
     * Returns true when videoLists is empty or when every inner list is a single placeholder whose
     * fileName is TYPE_ERROR or TYPE_EMPTY. The first other inner list, including an empty one,
     * stops the loop with false. For example, [[error],[empty]] gives true, while [[error],[a,b]]
     * gives false.
     */
    public boolean isEmptyVideos() {
        boolean flag=true;
        for(int i=0;i<videoLists.size();i++){
            if(videoLists.get(i).size()==1&&(videoLists.get(i).get(0).fileName.equals(EmptyCloudVideo.TYPE_ERROR)||videoLists.get(i).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY))){
                flag=true;
            }else{
                flag=false;
                break;
            }
        }
        return  flag;
    }

    // Resolves the redirect target of the media URL off the main thread.
    public class Media302Task extends AsyncTask<Void, Void, String> {
        CloudVideoRes videoRes;
        UrlResolveCallback callback;
        String url;
        public Media302Task(CloudVideoRes videoRes, UrlResolveCallback callback) {
            this.videoRes=videoRes;
            this.callback=callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String url=videoRes.url;
            this.url=url;
            ActionTracker.createInterfaceAction("getMedia302Url","");
            return ProxyUtils.redirectUrl(this.url, false, 1);
        }

        @Override
        protected void onPostExecute(String url) {
            onResolved(url);
        }

        /**
         * Called from onPostExecute on the main thread, which lets the callback use setValue. The
         * resource's url is overwritten with the resolved one only when a callback exists, and the
         * report pairs the original and resolved URLs.
         */
        protected void onResolved(String result) {
            super.onPostExecute(result);
            if (callback!=null) {
              videoRes.url=result;
              callback.onUrlResolved(videoRes);
            }
            ActionTracker.reportInterfaceAction("getMedia302Url","",0,url+", "+result);
        }

    }

    /**
     * Writes under the same user-prefixed keys that loadLastDevice reads, so userName should come
     * from loadLastDevice first; otherwise the prefix is "null". Key and iv are written as empty
     * strings, so after a restore the decrypt getters return empty strings.
     */
    public void saveLastDevice() {
        SharedPrefs.putString(application.getActivityManager().getContext(),userName+"yj_cloud_last_devicecode",deviceCode);
        SharedPrefs.putString(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceName",deviceName);
        SharedPrefs.putString(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceKey","");
        SharedPrefs.putString(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceIv","");
        SharedPrefs.putIntScoped(application.getActivityManager().getContext(),userName+"platform","yj_cloud_last_devicePlatform",deviceSource);
        SharedPrefs.putBoolean(application.getActivityManager().getContext(),userName+"yj_cloud_last_deviceCloudStatus",cloudStatus);
    }
}

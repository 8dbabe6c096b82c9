/*
 * Runs the home screen's data loads. Each request is written into a MutableLiveData source, and
 * Transformations.switchMap turns it into a result LiveData through a loader object that is handed
 * this view model. There are four such pairs: the version check, the stored version status, the
 * IPTV functions for the device model, and the category hierarchy. A caller starts a load with
 * checkVersion, fetchClientVersion, setDeviceModel or setCategoryStatus and observes the matching
 * getter. The constructor restores the stored home and device state for the current activity and
 * records a home-show event. The user name is loaded by a UserNameTask.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.tv.iptv.ClientVersionRepository;
import com.cn21.ecloud.yj.tv.iptv.HierarchyRepository;
import com.cn21.ecloud.yj.tv.iptv.IptvFunctionRepository;
import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import java.io.File;
import java.util.List;

public class MainViewModel extends AndroidViewModel {

    /**
     * Each source holds only the latest request. Setting it makes switchMap run its loader again
     * and moves the result LiveData over to the new load, dropping the earlier one.
     */
    private MutableLiveData<Integer> versionCodeSource = new MutableLiveData<>();
    private MutableLiveData<ClientVersionCheck> storedCheckSource = new MutableLiveData<>();
    private MutableLiveData<String> modelSource = new MutableLiveData<>();
    private MutableLiveData<Integer> categorySource = new MutableLiveData<>();
    /**
     * No method in this class sets a value here; getUserName hands it out typed as read-only
     * LiveData.
     */
    MutableLiveData<String> userName = new MutableLiveData<>();

    private LiveData<ClientVersionCheck> versionCheckLiveData;
    private LiveData<Integer> checkStatusLiveData;
    private LiveData<IPTVFunction> functionLiveData;
    private LiveData<List<HierarchyInfo>> categoryLiveData;

    FamilyLogin loginService;
    public boolean enableCache = true;

    public boolean forceRefresh = false;
    /**
     * Set when the session was refreshed: the next status-0 result reloads the device list
     * (UpdateStatusObserver).
     */
    public boolean needRefresh = false;
    ClientVersionRepository dataRepository;
    HierarchyRepository homeRepository;
    IptvFunctionRepository functionRepository;

    String selectedPath;

    ApplicationEx application;

    public MainViewModel(ApplicationEx application) {
        super(application);
        this.application = application;
        this.dataRepository = new ClientVersionRepository();
        this.homeRepository = new HierarchyRepository();
        this.functionRepository = new IptvFunctionRepository();
        this.loginService = new FamilyLogin();
        // Creating this view model resets the global re-login flag, so a new home screen starts
        // without a pending re-login.
        Constant2.needRelogin = false;
        DeviceStore.restoreHomeState(this.application.getActivityManager().getCurrentActivity());
        DeviceStore.restoreDeviceState(this.application.getActivityManager().getCurrentActivity());
        DeviceUtils.trackCustomEvent(this.application.getActivityManager().getCurrentActivity(), "xz_home_show", null, null);
        // The mapped LiveData are built once, in the constructor, so each getter returns the same
        // instance to every observer across configuration changes.
        this.versionCheckLiveData = Transformations.switchMap(versionCodeSource, new MainVersionLoader(this));
        this.checkStatusLiveData = Transformations.switchMap(storedCheckSource, new MainVersionHandler(this));
        this.functionLiveData = Transformations.switchMap(modelSource, new MainIptvFunctionLoader(this));
        this.categoryLiveData = Transformations.switchMap(categorySource, new MainHierarchyLoader(this));
    }

    public void setDeviceModel(){
        Log.d("<><><>", "setModel");
        // setValue has to run on the main thread. Build.MODEL is the device's model string, which
        // the function loader receives as its input.
        modelSource.setValue(Build.MODEL);
    }

    public void checkVersion(int versionCode) {
        versionCodeSource.setValue(versionCode);
    }

    public LiveData<ClientVersionCheck> getVersionCheckResult() {
        return versionCheckLiveData;
    }

    public LiveData<IPTVFunction> getIptvFunction(){
        return functionLiveData;
    }

    public void fetchClientVersion(){
        // A missing stored check still gets set as null; mapVersionCheck turns a null input into
        // status 0.
        ClientVersionCheck clientVersionCheck = DeviceStore.loadClientVersionCheck(application.getActivityManager().getCurrentActivity());

        storedCheckSource.setValue(clientVersionCheck);
    }

    public LiveData<Integer> getCheckStatus() {
        return checkStatusLiveData;
    }

    public void setCategoryStatus(int value) {
        categorySource.setValue(value);
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    public LiveData<List<HierarchyInfo>> getCategoryList() {
        return categoryLiveData;
    }

    public LiveData<String> getUserName(){
        Log.d("<><><>", "getUserName 1");
        return userName;
    }

    public int getForceUpdateFlag() {
        // The value read here is whatever fetchClientVersion set last. If nothing has been fetched
        // yet, the flag is 0. Example: isForceUpdate() false and forceFlage 1 gives 1; false and 0
        // gives 0.
        if (storedCheckSource.getValue() != null) {
            Log.d("<<<<<", "forceUpdate " + storedCheckSource.getValue().isForceUpdate() + " , " + storedCheckSource.getValue().forceFlage);
            return storedCheckSource.getValue().isForceUpdate() || storedCheckSource.getValue().forceFlage == 1 ? 1 : 0;
        } else {
            return 0;
        }
    }

    /**
     * 1 when the app was started from the IPTV portal, as the channel's manifest entry says; a
     * cancelled update then leaves the app.
     */
    public int getLaunchSource() {
        return Constant2.channelType;
    }

    /**
     * Logs the session in again (UserNameTask) and has the device list reloaded afterwards.
     */
    public void refreshSession(String sessionKey) {
        Log.d("<><><>", "refreshSession " + sessionKey);
        // The flag is raised before the task starts, so it is already true by the time the
        // user-name result comes back.
        needRefresh = true;
        loadUserName();
    }

    public void loadUserName(){
        Log.d("<><><>", "setUserName");
        // Each call needs a new task, because an AsyncTask instance can be executed only once.
        UserNameTask task = new UserNameTask(this);
        task.execute();
    }

    public void deleteApkFile() {
        try {
            String apkFilePath = SharedPrefs.getString(application.getActivityManager().getCurrentActivity(), "apkfilePath");
            // An empty or missing path skips the delete. The boolean that delete returns is
            // ignored, and exceptions are only logged, so callers never see a failure.
            if (!TextUtils.isEmpty(apkFilePath)) {
                String substring = apkFilePath.toString();
                File file = new File(substring);
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //0：无版本信息，1：版本相同，2：版本不同
    final LiveData<Integer> mapVersionCheck(final ClientVersionCheck input) {
        Log.d(">>>>>", "checkResult " + input);
        // Returns a new LiveData that already holds its code, so the switchMap result emits at
        // once. Example: version "v2.6" gives 2, "v2.7" gives 1, and a null input gives 0.
        MutableLiveData<Integer> checkResult = new MutableLiveData<>();
        if (input != null) {
            if ("v2.7".equals(input.version)) {//版本相同，不用升级
                checkResult.setValue(1);
            } else {
                checkResult.setValue(2);
            }
        } else {
            checkResult.setValue(0);
        }
        return checkResult;
    }
}

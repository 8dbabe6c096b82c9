/*
 * Runs the settings screen's version check with the same switchMap pattern as the home screen:
 * checkVersion and fetchClientVersion feed sources that SettingVersionLoader and
 * SettingVersionHandler turn into results. Unlike on the home screen, the repository and the log
 * uploader are passed in through the constructor. The class also deletes a stored APK and starts
 * log uploads.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.text.TextUtils;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.LogUploader2;
import com.cn21.ecloud.yj.tv.iptv.ClientVersionRepository;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import java.io.File;

public class SettingViewModel extends AndroidViewModel {

    private MutableLiveData<Integer> versionCodeSource = new MutableLiveData<>();
    private MutableLiveData<ClientVersionCheck> storedCheckSource = new MutableLiveData<>();

    ClientVersionRepository dataRepository;

    private LiveData<ClientVersionCheck> versionCheckLiveData;
    private LiveData<Integer> checkStatusLiveData;
    private LogUploader2 logUploader;

    ApplicationEx application;

    public SettingViewModel(ApplicationEx application, ClientVersionRepository repository, LogUploader2 logUploader2) {
        super(application);
        this.application = application;
        this.dataRepository = repository;
        this.logUploader = logUploader2;
        // Built once here, so both getters return the same instance for every observer.
        this.versionCheckLiveData = Transformations.switchMap(versionCodeSource, new SettingVersionLoader(this));
        this.checkStatusLiveData = Transformations.switchMap(storedCheckSource, new SettingVersionHandler(this));
    }

    public void checkVersion(int versionCode) {
        versionCodeSource.setValue(versionCode);
    }

    public LiveData<ClientVersionCheck> getVersionCheckResult() {
        return versionCheckLiveData;
    }

    public void fetchClientVersion(){
        // A missing stored check is still set as null, and mapVersionCheck reports that as 0.
        ClientVersionCheck clientVersionCheck = DeviceStore.loadClientVersionCheck(application.getActivityManager().getCurrentActivity());

        storedCheckSource.setValue(clientVersionCheck);
    }

    public LiveData<Integer> getCheckStatus() {
        return checkStatusLiveData;
    }

    public void deleteApkFile() {
        try {
            String apkFilePath = SharedPrefs.getString(application.getActivityManager().getCurrentActivity(), "apkfilePath");
            if (!TextUtils.isEmpty(apkFilePath)) {
                // Skipped for an empty path. The result of delete is ignored, and exceptions are
                // only logged.
                new File(apkFilePath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //0：无版本信息，1：版本相同，2：版本不同
    final LiveData<Integer> mapVersionCheck(final ClientVersionCheck input) {
        // The LiveData already holds its code when returned. Example: "v2.7" gives 1, any other
        // version gives 2, and null gives 0.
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

    public void uploadLogs() {
        // With no uploader supplied, this call does nothing.
        if (logUploader != null) {
            logUploader.uploadLogs();
        }
    }
}

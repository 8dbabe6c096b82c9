package com.cn21.ecloud.yj.base;

import android.app.Application;

import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.support.PathManager;
import com.cn21.ecloud.yj.util.device.DeviceStore;
import com.cn21.sdk.family.netapi.service.FamilyServiceFactory;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: the process-wide instance, the activity stack and the background executor.
 */
public class ApplicationEx extends Application {

    public static ApplicationEx instance;

    private final ActivityManager2 activityManager = ActivityManager2.getInstance();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        activityManager.setContext(this);
        DeviceStore.readChannelInfo(this);
        AppLog.setWrite2File(true);
        AppLog.startLogThread();
        // The family platform's app key and secret: placeholders, as in ParamSigner.
        FamilyServiceFactory.get().init(this, "YOUR_APP_ID", "YOUR_APP_SECRET_");
    }

    public ActivityManager2 getActivityManager() {
        return activityManager;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Deletes what the app keeps in its cache folder, except the app's own folders, which
     * PathManager keeps there when there is no external storage and makes once per process.
     */
    public void clearCache() {
        deleteContents(getCacheDir(), new File(PathManager.getInstance().getAppRoot()));
    }

    private static void deleteContents(File dir, File keep) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.equals(keep)) {
                deleteContents(file, keep);
                file.delete();
            }
        }
    }
}

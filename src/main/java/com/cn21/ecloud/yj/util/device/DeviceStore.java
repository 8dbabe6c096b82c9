/*
 * Keeps device and channel state in two places: static fields on Constant2 for the running app,
 * and JSON strings in SharedPrefs for later runs. readChannelInfo copies manifest meta-data into
 * Constant2 and sorts the channel into one of three groups. The device-list methods keep one JSON
 * array per layout type and login name and update the shared device count. The function and
 * ability methods write to memory first, and on reading fall back from memory to preferences to a
 * default.
 */
package com.cn21.ecloud.yj.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.GsonUtils;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceStore {
    // 1-yh渠道；2-广东渠道；3-普通
    public static int readChannelInfo(Context context) {
        // Stays 3 if the package lookup fails, so an unreadable manifest counts as an ordinary
        // channel.
        int result = 3;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo mInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String flag = mInfo.metaData.getString("UED_APM_APP_CHANNEL");
            int channelType = mInfo.metaData.getInt("channelType");
            int versionCode = mInfo.metaData.getInt("mVersionCode");
            // ParamSigner signs with Constant2.VERSION and isHunanIptv reads channelId, so this
            // method has to run before them; channelId keeps the manifest's spelling.
            Constant2.channelId = flag;
            Constant2.appId = mInfo.metaData.getString("UED_APM_APP_ID");
            Constant2.channelType = channelType;
            Constant2.versionCode = versionCode;
            Constant2.VERSION = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            AppLog.debug("DeviceHelper", "channelType " + channelType + " versioncode " + Constant2.versionCode);
            if (!TextUtils.isEmpty(flag)) {
                // Lowercased only for the comparison: "YH_Huawei" gives 1, "HY_GD_0905" gives 2,
                // and any value not listed gives 3.
                flag = flag.toLowerCase();
                if ("yh_huawei".equals(flag) || "yh_xiaomi".equals(flag) || "yh_aijia".equals(flag)
                        || "yh_dangbei".equals(flag) || "yh_letv".equals(flag) || "yh_qipo".equals(flag)
                        || "yh_haixin".equals(flag) || "yh_beevideo".equals(flag) || "yh_shafa".equals(flag)
                        || "yh_tvhuan".equals(flag) || "yh_360zhushou".equals(flag) || "yh_yueme".equals(flag)
                        || "yh_home02".equals(flag) || "yh_uxtestmodetest".equals(flag) || "yh_cq_iptv".equals(flag) ||
                        "yh_hunan_iptv".equals(flag)) {
                    result = 1;
                } else if ("hy_gd_iptv".equals(flag) || "hy_gd_0901".equals(flag) || "hy_gd_0902".equals(flag)
                        || "hy_gd_0905".equals(flag) || "hy_gd_0906".equals(flag) || "hy_gd_0907".equals(flag)
                        || "hy_gd_0908".equals(flag) || "hy_gd_0909".equals(flag) || "hy_gd_0910".equals(flag)
                        || "hy_gd_0911".equals(flag) || "hy_gd_0912".equals(flag) || "hy_gd_0913".equals(flag)
                        || "hy_gd_0914".equals(flag) || "hy_gd_0915".equals(flag) || "hy_gd_0916".equals(flag)
                        || "hy_gd_0917".equals(flag) || "hy_gd_0918".equals(flag)) {
                    result = 2;
                } else {
                    result = 3;
                }
            } else {
                result = 3;
            }
            AppLog.info("DeviceHelper", "checkChannel, " + flag + ",3");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isHunanIptv() {
        try {
            // A case-sensitive match on the raw value stored by readChannelInfo, so the result
            // depends on that method having run.
            if ("hy_hunan_iptv".equals(Constant2.channelId)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static List<GridData> loadMultiDevices(int allDeviceType, Context context) {
        List<GridData> deviceList = new ArrayList<>();
        int deviceCount = 0;
        // Keys end in the last login name, so each account keeps its own saved layouts.
        String userName = AccountUtil.getLastLoginName(context);

        try {
            String devicesStr = "";
            // Type 1 reads the single layout and 32 the turning layout; every other value reads
            // the grid layout.
            if (allDeviceType == 1) {
                devicesStr = SharedPrefs.getString(context, "yj_single_monitor_position_" + userName);
            } else if (allDeviceType == 32) {
                devicesStr = SharedPrefs.getString(context, "yj_turning_monitor_position_" + userName);
            } else {
                devicesStr = SharedPrefs.getString(context, "yj_grid_monitor_position_" + userName);
            }
            Log.i(">>>>>>", "getMultiDevice, " + devicesStr);
            if (!TextUtils.isEmpty(devicesStr)) {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonArray Jarray = parser.parse(devicesStr).getAsJsonArray();
                for (JsonElement obj : Jarray) {
                    // A JSON null element becomes a null entry; it stays in the list but is left
                    // out of the count below.
                    GridData item = gson.fromJson(obj, GridData.class);
                    deviceList.add(item);
                }
            }
            // Example: a stored [A, null, B] gives a list of three and a deviceCount of 2.
            for (GridData item : deviceList) {
                if (item != null) {
                    deviceCount++;
                }
                Log.i(">>>>>>", "getMultiDevice, deviceCount:" + deviceCount);
            }
            // Reached only when parsing succeeds; a malformed string keeps the previous count, and
            // the list may hold the entries parsed before the error.
            Constant2.DeviceCounter.deviceCount = deviceCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(">>>>>>", "getMultiDevice, " + deviceList.size() + "," + Constant2.DeviceCounter.deviceCount);
        return deviceList;
    }

    public static void saveMultiDevices(Context context, List<GridData> devices, int allDeviceType) {
        String userName = AccountUtil.getLastLoginName(context);
        // A null list changes nothing. An empty list stores "" and keeps the old deviceCount, so
        // the next load returns an empty list and resets the count to 0.
        if (devices != null) {
            String devicesStr = "";
            if (devices.size() > 0) {
                int deviceCount = 0;
                for (GridData item : devices) {
                    if (item != null) {
                        deviceCount++;
                    }
                }
                Constant2.DeviceCounter.deviceCount = deviceCount;
                devicesStr = GsonUtils.toJson(devices);
                Log.i(">>>>>>", "saveMultiDevice, " + devices.size() + "," + deviceCount);
            }
            // Only types 4, 1 and 32 are written, and any other type stores nothing, while loading
            // reads the grid key for every type other than 1 and 32.
            if (allDeviceType == 4) {
                SharedPrefs.putString(context, "yj_grid_monitor_position_" + userName, devicesStr);
            } else if (allDeviceType == 1) {
                SharedPrefs.putString(context, "yj_single_monitor_position_" + userName, devicesStr);
            } else if (allDeviceType == 32) {
                SharedPrefs.putString(context, "yj_turning_monitor_position_" + userName, devicesStr);
            }
        }
    }

    public static void saveUpdateInfo(Context ctx, ClientVersionCheck ver) {
        // Stored as one JSON string under a fixed key that getUpdateInfo reads back whole.
        String info = GsonUtils.toJson(ver);
        Log.d("dev_user", "saveUpdateInfo, " + info);
        SharedPrefs.putString(ctx, "yj_update_info", info);
    }

    public static ClientVersionCheck getUpdateInfo(Context ctx) {
        String info = SharedPrefs.getString(ctx, "yj_update_info");
        Log.d("dev_user", "getUpdateInfo, " + info);
        return GsonUtils.fromJson(info, ClientVersionCheck.class);
    }

    public static void saveFunction(Context ctx, IPTVFunction function) {
        // Memory is updated even for null, but only a non-null value is persisted, so passing null
        // leaves the stored copy, which getFunction then reloads.
        Constant2.iptvFunction = function;
        if (Constant2.iptvFunction != null) {
            String info = GsonUtils.toJson(function);
            Log.i(">>>>>>", "saveFunction, " + info);
            SharedPrefs.putString(ctx, "yj_function_ids", info);
        }
    }

    public static IPTVFunction getFunction(Context ctx) {
        IPTVFunction function = null;
        String info = SharedPrefs.getString(ctx, "yj_function_ids");
        Log.i(">>>>>>", "getFunction, yj_function_ids: " + info);
        // Preferences are used only while memory is empty, so a cached object wins over the stored
        // JSON; the read and the log above happen either way.
        if (Constant2.iptvFunction == null) {
            Constant2.iptvFunction = GsonUtils.fromJson(info, IPTVFunction.class);
        }
        if (Constant2.iptvFunction == null) {
            // With nothing in memory or storage, the getDefault(false) result is cached in
            // Constant2, so later calls return that same object.
            Constant2.iptvFunction = IPTVFunction.getDefault(false);
        }
        function = Constant2.iptvFunction;
        return function;
    }

    public static void saveAbility(Context ctx, Map<String, FeatureSet> ability) {
        // Same order as saveFunction: memory first, then storage only for a non-null map.
        Constant2.featureSets = ability;
        if (Constant2.featureSets != null) {
            String info = GsonUtils.toJson(ability);
            Log.i(">>>>>>", "save Ability " + ability);
            SharedPrefs.putString(ctx, "yj_device_ability", info);
        }
    }

    public static Map<String, FeatureSet> getAbility(Context ctx) {
        Map<String, FeatureSet> featureSets = null;
        String info = SharedPrefs.getString(ctx, "yj_device_ability");
        Log.i(">>>>>>", "getAbility: " + info);
        // Read from preferences while the in-memory map is empty, as it is after a restart.
        if (Constant2.featureSets == null || Constant2.featureSets.isEmpty()) {
            // Nothing stored gives null, which becomes an empty map below.
            Constant2.featureSets = GsonUtils.fromJson(info, new TypeToken<Map<String, FeatureSet>>() {
            }.getType());
        }
        if (Constant2.featureSets == null) {
            Constant2.featureSets = new ConcurrentHashMap<>();
        }
        // Returns the shared static map itself, so a change made by one caller is seen by every
        // other reader.
        featureSets = Constant2.featureSets;
        return featureSets;
    }

    // The callers' other names for the members above.

    public static List<GridData> loadGridData(int allDeviceType, Context context) {
        return loadMultiDevices(allDeviceType, context);
    }

    public static List<GridData> readDevices(int allDeviceType, Context context) {
        return loadMultiDevices(allDeviceType, context);
    }

    public static void saveGridData(Context context, List<GridData> devices, int allDeviceType) {
        saveMultiDevices(context, devices, allDeviceType);
    }

    public static void saveDevices(Context context, List<GridData> devices, int allDeviceType) {
        saveMultiDevices(context, devices, allDeviceType);
    }

    public static ClientVersionCheck getVersionCheck(Context ctx) {
        return getUpdateInfo(ctx);
    }

    public static ClientVersionCheck loadClientVersionCheck(Context ctx) {
        return getUpdateInfo(ctx);
    }

    public static void saveVersionCheck(Context ctx, ClientVersionCheck ver) {
        saveUpdateInfo(ctx, ver);
    }

    public static void saveIptvFunction(Context ctx, IPTVFunction function) {
        saveFunction(ctx, function);
    }

    public static void saveFeatureSets(Context ctx, Map<String, FeatureSet> ability) {
        saveAbility(ctx, ability);
    }

    public static Map<String, FeatureSet> loadFeatureSets(Context ctx) {
        return getAbility(ctx);
    }

    public static IPTVFunction init(Context ctx) {
        // Startup goes through getFunction, so repeated calls return the object cached in
        // Constant2.
        return getFunction(ctx);
    }

    public static Map<String, FeatureSet> prepare(Context ctx) {
        return getAbility(ctx);
    }

    public static IPTVFunction restoreHomeState(Context ctx) {
        return getFunction(ctx);
    }

    public static Map<String, FeatureSet> restoreDeviceState(Context ctx) {
        // Like prepare, this returns the shared map from getAbility.
        return getAbility(ctx);
    }
}

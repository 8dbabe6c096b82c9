package com.cn21.nwqa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps a static registry of managers keyed by random ids and drives them from broadcasts.
 * register() stores a manager under a new UUID and sets an RTC_WAKEUP alarm whose intent carries
 * that id. When that alarm arrives, onReceive starts that one manager, while a connectivity change
 * starts every registered manager. Every access to the map is synchronized on it.
 */
public class AutoTactics extends BroadcastReceiver {

    public static String ALARMED_INTENT = "com.cn21.nwqa.BroadcastReceiver.pendingIntent";
    public static HashMap<String, AutoNetworkInspectManager> managers = new HashMap<String, AutoNetworkInspectManager>();

    public AutoTactics() {
    }


    public static void register(Context context, long triggerAtTime, AutoNetworkInspectManager manager) {
        synchronized (managers) {
            // The old entry is removed but its alarm is left set; when that alarm fires, its id
            // finds no manager and is ignored.
            if (!TextUtils.isEmpty(manager.getId()) && managers.containsKey(manager.getId())) {
                managers.remove(manager.getId());
            }
            String id = UUID.randomUUID().toString();
            manager.setId(id);
            managers.put(id, manager);

            Intent intent = new Intent(context, AutoTactics.class);
            intent.setAction(ALARMED_INTENT);
            intent.putExtra("id", id);

            // Extras do not distinguish PendingIntents, so the request code is derived from the id
            // to give each registration its own alarm.
            PendingIntent sender = PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // set() may deliver later than triggerAtTime on newer Android versions, which
                // batch alarms.
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
            }

        }
    }


    public static void unRegister(Context context, AutoNetworkInspectManager manager) {
        synchronized (managers) {
            String id = manager.getId();
            if (!TextUtils.isEmpty(id) && managers.containsKey(id)) {
                managers.remove(id);

                Intent intent = new Intent(context, AutoTactics.class);
                intent.setAction(ALARMED_INTENT);
                intent.putExtra("id", id);

                // Built with the same action, component and request code as in register, so the
                // system matches it to the pending alarm and cancel() removes that alarm.
                PendingIntent sender = PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(sender);
                }

            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            synchronized (managers) {
                if (managers.size() > 0) {
                    Set<Map.Entry<String, AutoNetworkInspectManager>> set = managers.entrySet();
                    // Iterates a copy because start() calls register or unRegister, which change
                    // the map; the lock is reentrant, so the same thread can take it again.
                    for (Map.Entry<String, AutoNetworkInspectManager> entry : new ArrayList<Map.Entry<String, AutoNetworkInspectManager>>(set)) {
                        entry.getValue().start();
                    }
                }
            }
        } else if (ALARMED_INTENT.equals(action)) {
            synchronized (managers) {
                if (managers.size() > 0) {
                    // An alarm whose id is missing or no longer registered does nothing.
                    String id = intent.getStringExtra("id");
                    if (!TextUtils.isEmpty(id)) {
                        AutoNetworkInspectManager m = managers.get(id);
                        if (m != null) m.start();
                    }
                }
            }
        }
    }

}

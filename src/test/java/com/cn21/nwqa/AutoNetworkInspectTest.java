/*
 * Exercises AutoNetworkInspectManager and the AutoTactics receiver. The minimum interval is given
 * in seconds, and a start while no network is active leaves the manager registered in the static
 * AutoTactics.managers map. An alarm carrying an id that is not in that map runs without error.
 * Tests that touch the static map clear it in finally, so no registration carries over to other
 * tests.
 */
package com.cn21.nwqa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoNetworkInspectTest {

    @Test
    public void theMinimumIntervalIsGivenInSeconds() {
        AutoNetworkInspectManager manager = new AutoNetworkInspectManager(null, null);
        // The interval is 600 s. A last inspection 400 s ago falls inside it and one 601 s ago
        // falls past it, so the limit is in seconds, not milliseconds.
        manager.setMinimumIntervalSecs(600);
        manager.mLastInspectationTime = System.currentTimeMillis() - 400 * 1000L;
        assertFalse(manager.isTimeOut());
        manager.mLastInspectationTime = System.currentTimeMillis() - 601 * 1000L;
        assertTrue(manager.isTimeOut());
    }

    @Test
    public void aLostNetworkLeavesTheManagerWhereTheReconnectFindsIt() {
        AutoNetworkInspectManager manager = new AutoNetworkInspectManager(RuntimeEnvironment.getApplication(), null);
        // Schedules the next inspection one interval from now, before start is called.
        manager.setNextInspectation(System.currentTimeMillis() + manager.mInterval);
        // Without active network info the manager is expected to stay registered, so that a later
        // reconnect can find it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            manager.start();
            assertTrue(AutoTactics.managers.containsValue(manager));
        } finally {
            AutoTactics.managers.clear();
        }
    }

    @Test
    public void anAlarmForAReplacedRegistrationStartsNothing() {
        AutoTactics.managers.put("current", new AutoNetworkInspectManager(null, null));
        try {
            // The id "expired" does not match the registered key "current". The test passes if
            // onReceive returns without throwing.
            new AutoTactics().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(AutoTactics.ALARMED_INTENT).putExtra("id", "expired"));
        } finally {
            AutoTactics.managers.clear();
        }
    }
}

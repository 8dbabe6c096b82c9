/*
 * Checks DeviceStore persistence on the Robolectric application context. The first test saves
 * three device layouts under different numbers and checks that each is loaded back unchanged and
 * apart from the others, with empty grid slots kept. The second shows that feature sets survive a
 * save and a reload into a fresh map. It also shows that loadFeatureSets refills the static
 * Constant2.featureSets map.
 */
package com.cn21.ecloud.yj.util.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class DeviceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsTheLayoutOfEachMonitorScreenApart() {
        // The names the screens use: the grid screen, the turning settings and the single monitor.
        DeviceStore.saveMultiDevices(context, Arrays.asList(new GridData(0, "YJ0001", "a"), null,
                new GridData(2, "YJ0002", "b"), null), 4);
        // Each save passes a different number (4, 32, 1), and each load below passes the same
        // number back to get its own list.
        DeviceStore.saveDevices(context, Arrays.asList(new GridData(0, "YJ0003", "c")), 32);
        DeviceStore.saveGridData(context, Arrays.asList(new GridData(0, "YJ0002", "b")), 1);

        // Null slots are kept, so the four-slot grid comes back with size 4 and its empty
        // positions in place.
        List<GridData> grid = DeviceStore.loadMultiDevices(4, context);
        assertEquals(4, grid.size());
        assertEquals("YJ0002", grid.get(2).deviceCode);
        assertNull(grid.get(3));
        // After the grid calls, the global device count is 2, which is the number of non-null
        // slots out of four.
        assertEquals(2, Constant2.DeviceCounter.deviceCount);
        assertEquals("YJ0003", DeviceStore.readDevices(32, context).get(0).deviceCode);
        assertEquals("YJ0002", DeviceStore.loadGridData(1, context).get(0).deviceCode);
    }

    @Test
    public void featureSetsComeBackAsFeatureSetsAfterARestart() {
        FeatureSet featureSet = new FeatureSet();
        featureSet.mainStreamCode = "h265";
        featureSet.ptzFlag = 1;
        Constant2.featureSets.put("YJ0001", featureSet);
        // Saves the shared static map, which now holds the one entry.
        DeviceStore.saveFeatureSets(context, Constant2.featureSets);

        // A new process starts with an empty map, as Constant2 declares it.
        Constant2.featureSets = new ConcurrentHashMap<>();
        Map<String, FeatureSet> loaded = DeviceStore.loadFeatureSets(context);

        // Assigning to a FeatureSet variable inserts a cast, so this throws ClassCastException if
        // the loaded map holds some other type under its generic signature.
        FeatureSet back = loaded.get("YJ0001");
        assertEquals("h265", back.mainStreamCode);
        assertEquals(1, back.ptzFlag);
        // The loaded value equals the one that is now in Constant2.featureSets, which shows that
        // loading also repopulates the static map.
        assertEquals(back, Constant2.featureSets.get("YJ0001"));
    }
}

/*
 * Checks under Robolectric that starting the manifest's application sets ApplicationEx.instance to
 * it and fills Constant2 with the expected channel, app id, channel type and version code.
 */
package com.cn21.ecloud.yj.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationExTest {

    @Test
    public void startsFromTheManifestAndReadsTheChannel() {
        assertSame(RuntimeEnvironment.getApplication(), ApplicationEx.instance);
        assertEquals("yh_home02", Constant2.channelId);
        assertEquals("yj_tv", Constant2.appId);
        assertEquals(3, Constant2.channelType);
        assertEquals(27, Constant2.versionCode);
    }
}

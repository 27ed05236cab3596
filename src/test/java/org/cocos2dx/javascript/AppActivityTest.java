/*
 * Starts AppActivity under Robolectric and checks what onCreate leaves behind: a live activity, a
 * positive height in dp, the config path from resources, and one load attempt.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbelio.xigemaoqiu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsTheGameAndRequestsAnAd() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(!activity.isFinishing() && AppActivity.heightDp > 0);
        assertEquals(activity.getString(R.string.ad_config_path), AppActivity.AdConfigPath);
        // With no test ad handed to the loader stub, the request made in onCreate fails and logs
        // exactly once under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("原生广告").size());
    }
}

// Stand-in for the Cocos2d-x engine's activity. There is no GL thread here: runOnGLThread posts
// to the main looper, so the runnables run in order after the caller returns.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        handler.post(runnable);
    }
}

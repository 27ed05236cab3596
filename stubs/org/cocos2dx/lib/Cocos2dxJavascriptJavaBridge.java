// Stand-in for the Cocos2d-x JS bridge. There is no JS engine here: evalString logs the script
// under the tag "evalString", so a run can read what the game's JS would have been told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}

/*
 * Sends calls from Java into the game's JavaScript. init stores the activity in a static field;
 * each other method returns at once while that field is null, and otherwise posts a Runnable
 * through runOnGLThread that evaluates a call to a function on window. String arguments pass
 * through escapeJs and are placed inside a double-quoted literal.
 */
package org.cocos2dx.javascript.jcjSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 反射js
 */
public class ReflectionManager {
    /**
     * Static, so calling init on any instance sets it for every caller of the static methods.
     */
    private static AppActivity app;
    public void init(AppActivity app) {
        this.app = app;
    }

    // 转义字符串，使其可安全嵌入js字符串字面量
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first; doing it later would double the backslashes the other
        // replacements add. Example: a"b becomes a\"b, and a\b becomes a\\b. U+2028 and U+2029 end
        // a line inside older JavaScript string literals. A null argument returns null, and string
        // concatenation then puts the text null into the call.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    // 回调到js
    public static void reflectionJs(final int code) {
        System.out.printf("----------------reflectionJs %d\n",code);
        if (app == null){
            return;
        }

        System.out.printf("----------------reflectionJs end\n");
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Only code 1 reaches the JavaScript callback; any other code is logged and posted
                // but does nothing.
                if (code == 1) {
                    Cocos2dxJavascriptJavaBridge.evalString("window['Android'].cb(1)");
                }
            }
        });
    }
    // 退出游戏
    public static void exitGame(){
        if (app == null){
            return;
        }
        System.out.printf("----------------reflectionJs end\n");
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window[\"exitGame\"]()");
            }
        });
    }
    // 显示提示框
    public static void showTip(final String content){
        if (app == null){
            return;
        }
        System.out.printf("----------------reflectionJs end\n");
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Escaping keeps quotes or newlines in content from ending the literal early.
                Cocos2dxJavascriptJavaBridge.evalString("window[\"showTip\"](\""+escapeJs(content)+"\")");
            }
        });
    }
    //显示遮罩
    public static void showMask(){
        if (app == null){
            return;
        }
        System.out.printf("----------------显示遮罩 end\n");
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window[\"showMask\"]()");
            }
        });
    }
    // 隐藏遮罩
    public static void hideMask(){
        if (app == null){
            return;
        }
        System.out.printf("----------------隐藏遮罩 end\n");
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window[\"hideMask\"]()");
            }
        });
    }
    // 返回SDK
    public static void setSDK(final String str){
        if (app == null){
            return;
        }
        System.out.printf("----------------设置sdk数据 end\n");
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window[\"setSDK\"](\""+escapeJs(str)+"\")");
            }
        });
    }

    //处理js加载广告配置缓存数据的请求
    public static void loadAdConfig(final String path){
        if (app == null){
            return;
        }
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.printf("----------------发送到js 加载广告配置\n");
                Cocos2dxJavascriptJavaBridge.evalString("window[\"loadAdConfig\"](\""+escapeJs(path)+"\")");
            }
        });
    }
}

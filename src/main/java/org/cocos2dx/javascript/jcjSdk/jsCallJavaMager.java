/*
 * Static entry points that hand requests from the JavaScript side to the activity or answer them.
 * init stores the activity in a static field that callShowAd and initAdConfig dereference without
 * a null check, so init must run first or those calls throw NullPointerException.
 */
package org.cocos2dx.javascript.jcjSdk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

/**
 * js调用过来的方法
 */
public class jsCallJavaMager {
    private static AppActivity app;
    public void init(AppActivity app) {
        this.app = app;
    }

    public static void hello(String str){
        System.out.println(str);
    }

    /**
     * 获得js传入的参数，展示广告
     * @param sceneId 场景id
     * @param adWidth 窗口长度
     */
    public static void callShowAd(int sceneId,int adWidth){
        System.out.printf("----------------callShowAd 获得的参数：%d, %d\n",sceneId,adWidth);

        app.showAd(sceneId,adWidth);
    }

    // 向js返回SDK标识
    public static void getSDK(){
        // The answer goes back asynchronously through ReflectionManager.setSDK rather than as a
        // return value.
        ReflectionManager.setSDK("233MaiLiang");
    }

    //加载广告配置
    public static String loadAdConfig(){
        // Appends a random number, such as ?time=0.3718, so each call yields a different string.
        return AppActivity.AdConfigPath+"?time="+Math.random();
    }

    //获取广告配置路径
    public static String getJsonPath(){
        return AppActivity.AdConfigPath+"?time="+Math.random();
    }
    //获取广告配置概率
    public static void initAdConfig(String jsonStr){
        Log.i("js广告配置数据",jsonStr);
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        Map<String,Double> adRates = new HashMap<>();
        // All four keys must be present with numeric text; a missing key throws
        // NullPointerException at toString and a non-number throws NumberFormatException.
        double backRate = Double.parseDouble(jsonObject.get("fanhui_AD").toString());
        double selfRenderRate = Double.parseDouble(jsonObject.get("yuansheng_zixuanran_AD").toString());
        double templateRenderRate = Double.parseDouble(jsonObject.get("yuansheng_mubanxuanran_AD").toString());
        double interstitialRate = Double.parseDouble(jsonObject.get("chapingshiping_AD").toString());
        adRates.put("fanhui_AD",backRate);
        adRates.put("yuansheng_zixuanran_AD",selfRenderRate);
        adRates.put("yuansheng_mubanxuanran_AD",templateRenderRate);
        adRates.put("chapingshiping_AD",interstitialRate);
        app.initAdConfig(adRates);
    }
}

/*
 * Runs the game's activity, connects the JS bridge classes to it, and keeps at most one preloaded
 * native ad. When the game calls showAd, the activity draws a random number against two rates that
 * initAdConfig supplied. The result decides whether the ad is shown with one of two renderers or
 * kept for later. Every show, and every attempt made with no ad loaded, starts a request for the
 * next ad. The screen height in dp, the ad config path and the last ad width are kept in static
 * fields that other classes read.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.torbelio.xigemaoqiu.R;

import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.jcjSdk.ReflectionManager;
import org.cocos2dx.javascript.jcjSdk.jsCallJavaMager;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面：连接js桥，加载原生广告，并按广告配置的概率展示
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set once in onCreate from the display metrics, so it stays 0 until an activity has been
     * created.
     */
    public static int heightDp;
    public static int adViewWidth2;
    public static String AdConfigPath;

    /**
     * Created in onCreate. showAd reuses it to request the next ad after each attempt.
     */
    private ATNative atNative;
    /**
     * Holds a loaded ad that has not been shown yet, or null when there is none. showAd clears it
     * as soon as it takes the ad.
     */
    private NativeAd nativeAd;
    /**
     * Stays null until initAdConfig runs. showAd unboxes two entries from it, so both keys must be
     * present before the first ad is shown.
     */
    private Map<String, Double> adRates;
    private NativeDemoRender render = new NativeDemoRender(this);
    private NativeDemoRender2 render2 = new NativeDemoRender2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts the pixel height to dp and truncates it. For example, 1920 px at density 3.0
        // gives 640.
        heightDp = (int) (metrics.heightPixels / metrics.density);
        AdConfigPath = getString(R.string.ad_config_path);

        // Hands this activity to both bridge classes so their static methods, called from the
        // game's JS, can reach it.
        new ReflectionManager().init(this);
        new jsCallJavaMager().init(this);

        atNative = new ATNative(this, getString(R.string.native_placement_id), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Keeps the ad until showAd consumes it. A second load before a show replaces the
                // first ad.
                nativeAd = atNative.getNativeAd();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i("原生广告", "加载失败：" + adError.getFullErrorInfo());
            }
        });
        // Preloads an ad at start-up so the first showAd call can find one.
        atNative.makeAdRequest();
    }

    // js传入的广告概率
    public void initAdConfig(Map<String, Double> adRates) {
        this.adRates = adRates;
    }

    /**
     * 按概率展示原生广告（自渲染或模板渲染）
     * @param sceneId 场景id
     * @param adWidth 广告宽度（px）
     */
    public void showAd(int sceneId, final int adWidth) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd == null) {
                    // Tells the game that no ad is ready and asks for one, so a later call may
                    // succeed. The unused rates are not read on this path.
                    ReflectionManager.showTip(getString(R.string.no_ad_tip));
                    atNative.makeAdRequest();
                    return;
                }
                double selfRenderRate = adRates.get("yuansheng_zixuanran_AD");
                double r = Math.random();
                // The two rates split [0, 1). With a self-render rate of 0.3 and a template rate
                // of 0.5, r = 0.2 uses render2, r = 0.6 uses render, and r = 0.9 returns here with
                // the ad still loaded for the next call.
                if (r >= selfRenderRate + adRates.get("yuansheng_mubanxuanran_AD")) {
                    return;
                }
                adViewWidth2 = adWidth;
                final ATNativeAdView adView = new ATNativeAdView(AppActivity.this);
                List<View> clickViews;
                if (r < selfRenderRate) {
                    nativeAd.renderAdView(adView, render2);
                    clickViews = render2.getClickView();
                } else {
                    nativeAd.renderAdView(adView, render);
                    clickViews = render.getClickView();
                }
                // The ad is captured and the field cleared before preparing it. The same ad can
                // then never be shown twice, and the close listener destroys this ad even after a
                // newer one has loaded into the field.
                final NativeAd shownAd = nativeAd;
                nativeAd = null;
                // Runs after rendering, because the click views come from the renderer that just
                // filled adView.
                shownAd.prepare(adView, clickViews, null);
                shownAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        shownAd.destroy();
                        ReflectionManager.hideMask();
                    }
                });
                // Lays the ad over the game's view, adWidth pixels wide and the full height.
                addContentView(adView, new FrameLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                // Starts loading the next ad right away, so a later showAd has one ready.
                atNative.makeAdRequest();
            }
        });
    }
}

/*
 * Drives the bridge's static entry points against a real AppActivity built by Robolectric, with
 * the loader stub fed a TestAd, and reads what the game's JS would have received from the
 * evalString log. Static state is shared across calls: the stub's pending test ad, AppActivity's
 * static fields and ReflectionManager's activity. Order matters. A test ad must be set before an
 * activity is built, so that onCreate's request loads it, and rates are set after. Scripts appear
 * in the log only after the main looper is idled.
 */
package org.cocos2dx.javascript.jcjSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torbelio.xigemaoqiu.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Calls made as the game's JS makes them: the static methods of jsCallJavaMager and ReflectionManager. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * A scriptable network ad with fixed texts and image URLs. Its views, express flag, choice URL
     * and source can be changed per test, and destroyed records whether destroy was called.
     */
    static class TestAd extends CustomNativeAd {
        boolean express;
        View mediaView;
        View iconView;
        String choiceUrl = "choice.png";
        String from = "来源";
        boolean destroyed;

        @Override public View getAdMediaView(Object... args) { return mediaView; }
        @Override public boolean isNativeExpress() { return express; }
        @Override public View getAdIconView() { return iconView; }
        @Override public String getIconImageUrl() { return "icon.png"; }
        @Override public String getAdChoiceIconUrl() { return choiceUrl; }
        @Override public String getMainImageUrl() { return "main.png"; }
        @Override public String getTitle() { return "标题"; }
        @Override public String getDescriptionText() { return "描述"; }
        @Override public String getCallToActionText() { return "下载"; }
        @Override public String getAdFrom() { return from; }
        @Override public void destroy() { destroyed = true; }
    }

    /**
     * The ad must be set before setup, because onCreate's request consumes it; with null that
     * request fails and nothing is loaded. The rates are set after setup, once the new activity
     * has initialised the bridge.
     */
    private static AppActivity launch(CustomNativeAd ad, double selfRender, double template) {
        ATNative.setTestAd(ad);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        rates(selfRender, template);
        return activity;
    }

    /**
     * Builds the JSON the game would send. showAd reads only the two rates passed in here: (1, 0)
     * always self-renders, (0, 1) always uses the template, and (0, 0) never shows.
     */
    private static void rates(double selfRender, double template) {
        jsCallJavaMager.initAdConfig("{\"fanhui_AD\":0.5,\"yuansheng_zixuanran_AD\":" + selfRender
                + ",\"yuansheng_mubanxuanran_AD\":" + template + ",\"chapingshiping_AD\":0.5}");
    }

    /**
     * The Cocos activity stub sets no content view, so the first child of the content frame is the
     * first ad added by addContentView, or null when nothing has been shown.
     */
    private static ViewGroup shownAd(AppActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Idling runs the runnables that runOnGLThread posted, in order. The evalString log then lists
     * every script the game would have been sent.
     */
    private static List<String> scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void helloPrintsTheString() {
        // System.out is swapped for a buffer and put back in finally, so a failing call cannot
        // leave other tests writing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            jsCallJavaMager.hello("hello from js");
        } finally {
            System.setOut(out);
        }
        assertEquals("hello from js" + System.lineSeparator(), printed.toString());
    }

    @Test
    public void getSdkAnswersJsSetSdk() {
        launch(null, 0, 0);
        jsCallJavaMager.getSDK();
        // getSDK answers asynchronously through the game's setSDK function rather than by a return
        // value.
        assertEquals(Arrays.asList("window[\"setSDK\"](\"233MaiLiang\")"), scripts());
    }

    @Test
    public void adConfigPathGetsAFreshTime() {
        launch(null, 0, 0);
        String first = jsCallJavaMager.loadAdConfig();
        assertTrue(first.startsWith(AppActivity.AdConfigPath + "?time="));
        assertTrue(jsCallJavaMager.getJsonPath().startsWith(AppActivity.AdConfigPath + "?time="));
        // Both methods append a time query to the config path, and two successive calls must give
        // different strings.
        assertNotEquals(first, jsCallJavaMager.loadAdConfig());
    }

    @Test
    public void adConfigWithAMissingRateThrows() {
        // Only fanhui_AD is present, so the failure surfaces inside initAdConfig itself rather
        // than later in showAd.
        assertThrows(NullPointerException.class, () -> jsCallJavaMager.initAdConfig("{\"fanhui_AD\":1}"));
    }

    @Test
    public void noLoadedAdShowsATipAndRequestsAgain() {
        // onCreate's request fails because no ad was set, so nativeAd is null. The test ad set
        // next is loaded by the request that the first callShowAd makes after showing the tip, and
        // the second call then shows it.
        AppActivity activity = launch(null, 1, 0);
        ATNative.setTestAd(new TestAd());
        jsCallJavaMager.callShowAd(1, 600);
        assertNull(shownAd(activity));
        assertEquals(Arrays.asList("window[\"showTip\"](\"" + activity.getString(R.string.no_ad_tip) + "\")"), scripts());
        jsCallJavaMager.callShowAd(1, 600);
        assertNotNull(shownAd(activity));
    }

    @Test
    public void selfRenderedAdIsFilledAndItsCloseButtonRemovesIt() {
        TestAd ad = new TestAd();
        // A self-render rate of 1 means every r in [0, 1) is below it, so render2 is always
        // chosen.
        AppActivity activity = launch(ad, 1, 0);
        jsCallJavaMager.callShowAd(1, 600);
        ViewGroup adView = shownAd(activity);
        assertEquals(600, adView.getLayoutParams().width);
        TextView title = adView.findViewById(R.id.native_ad_title);
        assertEquals("标题", title.getText().toString());
        assertEquals("描述", ((TextView) adView.findViewById(R.id.native_ad_desc)).getText().toString());
        assertEquals("下载", ((TextView) adView.findViewById(R.id.native_ad_install_btn)).getText().toString());
        assertEquals("来源", ((TextView) adView.findViewById(R.id.native_ad_from)).getText().toString());
        assertEquals("choice.png", adView.findViewById(R.id.native_ad_logo).getTag());
        View icon = ((ViewGroup) adView.findViewById(R.id.native_ad_image)).getChildAt(0);
        View mainImage = ((ViewGroup) adView.findViewById(R.id.native_ad_content_image_area)).getChildAt(0);
        assertEquals("icon.png", icon.getTag());
        assertEquals("main.png", mainImage.getTag());
        // All three views must have had click listeners attached by prepare, or performClick would
        // return false.
        assertTrue(icon.performClick() && mainImage.performClick() && title.performClick());

        View close = adView.findViewById(R.id.closeBtn);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // The close button sits either 10 from the top or heightDp − 200, which is 440 when
        // heightDp is 640. It is either 5 from the left or at x = 520, which is 600 − 80 for a
        // 600-pixel ad.
        assertTrue(params.topMargin == 10 || params.topMargin == AppActivity.heightDp - 200);
        assertTrue(params.leftMargin == 5 || close.getX() == 600 - 80);
        close.performClick();
        // Closing empties the shown container and destroys the ad that was rendered.
        assertEquals(0, adView.getChildCount());
        assertTrue(ad.destroyed);
    }

    @Test
    public void selfRenderedCloseDestroysItsOwnAdAfterAnotherIsRendered() {
        TestAd first = new TestAd();
        AppActivity firstActivity = launch(first, 1, 0);
        jsCallJavaMager.callShowAd(1, 600);
        TestAd second = new TestAd();
        launch(second, 1, 0);
        jsCallJavaMager.callShowAd(1, 600);
        shownAd(firstActivity).findViewById(R.id.closeBtn).performClick();
        assertTrue(first.destroyed);
        assertFalse(second.destroyed);
    }

    @Test
    public void selfRenderedAdTakesTheNetworksViewsAndFallsBackToTheLogo() {
        TestAd ad = new TestAd();
        AppActivity activity = launch(ad, 1, 0);
        ad.iconView = new View(activity);
        ad.mediaView = new View(activity);
        ad.choiceUrl = null;
        ad.from = "";
        jsCallJavaMager.callShowAd(1, 600);
        ViewGroup adView = shownAd(activity);
        assertEquals(ad.iconView, ((ViewGroup) adView.findViewById(R.id.native_ad_image)).getChildAt(0));
        assertEquals(ad.mediaView, ((ViewGroup) adView.findViewById(R.id.native_ad_content_image_area)).getChildAt(0));
        assertFalse(ad.iconView.hasOnClickListeners() || ad.mediaView.hasOnClickListeners());
        assertNotNull(((ImageView) adView.findViewById(R.id.native_ad_logo)).getDrawable());
        assertEquals(View.GONE, adView.findViewById(R.id.native_ad_from).getVisibility());
    }

    @Test
    public void templateAdIsPlacedWholeWithTheMaskAndItsCloseHidesIt() {
        TestAd ad = new TestAd();
        ad.express = true;
        AppActivity activity = launch(ad, 0, 0);
        ad.mediaView = new View(activity);
        jsCallJavaMager.callShowAd(1, 600);
        // With both rates 0, any r is at least 0 + 0, so nothing is shown and the loaded ad stays
        // for the next call.
        assertNull(shownAd(activity));

        rates(0, 1);
        jsCallJavaMager.callShowAd(1, 600);
        ViewGroup adView = shownAd(activity);
        ViewGroup area = adView.findViewById(R.id.native_ad_content_image_area);
        assertEquals(ad.mediaView, area.getChildAt(0));
        // The template ad places the network's media view whole, stretched to the area's full
        // height, and asks the game to show its mask.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.mediaView.getLayoutParams().height);
        assertEquals(Arrays.asList("window[\"showMask\"]()"), scripts());

        // Simulates a tap on the network's own close button. The tap reaches the dislike listener
        // that showAd set: the container leaves the screen, the ad is destroyed and the mask is
        // hidden.
        ad.notifyAdDislikeClick();
        assertNull(adView.getParent());
        assertTrue(ad.destroyed);
        assertEquals(Arrays.asList("window[\"showMask\"]()", "window[\"hideMask\"]()"), scripts());
    }

    @Test
    public void callbacksReachJsEscapedAndInOrder() {
        launch(null, 0, 0);
        ReflectionManager.reflectionJs(1);
        ReflectionManager.reflectionJs(2);
        ReflectionManager.exitGame();
        ReflectionManager.showTip("say \"hi\"\n");
        ReflectionManager.showMask();
        ReflectionManager.hideMask();
        ReflectionManager.setSDK("a\\b");
        ReflectionManager.loadAdConfig("it's");
        // Nothing is logged yet, because the scripts are only posted until the looper is idled.
        assertTrue(ShadowLog.getLogsForTag("evalString").isEmpty());
        assertEquals(Arrays.asList(
                "window['Android'].cb(1)",
                "window[\"exitGame\"]()",
                "window[\"showTip\"](\"say \\\"hi\\\"\\n\")",
                "window[\"showMask\"]()",
                "window[\"hideMask\"]()",
                "window[\"setSDK\"](\"a\\\\b\")",
                "window[\"loadAdConfig\"](\"it\\'s\")"), scripts());
    }

    @Test
    public void callbacksBeforeInitReachNothing() throws Exception {
        Field app = ReflectionManager.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        ReflectionManager.reflectionJs(1);
        ReflectionManager.exitGame();
        ReflectionManager.showTip("tip");
        ReflectionManager.showMask();
        ReflectionManager.hideMask();
        ReflectionManager.setSDK("sdk");
        ReflectionManager.loadAdConfig("path");
        assertTrue(scripts().isEmpty());
    }
}

// Stand-in for the ad SDK's native ad loader. There is no ad network here: a request fails unless
// a test handed an ad in with setTestAd; then it loads, and getNativeAd gives it once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private static CustomNativeAd testAd;
    private final Context context;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    /**
     * The placement id is dropped in this stub, whereas the SDK uses it to choose which ads to
     * load.
     */
    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static void setTestAd(CustomNativeAd ad) {
        testAd = ad;
    }

    public void makeAdRequest() {
        if (testAd == null) {
            listener.onNativeAdLoadFail(new AdError("no ad network"));
            return;
        }
        loaded = new NativeAd(context, testAd);
        testAd = null;
        listener.onNativeAdLoaded();
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}

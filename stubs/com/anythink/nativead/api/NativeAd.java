// Stand-in for the ad SDK's loaded native ad: renders through the app's renderer, logs clicks and
// hands the network's close tap to the dislike listener.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Context context;
    private final CustomNativeAd ad;
    private ATNativeAdView adView;

    NativeAd(Context context, CustomNativeAd ad) {
        this.context = context;
        this.ad = ad;
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        adView = view;
        // The network firm id is always 0 here, whereas the SDK passes the id of the network that
        // filled the ad.
        View content = renderer.createView(context, 0);
        renderer.renderAdView(content, ad);
        view.removeAllViews();
        view.addView(content);
    }

    /**
     * This stub ignores the view and layout params, and a click only logs, whereas the SDK
     * registers the click views with the ad network.
     */
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("NativeAd", "click");
                }
            });
        }
    }

    public void setDislikeCallbackListener(final ATNativeDislikeListener listener) {
        ad.setCloseListener(new Runnable() {
            @Override
            public void run() {
                listener.onAdCloseButtonClick(adView, new ATAdInfo());
            }
        });
    }

    public void destroy() {
        ad.destroy();
    }
}

// Stand-in for the ad SDK's renderer interface: the app creates the ad's view and fills it.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}

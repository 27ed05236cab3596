// Stand-in for the ad SDK's base class of one network's native ad; an ad network (here, a test)
// extends it. notifyAdDislikeClick reports a tap on the ad's own close button.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

public class CustomNativeAd {
    private Runnable closeListener;

    public View getAdMediaView(Object... args) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public void setCloseListener(Runnable listener) {
        closeListener = listener;
    }

    public void notifyAdDislikeClick() {
        closeListener.run();
    }

    public void destroy() {
    }
}

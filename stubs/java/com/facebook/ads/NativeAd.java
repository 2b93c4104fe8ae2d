// Stand-in for com.facebook.ads (an ad service, no ad server here): a native ad that loads at once,
// blank (all texts empty, no call to action), and tells its listener synchronously.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds synchronously here; the real SDK loads asynchronously and may fail.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView,
            List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}

// Stand-in for com.facebook.ads (an ad service, no ad server here): a full-screen ad that counts as
// loaded once loadAd() was called; show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
    }
}

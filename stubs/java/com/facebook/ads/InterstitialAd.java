// Stand-in for com.facebook.ads (an ad service, no ad server here): a full-screen ad that loads
// when the device has a network connection and tells its listener; show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Does nothing here; the real SDK opens the loaded ad full-screen.
     */
    public void show() {
    }
}

package com.example.ab.myringtoneapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Launcher. Holds the ad switches and the interstitial counters that every screen shares, loads
 * the interstitial once and opens the landing screen.
 */
public class Start_Activity extends AppCompatActivity {

    /** Native ads are requested when true. */
    public static boolean ads_bool = true;
    /** The interstitial gate is on when true. */
    public static boolean interstitial_bool = true;
    /** Every counter-th navigation shows the interstitial; increment counts up to it. */
    public static int counter = 3;
    /**
     * Starts at 1. With counter 3, three navigations leave it at 2, 3, then 1, and the third one
     * shows the ad.
     */
    public static int increment = 1;
    /**
     * One shared ad, created here only. Screens read it through this field, so replacing it
     * affects every later navigation.
     */
    public static InterstitialAd finterstitialAd;
    public static String fnative = "native_placement_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finterstitialAd = new InterstitialAd(this, "interstitial_placement_id");
        finterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // No interstitial this session: turn the gate off, so screens waiting for the ad
                // go on without it
                interstitial_bool = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts before the landing screen opens, so the ad may be ready by the time
        // counter is reached.
        finterstitialAd.loadAd();
        startActivity(new Intent(Start_Activity.this, First_Activity.class));
        // Finishing means back from the landing screen never returns here, and the ad is not set
        // up a second time.
        finish();
    }
}

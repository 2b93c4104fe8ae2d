/*
 * Shows the start screen with a native ad and routes to the info screen, the home screen or the
 * exit screen, showing Start_Activity's shared interstitial on some of these moves. A progress
 * dialog covers the screen until the native ad request loads or fails, or it is dismissed at once
 * when ads are off. The two button handlers raise the hud spinner and call addshow or addshowhome.
 * These share Start_Activity.counter and increment with Favorite_Ringtone, which gates
 * interstitials the same way, so taps on any of these screens advance one count. Back asks for
 * confirmation before going to the exit screen.
 */
package com.example.ab.myringtoneapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class First_Activity extends AppCompatActivity {
    ProgressDialog dialogp ;
    /**
     * Spinner created by each button handler and dismissed by addshow or addshowhome when they
     * navigate.
     */
    KProgressHUD hud;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
       // Not cancelable. The ad callbacks dismiss it, or the else below when ads_bool is false.
       dialogp=new ProgressDialog(First_Activity.this);
       dialogp.setMessage("Starting app Please wait....");
       dialogp.setIndeterminate(true);
       dialogp.setCancelable(false);
       dialogp.show();
        if(Start_Activity.ads_bool) {
            loadNativeAd();

        } else {
            dialogp.dismiss();
        }

    }


    /**
     * Requests one native ad for the Start_Activity.fnative placement id. Success and failure both
     * dismiss dialogp; on success the dialog goes first and the ad card is built after it.
     */
    private void loadNativeAd()
    {

        nativeAd = new NativeAd(this, Start_Activity.fnative);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                        dialogp.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dialogp.dismiss();

                // Inflate Native Ad into Container
                inflateAd(nativeAd);


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Builds the ad card inside native_ad_container from native_ad_layout and replaces the
     * contents of ad_choices_container with one AdOptionsView. It copies the advertiser name,
     * body, social context, call to action and sponsored label into the card. It then registers
     * the card with the media and icon views and a click list holding the title and the button.
     * Each call appends another card to the container.
     */
    private void inflateAd(NativeAd nativeAd) {

        //  Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // An empty listener gives the media frame a click handler that does nothing.
        FrameLayout frm=adView.findViewById(R.id.frm_media);
        frm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }



    /**
     * Its single View parameter matches the signature Android requires for a handler named in a
     * layout's android:onClick attribute. It shows the spinner that addshow dismisses before
     * opening InfoActivity.
     */
    public void OnClickhowtouse(View v) {
         hud = KProgressHUD.create(First_Activity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
      addshow();

    }

    /**
     * Same steps as OnClickhowtouse, but it goes through addshowhome to HomeScreen.
     */
    public void OnClickset(View v) {
hud = KProgressHUD.create(First_Activity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
       addshowhome();
    }

    /**
     * Opens InfoActivity, adding an interstitial once every counter calls. Below counter,
     * increment rises by one and the screen opens plainly. At counter, a loaded ad is shown over
     * the new screen and increment restarts at 1. With counter 2 and increment 1, the first call
     * raises increment to 2 and opens InfoActivity, and the second call shows the ad and resets
     * increment to 1.
     */
    public void addshow() {
                if(Start_Activity.interstitial_bool ==false){
                    if(hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent=new Intent(First_Activity.this, InfoActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
                    else {
                    if (Start_Activity.counter == Start_Activity.increment) {
                        // With no interstitial object, InfoActivity opens without resetting
                        // increment, so every later call still finds increment equal to counter.
                        if (Start_Activity.finterstitialAd == null) {
                            if(hud.isShowing()) {
                                hud.dismiss();
                            }
                            Intent intent=new Intent(First_Activity.this, InfoActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (Start_Activity.finterstitialAd.isAdLoaded()) {
                            Start_Activity.increment = 1;

                            if(hud.isShowing()) {
                                hud.dismiss();
                            }
                            Intent intent=new Intent(First_Activity.this, InfoActivity.class);
                            startActivity(intent);
                            // show comes after startActivity, so the ad is launched after
                            // InfoActivity.
                            Start_Activity.finterstitialAd.show();
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            // interstitial_bool is already true on this path, so the else branch
                            // below never runs.
                            if (Start_Activity.interstitial_bool == true) {
                                // Interstitial not loaded yet, try again shortly
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        addshow();
                                    }
                                }, 1000);
                            } else {
                                if (hud.isShowing()) {
                                    hud.dismiss();
                                }
                                Intent intent=new Intent(First_Activity.this, InfoActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        }
                    } else {
                        // Every plain navigation below the threshold advances the shared count by
                        // one.
                        Start_Activity.increment++;
                        if(hud.isShowing()) {
                            hud.dismiss();
                        }
                        Intent intent=new Intent(First_Activity.this, InfoActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
    }
    /**
     * Same gating as addshow, with HomeScreen as the target. It updates the same
     * Start_Activity.increment, so both buttons here and the Favorite_Ringtone grid count toward
     * the same interstitial.
     */
    public void addshowhome() {

            if(Start_Activity.interstitial_bool ==false){
                if(hud.isShowing()) {
                    hud.dismiss();
                }
                Intent intent=new Intent(First_Activity.this,HomeScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
            else {
            if (Start_Activity.counter == Start_Activity.increment) {
                if (Start_Activity.finterstitialAd == null) {
                    if(hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent=new Intent(First_Activity.this,HomeScreen.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (Start_Activity.finterstitialAd.isAdLoaded()) {
                    Start_Activity.increment = 1;

                    if(hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent=new Intent(First_Activity.this,HomeScreen.class);
                    startActivity(intent);
                    Start_Activity.finterstitialAd.show();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // Retries addshowhome every second with the spinner up, until the ad reports
                    // loaded or interstitial_bool turns false and the first branch takes over. The
                    // else below needs interstitial_bool to be false, which the outer else has
                    // already ruled out.
                    if (Start_Activity.interstitial_bool == true) {
                        // Interstitial not loaded yet, try again shortly
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addshowhome();
                            }
                        }, 1000);
                    } else {
                        if (hud.isShowing()) {
                            hud.dismiss();
                        }
                        Intent intent=new Intent(First_Activity.this,HomeScreen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            } else {
                Start_Activity.increment++;
                if(hud.isShowing()) {
                    hud.dismiss();
                }
                Intent intent=new Intent(First_Activity.this,HomeScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }

    /**
     * Replaces the default back action with a confirm dialog that cannot be cancelled. No just
     * cancels the dialog; Yes opens exit and finishes this activity. Unlike the button handlers,
     * Yes ignores counter and increment and shows the interstitial whenever it is loaded.
     */
    @Override
    public void onBackPressed() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.icon)
                .setTitle("Exit App")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                if(Start_Activity.interstitial_bool ==false){

                                    // finish takes this screen off the back stack beneath exit.
                                    final Intent intent = new Intent(First_Activity.this, exit.class);
                                    startActivity(intent);
                                    First_Activity.this.finish();
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


                                }
                                else {
                                    if (Start_Activity.finterstitialAd == null) {
                                        final Intent intent = new Intent(First_Activity.this, exit.class);
                                        startActivity(intent);
                                        First_Activity.this.finish();
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                    } else if (Start_Activity.finterstitialAd.isAdLoaded()) {
                                        final Intent intent = new Intent(First_Activity.this, exit.class);
                                        startActivity(intent);
                                        First_Activity.this.finish();

                                        // The ad is shown after exit has been started and this
                                        // activity is finishing.
                                        Start_Activity.finterstitialAd.show();
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    } else {
                                        // While the ad is still loading, this re-runs the same
                                        // onClick every second with the original dialog and id. No
                                        // spinner is shown during the wait.
                                        if (Start_Activity.interstitial_bool == true) {
                                            // Interstitial not loaded yet, try again shortly
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onClick(dialog, id);
                                                }
                                            }, 1000);
                                        } else {
                                            final Intent intent = new Intent(First_Activity.this, exit.class);
                                            startActivity(intent);
                                            First_Activity.this.finish();
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        }
                                    }
                                }

                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}

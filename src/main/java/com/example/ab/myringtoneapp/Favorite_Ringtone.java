/*
 * Lists the ringtones saved as favorites and opens the player screen for the one tapped, with a
 * native ad and gated interstitials around it. Favorites live as a string set under key
 * "ringnames" in the "favorite" preferences. onCreate and onRestart read that set into
 * HomeScreen.set_ringname, copy it into arr_fav_ringname in iteration order, and hand the same set
 * to favorite_adapter, so a grid position indexes arr_fav_ringname. A tap maps the name to an
 * index and a tune value, raises the hud spinner, and then addshow decides whether an interstitial
 * comes with the jump to Ringtone. The hud field is shared by the ad callbacks and addshow, which
 * check isShowing before dismissing it.
 */
package com.example.ab.myringtoneapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class Favorite_Ringtone extends AppCompatActivity {

    /**
     * Favorite names in the order the grid shows them; the click handler reads it by grid
     * position. Because it is static, its contents stay from one instance to the next until
     * onCreate or onRestart refills it or remove-all replaces it.
     */
    public static ArrayList<String> arr_fav_ringname = new ArrayList<>();
    final ArrayList<String> test = new ArrayList<>(HomeScreen.set_ringname);
    ExpandableHeightGridView lv_fr_favorite;
    Button btn_fr_removeall;
    ImageView iv_back;
    LinearLayout ll_fr_nodata;
    KProgressHUD hud;
    /**
     * Tune value taken from HomeScreen.ringtone for the tapped name and sent to Ringtone as the
     * "ringtone" extra.
     */
    int ringtone;
    /**
     * Index of the tapped tune in HomeScreen.ringname and HomeScreen.ringtone, set on each tap.
     */
    int pos;
    /**
     * Kept as a field so the load listener can hand the same ad object to inflateAd once it has
     * loaded.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_ringtone);

        btn_fr_removeall=findViewById(R.id.btn_fr_removeall);
        lv_fr_favorite=findViewById(R.id.lv_fr_favorite);
        ll_fr_nodata=findViewById(R.id.ll_fr_nodata);
       iv_back=findViewById(R.id.iv_back);
       iv_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
               overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
           }

       });
        // Spinner shown on entry. The native ad callbacks dismiss it. When ads_bool is false no ad
        // is requested, so the else below dismisses it.
        hud = KProgressHUD.create(Favorite_Ringtone.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        if(Start_Activity.ads_bool) {
            loadNativeAd();

        } else {
            hud.dismiss();
        }
        SharedPreferences prefs=  getSharedPreferences("favorite", MODE_PRIVATE);
        // getStringSet returns null when nothing has been saved yet. Both null and an empty set
        // show the no-data view here, and only that view is made visible.
        HomeScreen.set_ringname = prefs.getStringSet("ringnames",null);
        if(HomeScreen.set_ringname==null || HomeScreen.set_ringname.size()==0){
            ll_fr_nodata.setVisibility(View.VISIBLE);

        }
        else{
            lv_fr_favorite.setVisibility(View.VISIBLE);
            arr_fav_ringname.clear();
            // The list copies the set in its iteration order, and the tap handler relies on that
            // order matching the order of the grid.
            arr_fav_ringname.addAll(HomeScreen.set_ringname);
            favorite_adapter adapter = new favorite_adapter(Favorite_Ringtone.this,HomeScreen.set_ringname);
            lv_fr_favorite.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // The button is hidden only when no set was ever stored. An empty stored set, such as the
        // one remove-all writes, leaves it visible.
        if(HomeScreen.set_ringname==null){
            btn_fr_removeall.setVisibility(View.INVISIBLE);
        }
        btn_fr_removeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both collections are replaced with new empty ones, so the set object returned by
                // getStringSet is not modified.
                arr_fav_ringname=new ArrayList<>();
                HomeScreen.set_ringname=new HashSet<>();
                SharedPreferences prefs=  getSharedPreferences("favorite", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // clear removes every key in the "favorite" file, and then an empty set is written
                // back, so the next read gets an empty set rather than null. commit writes
                // synchronously, before the restarted screen reads the preferences again.
                editor.clear();
                editor.putStringSet("ringnames", HomeScreen.set_ringname);
                editor.commit();
                // Restart this screen without animation to show the emptied list
                finish();
                overridePendingTransition(0,0);
                startActivity(getIntent());
                overridePendingTransition(0,0);

            }
        });
        lv_fr_favorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pos is the name's index in HomeScreen.ringname, found with equals. The ringtone
                // chain then works on substrings. For "Caller Tune 12" the exact check fails, and
                // contains("Caller Tune 2") is false because the text after "Tune " begins with 1.
                // The checks for 2 to 9 therefore also fail, and the chain reaches the "Caller
                // Tune 12" test, which gives ringtone[11].
                pos = Arrays.asList(HomeScreen.ringname).indexOf(arr_fav_ringname.get(position));
                // "Caller Tune 1" is matched exactly, as "Caller Tune 10" to "Caller Tune 15" also
                // contain it. Any unmatched name falls back to HomeScreen.ringtone[14].
                if (arr_fav_ringname.get(position).equals("Caller Tune 1")){
                    ringtone= HomeScreen.ringtone[0];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 2"))
                {
                    ringtone= HomeScreen.ringtone[1];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 3"))
                {
                    ringtone= HomeScreen.ringtone[2];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 4"))
                {
                    ringtone= HomeScreen.ringtone[3];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 5"))
                {
                    ringtone= HomeScreen.ringtone[4];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 6"))
                {
                    ringtone= HomeScreen.ringtone[5];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 7"))
                {
                    ringtone= HomeScreen.ringtone[6];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 8"))
                {
                    ringtone= HomeScreen.ringtone[7];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 9"))
                {
                    ringtone= HomeScreen.ringtone[8];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 10"))
                {
                    ringtone= HomeScreen.ringtone[9];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 11"))
                {
                    ringtone= HomeScreen.ringtone[10];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 12"))
                {
                    ringtone= HomeScreen.ringtone[11];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 13"))
                {
                    ringtone= HomeScreen.ringtone[12];
                }else if(arr_fav_ringname.get(position).contains("Caller Tune 14"))
                {
                    ringtone= HomeScreen.ringtone[13];
                }
                else if(arr_fav_ringname.get(position).contains("Caller Tune 15"))
                {
                    ringtone= HomeScreen.ringtone[14];
                }
                else {
                    ringtone=HomeScreen.ringtone[14];
                }
                // A new spinner is created for each tap and stored in hud, so addshow and its
                // delayed retries dismiss this one.
                hud = KProgressHUD.create(Favorite_Ringtone.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                addshow();
            }
        });


    }

    /**
     * Requests one native ad for the Start_Activity.fnative placement id. Both onAdLoaded and
     * onError dismiss the entry spinner, so it stays up until the request ends either way.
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
                if (hud.isShowing()) {
                    hud.dismiss();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                inflateAd(nativeAd);

                if (hud.isShowing()) {
                    hud.dismiss();
                }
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
     * Builds the ad card: it inflates native_ad_layout into native_ad_container, puts one
     * AdOptionsView in ad_choices_container, fills the text views from the ad's metadata, and
     * registers the card for clicks and impressions. Each call adds another card to the container.
     * The choices container is emptied first, so it holds a single options view.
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

        // An empty listener makes the media frame clickable with no action of its own.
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
        // INVISIBLE keeps the button's space in the card when the ad has no call to action. Its
        // text is set either way.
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


    @Override
    public void onBackPressed() {
        // The transition is set before super finishes the activity and is the same pair the back
        // arrow uses.
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }

    /**
     * Opens Ringtone with the extras "ringname" (HomeScreen.ringname[pos]), "ringtone" and
     * "position", and decides whether an interstitial goes with it. Start_Activity.increment
     * counts taps up to Start_Activity.counter. Below that, increment rises by one and Ringtone
     * opens plainly; at it, a loaded ad is shown and increment restarts at 1. With counter 3 and
     * increment 1, taps one and two raise increment to 2 and 3, and tap three shows the ad. A null
     * ad opens Ringtone without resetting, so each later tap reaches the same check.
     */
    public void addshow() {

        // With interstitials off, the shared count is left untouched.
        if(Start_Activity.interstitial_bool ==false){
            if(hud.isShowing()) {
                hud.dismiss();
            }
            Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
            intent.putExtra("ringname", HomeScreen.ringname[pos]);
            intent.putExtra("ringtone", ringtone);
            intent.putExtra("position", pos);


            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }
        else {
            if (Start_Activity.counter == Start_Activity.increment) {
                if (Start_Activity.finterstitialAd == null) {
                    if(hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
                    intent.putExtra("ringname", HomeScreen.ringname[pos]);
                    intent.putExtra("ringtone", ringtone);
                    intent.putExtra("position", pos);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (Start_Activity.finterstitialAd.isAdLoaded()) {
                    // The count restarts only on the path where an ad is actually shown.
                    Start_Activity.increment = 1;

                    if(hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
                    intent.putExtra("ringname", HomeScreen.ringname[pos]);
                    intent.putExtra("ringtone", ringtone);
                    intent.putExtra("position", pos);
                    startActivity(intent);
                    // show is called after startActivity, so the ad is launched after the Ringtone
                    // screen and opens above it.
                    Start_Activity.finterstitialAd.show();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // Always true in this branch because the outer else already requires
                    // interstitial_bool. It polls once per second, with the spinner up, until the
                    // ad loads or its load fails and Start_Activity turns interstitial_bool off.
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
                        Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
                        intent.putExtra("ringname", HomeScreen.ringname[pos]);
                        intent.putExtra("ringtone", ringtone);
                        intent.putExtra("position", pos);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
            } else {
                Start_Activity.increment++;
                if(hud.isShowing()) {
                    hud.dismiss();
                }
                Intent intent = new Intent(Favorite_Ringtone.this, Ringtone.class);
                intent.putExtra("ringname", HomeScreen.ringname[pos]);
                intent.putExtra("ringtone", ringtone);
                intent.putExtra("position", pos);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }


    /**
     * Runs when the user comes back to this screen from another activity. It reloads the stored
     * favorites so that the grid reflects what the "favorite" preferences hold now.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        SharedPreferences prefs=  getSharedPreferences("favorite", MODE_PRIVATE);
        HomeScreen.set_ringname = prefs.getStringSet("ringnames",null);
        // Unlike onCreate, an empty stored set still goes to the adapter. arr_fav_ringname is
        // refilled from the same set, so click positions match the grid.
        if(HomeScreen.set_ringname==null){
            lv_fr_favorite.setVisibility(View.INVISIBLE);
            ll_fr_nodata.setVisibility(View.VISIBLE);
        }
        else{
            arr_fav_ringname.clear();
            arr_fav_ringname.addAll(HomeScreen.set_ringname);
            favorite_adapter adapter = new favorite_adapter(Favorite_Ringtone.this,HomeScreen.set_ringname);
            lv_fr_favorite.setAdapter(adapter);
        }

    }


}

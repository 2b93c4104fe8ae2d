/*
 * Shows a fixed grid of fifteen bundled tones and a heart button for saved favorites, and sends
 * taps to the tone's detail screen or to the favorites screen. onCreate loads the favorite names
 * from private preferences into the shared static set, picks the heart icon by whether that set is
 * empty, binds the grid adapter, and on Android M and later starts the storage-permission and
 * system-settings-write requests. Both navigation methods, addshow and addshowunfav, read and
 * update counters held in Start_Activity to decide whether an interstitial ad appears before
 * moving on. A spinning HUD covers the screen until a branch dismisses it, and onRestart re-reads
 * the favorites so the heart matches changes made on other screens.
 */
package com.example.ab.myringtoneapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashSet;
import java.util.Set;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class HomeScreen extends AppCompatActivity {

    Button btn_hs_fav;
    /**
     * Grid index of the last tapped item; addshow reads this field on every call, including its
     * delayed retries, to pick the name and resource.
     */
    int pos;
    TextView tv_hs_title;
    ExpandableHeightGridView lv_hs_ringtones;
    /**
     * Public and static, so it outlives this instance; it is replaced, not merged, each time
     * onCreate or onRestart reads preferences, and can be null after onRestart.
     */
    static public Set<String> set_ringname = new HashSet<String>();
    /**
     * Progress overlay created on each tap; the navigation methods only dismiss it, so it must be
     * assigned before addshow or addshowunfav runs.
     */
    KProgressHUD hud;
    ProgressDialog dialog;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Raw audio resource ids parallel to ringname: index i in both arrays names the same tone, so
     * the two must keep the same length and order, and every grid position must stay below that
     * length.
     */
    public static Integer ringtone[] =
            {R.raw.alarm_1,
                    R.raw.alarm_2,
                    R.raw.alarm_3,
                    R.raw.alarm_4,
                    R.raw.alarm_5,
                    R.raw.alarm_6,
                    R.raw.alarm_7,
                    R.raw.alarm_8,
                    R.raw.alarm_9,
                    R.raw.alarm_10,
                    R.raw.alarm_11,
                    R.raw.alarm_12,
                    R.raw.alarm_13,
                    R.raw.alarm_14,
                    R.raw.alarm_15

            };

    /**
     * Display names in the same order as ringtone; addshow sends ringname[pos] and ringtone[pos]
     * together.
     */
    public static String ringname[] =
            {
                    "Caller Tune 1",
                    "Caller Tune 2",
                    "Caller Tune 3",
                    "Caller Tune 4",
                    "Caller Tune 5",
                    "Caller Tune 6",
                    "Caller Tune 7",
                    "Caller Tune 8",
                    "Caller Tune 9",
                    "Caller Tune 10",
                    "Caller Tune 11",
                    "Caller Tune 12",
                    "Caller Tune 13",
                    "Caller Tune 14",
                    "Caller Tune 15"
            };




    /**
     * JELLY_BEAN is required because View.setBackground, used for the heart button, first exists
     * at API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);


        tv_hs_title = findViewById(R.id.tv_hs_title);

        lv_hs_ringtones = findViewById(R.id.lv_hs_ringtones);
        btn_hs_fav = findViewById(R.id.btn_hs_fav);

        SharedPreferences sharedPreferences = getSharedPreferences("favorite", Context.MODE_PRIVATE);
        // The empty-set default makes a missing key read as no favorites, so the heart starts
        // blank on first launch.
        set_ringname = sharedPreferences.getStringSet("ringnames",new HashSet<String>());

        if(set_ringname!= null && set_ringname.size()!=0){
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartfill));
        }
        else {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartblank));
        }

        btn_hs_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The set is read at tap time, so a favorites change picked up by onRestart is
                // honored here.
                if(set_ringname!= null && set_ringname.size()!=0){

                    hud =  KProgressHUD.create(HomeScreen.this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("Please wait")
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();
                    addshowunfav();
                }
                else {
                    AlertDialog.Builder ad = new AlertDialog.Builder(HomeScreen.this);
                    ad.setMessage(" No Data In Favorite")  // Message Set
                            .setIcon(R.drawable.icon)
                            .setTitle("Alert..")
                            .setCancelable(false)
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = ad.create();
                    alert.show();
                }
            }
        });

        // The adapter is bound in every branch so the grid fills whatever the permission state;
        // only the follow-up request differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without storage permission the settings-write screen is not opened here;
            // onRequestPermissionsResult opens it after a grant.
            if (!checkPermission()) {
                homescreen_adapter adapter = new homescreen_adapter(this, ringtone, ringname);
                lv_hs_ringtones.setAdapter(adapter);
                requestPermission();
            }
            else if (!Settings.System.canWrite(this)) {
                homescreen_adapter adapter = new homescreen_adapter(HomeScreen.this, ringtone, ringname);
                lv_hs_ringtones.setAdapter(adapter);
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        .setData(Uri.parse("package:" + HomeScreen.this.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HomeScreen.this.startActivity(intent);
            }
            else {
                homescreen_adapter adapter = new homescreen_adapter(HomeScreen.this, ringtone, ringname);
                lv_hs_ringtones.setAdapter(adapter);
            }
        }
        else {
            homescreen_adapter adapter = new homescreen_adapter(HomeScreen.this, ringtone, ringname);
            lv_hs_ringtones.setAdapter(adapter);
        }

        lv_hs_ringtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hud =  KProgressHUD.create(HomeScreen.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // pos is stored before addshow because the delayed retry inside addshow takes no
                // argument and reads the field each time it fires.
                pos = position;
                addshow();
            }
        });
    }

    /**
     * Opens the favorites screen, first deciding whether an interstitial goes in front. With ads
     * off it goes straight there; otherwise Start_Activity.increment rises by one per call until
     * it equals Start_Activity.counter, and on that call a loaded ad is shown and increment resets
     * to 1. With counter 3 and increment 1: the first two calls raise increment to 2, then 3, and
     * navigate directly; the third finds 3 == 3, shows the ad and resets to 1.
     */
    public void addshowunfav() {
        if (!Start_Activity.interstitial_bool) {
            if (hud.isShowing()) {
                hud.dismiss();
            }
            Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        else if (Start_Activity.counter == Start_Activity.increment) {
            // With no ad object there is nothing to wait for, so it navigates without touching
            // increment, and the next call lands on this branch again.
            if (Start_Activity.finterstitialAd == null) {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            else if (Start_Activity.finterstitialAd.isAdLoaded()) {
                // Resetting to 1 restarts the count toward the next ad; the target screen is
                // started first and the ad shown after it.
                Start_Activity.increment = 1;
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                startActivity(intent);
                Start_Activity.finterstitialAd.show();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            else {
                // Ads on but the ad still loading: the HUD stays up and the whole method runs
                // again one second later on a Handler bound to the main thread, repeating until a
                // later call takes another branch.
                if (Start_Activity.interstitial_bool) {
                    // ad not loaded yet, try again shortly
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addshowunfav();
                        }
                    }, 1000);
                }
                else {
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        }
        else {
            // Turns before the ad only advance the count and navigate.
            Start_Activity.increment++;
            if (hud.isShowing()) {
                hud.dismiss();
            }
            Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

    }

    /**
     * Same ad-pacing flow as addshowunfav, but the target is the single-tone screen, which
     * receives the name, the raw resource id and the grid position, all taken from pos.
     */
    public void addshow() {
        if (!Start_Activity.interstitial_bool) {
            if (hud.isShowing()) {
                hud.dismiss();
            }
            Intent intent = new Intent(HomeScreen.this, Ringtone.class);
            intent.putExtra("ringname", ringname[pos]);
            intent.putExtra("ringtone", ringtone[pos]);
            intent.putExtra("position", pos);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        else if (Start_Activity.counter == Start_Activity.increment) {
            if (Start_Activity.finterstitialAd == null) {
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                Intent intent = new Intent(HomeScreen.this, Ringtone.class);
                intent.putExtra("ringname", ringname[pos]);
                intent.putExtra("ringtone", ringtone[pos]);
                intent.putExtra("position", pos);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            else if (Start_Activity.finterstitialAd.isAdLoaded()) {
                // Ad turn with a loaded ad: the count restarts at 1 and the tone screen is started
                // before the ad is shown.
                Start_Activity.increment = 1;
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                Intent intent = new Intent(HomeScreen.this, Ringtone.class);
                intent.putExtra("ringname", ringname[pos]);
                intent.putExtra("ringtone", ringtone[pos]);
                intent.putExtra("position", pos);
                startActivity(intent);
                Start_Activity.finterstitialAd.show();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            else {
                if (Start_Activity.interstitial_bool) {
                    // ad not loaded yet, try again shortly
                    Handler handler = new Handler();
                    // The retry re-enters addshow with no argument, relying on pos still holding
                    // the tapped index.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addshow();
                        }
                    }, 1000);
                }
                else {
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                    Intent intent = new Intent(HomeScreen.this, Ringtone.class);
                    intent.putExtra("ringname", ringname[pos]);
                    intent.putExtra("ringtone", ringtone[pos]);
                    intent.putExtra("position", pos);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        }
        else {
            Start_Activity.increment++;
            if (hud.isShowing()) {
                hud.dismiss();
            }
            Intent intent = new Intent(HomeScreen.this, Ringtone.class);
            intent.putExtra("ringname", ringname[pos]);
            intent.putExtra("ringtone", ringtone[pos]);
            intent.putExtra("position", pos);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; onCreate calls it only on
     * M and later.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){

            return true;

        } else {

            return false;

        }
    }

    /**
     * When the system says a rationale should be shown, as after an earlier denial, only a long
     * toast appears and no dialog is requested, so the user must grant the permission from App
     * Settings.
     */
    public void requestPermission(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(HomeScreen.this,
                    "Write External Storage permission allows us to do store Ringtone. " +
                            "Please allow this permission in App Settings.",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(HomeScreen.this,
                    new String[]{WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial; after a grant, system-settings write access is asked for here when still
                // missing, the same second step onCreate takes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                .setData(Uri.parse("package:" + this.getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }
                }
                else {
                    Toast.makeText(HomeScreen.this,
                            "Write External Storage permission allows us to do store Ringtone. " +
                                    "Please allow this permission in App Settings.",
                            Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Runs when this screen returns after being stopped, such as coming back from the favorites
     * screen, and redraws the heart from fresh preferences.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sharedPreferences = getSharedPreferences("favorite", Context.MODE_PRIVATE);
        // Unlike onCreate the default is null, so a missing key leaves set_ringname null, which is
        // why this check and the click listener test for null.
        set_ringname = sharedPreferences.getStringSet("ringnames",null);
        if (set_ringname != null && set_ringname.size() != 0){
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartfill));
        }
        else {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartblank));
        }
    }

    /**
     * Plays the slide pair reversed from forward navigation, so leaving slides the opposite way.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }

}

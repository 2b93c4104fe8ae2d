package com.example.ab.myringtoneapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** Host side every test shares: what a device knows of the tunes, and the app's statics as a fresh start leaves them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Tune N lasts 2 + N % 5 seconds, as the files in res/raw do. */
    static int durationMs(int n) {
        // For example, tune 12 lasts 2 + 12 % 5 = 4 seconds, which is 4000 ms.
        return (2 + n % 5) * 1000;
    }

    Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Every player source reports 3000 ms, so playback completes inside an idle of 4000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        for (int n = 1; n <= 15; n++) {
            // Keyed by the raw resource URI the app builds, so the retriever returns these
            // durations.
            ShadowMediaMetadataRetriever.addMetadata("android.resource://com.example.ab.myringtoneapp/raw/alarm_" + n,
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs(n)));
        }
        // These statics outlive a test in the same JVM, so each one is set back to the launcher's
        // starting values.
        Start_Activity.interstitial_bool = true;
        Start_Activity.ads_bool = true;
        Start_Activity.counter = 3;
        Start_Activity.increment = 1;
        Start_Activity.finterstitialAd = new InterstitialAd(app, "test");
        // A loaded ad means the gate shows it at once instead of waiting.
        Start_Activity.finterstitialAd.loadAd();
        // The favourite lists are static too, so entries left over from an earlier test would
        // change grid counts.
        HomeScreen.set_ringname = new HashSet<String>();
        Ringtone.arr_fav_ringname.clear();
        Favorite_Ringtone.arr_fav_ringname.clear();
    }

    /** Saves favourites as Ringtone does: the "ringnames" set in the "favorite" preferences. */
    void saveFavorites(String... names) {
        // commit() writes synchronously, so an activity built right after reads these names.
        // Calling it with no names stores an empty set.
        app.getSharedPreferences("favorite", 0).edit()
                .putStringSet("ringnames", new HashSet<String>(Arrays.asList(names))).commit();
    }

    Set<String> favorites() {
        // Gives null when no set was ever saved, or when the app removed the key.
        return app.getSharedPreferences("favorite", 0).getStringSet("ringnames", null);
    }

    /** The intent HomeScreen sends when tune index is tapped. */
    static Intent tapTune(int index) {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // Position and id are both the index, as the adapter's getItemId gives.
        home.lv_hs_ringtones.performItemClick(null, index, index);
        return shadowOf(home).getNextStartedActivity();
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

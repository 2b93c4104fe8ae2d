/*
 * Tests for the home screen: the 15-cell grid, the favourites heart drawn from the saved set and
 * the storage permission request. They also cover what a tapped tune sends to Ringtone and how the
 * favourites button behaves when the set is empty and when it is not.
 */
package com.example.ab.myringtoneapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {

    @Test
    public void gridListsTunesHeartFollowsFavoritesAndStorageIsAsked() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        assertEquals(15, home.lv_hs_ringtones.getAdapter().getCount());
        assertEquals("Caller Tune 15", home.lv_hs_ringtones.getAdapter().getItem(14));
        // The heart is heartblank with nothing saved. After one name is saved the activity is
        // rebuilt, and the heart must then be heartfill.
        assertEquals(R.drawable.heartblank, shadowOf(home.btn_hs_fav.getBackground()).getCreatedFromResId());
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        saveFavorites("Caller Tune 4");
        home = Robolectric.setupActivity(HomeScreen.class);
        assertEquals(R.drawable.heartfill, shadowOf(home.btn_hs_fav.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappingTuneOpensRingtoneWithNameAndDuration() {
        // Cell 11 holds "Caller Tune 12" and raw alarm_12, because names and resources count from
        // 1 while positions count from 0.
        Intent intent = tapTune(11);
        assertEquals(Ringtone.class.getName(), intent.getComponent().getClassName());
        assertEquals("Caller Tune 12", intent.getStringExtra("ringname"));
        assertEquals(R.raw.alarm_12, intent.getIntExtra("ringtone", 0));
        assertEquals(11, intent.getIntExtra("position", -1));

        Ringtone ringtone = Robolectric.buildActivity(Ringtone.class, intent).setup().get();
        assertEquals("Caller Tune 12", ringtone.tv_ring_name.getText().toString());
        // The time label is the metadata duration in whole seconds. Tune 12 lasts 2 + 12 % 5 = 4
        // seconds, so the label reads "4 sec".
        assertEquals(durationMs(12) / 1000 + " sec", ringtone.tv_ring_time.getText().toString());
    }

    @Test
    public void favoritesButtonAlertsWhenEmptyElseOpensFavorites() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        home.btn_hs_fav.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alert..", shadowOf(alert).getTitle());
        assertEquals(" No Data In Favorite", shadowOf(alert).getMessage());

        saveFavorites("Caller Tune 4");
        home = Robolectric.setupActivity(HomeScreen.class);
        home.btn_hs_fav.performClick();
        assertEquals(Favorite_Ringtone.class.getName(), next(home));
    }
}

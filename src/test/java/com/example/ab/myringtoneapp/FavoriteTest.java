/*
 * Tests for the favourites screen: that the grid shows the names saved in the "favorite"
 * preferences, and that a tapped cell opens Ringtone with that tune's name, resource and index.
 * They also check that Remove all empties the set and restarts the screen, and that coming back
 * from Ringtone after unhearting a tune rebuilds the grid.
 */
package com.example.ab.myringtoneapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoriteTest extends AppTest {

    /** Taps every cell and checks Ringtone gets the tune that cell shows. */
    static void eachTapOpensItsTune(Favorite_Ringtone favorites) {
        Adapter grid = favorites.lv_fr_favorite.getAdapter();
        for (int i = 0; i < grid.getCount(); i++) {
            favorites.lv_fr_favorite.performItemClick(null, i, i);
            Intent intent = shadowOf(favorites).getNextStartedActivity();
            // The expected index is looked up in HomeScreen.ringname by the cell's name, not taken
            // from the cell position, because the grid follows the set's order. For example, with
            // "Caller Tune 12" in cell 0 the index is 11, so the intent must carry ringtone[11]
            // and position 11.
            int index = Arrays.asList(HomeScreen.ringname).indexOf(grid.getItem(i));
            assertEquals(grid.getItem(i), intent.getStringExtra("ringname"));
            assertEquals((int) HomeScreen.ringtone[index], intent.getIntExtra("ringtone", 0));
            assertEquals(index, intent.getIntExtra("position", -1));
        }
    }

    @Test
    public void showsSavedNamesWithAdOrNoDataPanel() {
        saveFavorites("Caller Tune 2", "Caller Tune 9");
        Favorite_Ringtone favorites = Robolectric.setupActivity(Favorite_Ringtone.class);
        assertEquals(View.VISIBLE, favorites.lv_fr_favorite.getVisibility());
        // The names are compared as sets because the HashSet order decides which cell holds which
        // name.
        assertEquals(new HashSet<>(Arrays.asList("Caller Tune 2", "Caller Tune 9")),
                new HashSet<>(Arrays.asList(favorites.lv_fr_favorite.getAdapter().getItem(0),
                        favorites.lv_fr_favorite.getAdapter().getItem(1))));
        // With ads on, the ad container is expected to hold one child view, and the hud must
        // already be dismissed.
        assertEquals(1, ((ViewGroup) favorites.findViewById(R.id.native_ad_container)).getChildCount());
        assertFalse(favorites.hud.isShowing());

        Start_Activity.ads_bool = false;
        assertFalse(Robolectric.setupActivity(Favorite_Ringtone.class).hud.isShowing());

        // Saving an empty set, rather than none, still counts as no favourites and shows the
        // no-data panel.
        saveFavorites();
        favorites = Robolectric.setupActivity(Favorite_Ringtone.class);
        assertEquals(View.VISIBLE, favorites.ll_fr_nodata.getVisibility());
    }

    @Test
    public void tappingFavoriteOpensThatTune() {
        saveFavorites("Caller Tune 1", "Caller Tune 12", "Caller Tune 15", "Caller Tune 3");
        eachTapOpensItsTune(Robolectric.setupActivity(Favorite_Ringtone.class));
    }

    @Test
    public void removeAllEmptiesAndReopens() {
        saveFavorites("Caller Tune 2", "Caller Tune 9");
        Favorite_Ringtone favorites = Robolectric.setupActivity(Favorite_Ringtone.class);
        favorites.btn_fr_removeall.performClick();
        assertEquals(Collections.emptySet(), favorites());
        assertTrue(favorites.isFinishing());
        Intent again = shadowOf(favorites).getNextStartedActivity();
        favorites = Robolectric.buildActivity(Favorite_Ringtone.class, again).setup().get();
        assertEquals(View.VISIBLE, favorites.ll_fr_nodata.getVisibility());
    }

    @Test
    public void backFromRingtoneAfterRemovalShowsRemainingNames() {
        saveFavorites("Caller Tune 1", "Caller Tune 12", "Caller Tune 5");
        ActivityController<Favorite_Ringtone> controller = Robolectric.buildActivity(Favorite_Ringtone.class).setup();
        Favorite_Ringtone favorites = controller.get();
        // The cell is found through the screen's copied list, since the set's order places the
        // name.
        int cell = Favorite_Ringtone.arr_fav_ringname.indexOf("Caller Tune 12");
        favorites.lv_fr_favorite.performItemClick(null, cell, cell);
        Ringtone ringtone = Robolectric.buildActivity(Ringtone.class,
                shadowOf(favorites).getNextStartedActivity()).setup().get();
        ringtone.iv_ring_fav.performClick();

        // Cycling the controller through stop and restart brings the screen back as if returning
        // from Ringtone. With one of three names removed, the grid must hold two, and each
        // remaining cell must still open its own tune.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, favorites.lv_fr_favorite.getAdapter().getCount());
        eachTapOpensItsTune(favorites);
    }
}

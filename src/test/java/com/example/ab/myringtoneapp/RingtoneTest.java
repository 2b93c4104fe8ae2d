/*
 * Tests for the tune screen opened from the home grid: play and pause with the progress ring,
 * adding and removing a favourite, sharing a copy through a chooser, each circle menu action, a
 * refused media write, and closing. open(index) taps a home cell and starts Ringtone from the
 * exact intent it sends, so every test sees real extras. raw reads a packaged tune so copies can
 * be compared byte for byte.
 */
package com.example.ab.myringtoneapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RingtoneTest extends AppTest {

    static Ringtone open(int index) {
        return Robolectric.buildActivity(Ringtone.class, tapTune(index)).setup().get();
    }

    byte[] raw(int id) throws Exception {
        try (InputStream in = app.getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void playPauseAndCompletionResetIcons() {
        Ringtone ringtone = open(0);
        ringtone.iv_ring_play.performClick();
        assertTrue(ringtone.mp.isPlaying());
        assertEquals(View.VISIBLE, ringtone.iv_ring_pause.getVisibility());
        assertEquals(View.INVISIBLE, ringtone.iv_ring_play.getVisibility());
        assertEquals(View.VISIBLE, ringtone.circularProgressBar.getVisibility());

        ringtone.iv_ring_pause.performClick();
        assertFalse(ringtone.mp.isPlaying());
        assertEquals(View.VISIBLE, ringtone.iv_ring_play.getVisibility());

        ringtone.iv_ring_play.performClick();
        // AppTest gives every MediaPlayer 3000 ms, so idling for 4000 ms runs playback to
        // completion. After that the play icon returns, and the ring and the pause icon are
        // hidden.
        idle(4000);
        assertEquals(View.VISIBLE, ringtone.iv_ring_play.getVisibility());
        assertEquals(View.INVISIBLE, ringtone.iv_ring_pause.getVisibility());
        assertEquals(View.INVISIBLE, ringtone.circularProgressBar.getVisibility());
    }

    @Test
    public void heartAddsAndRemovesFavorites() {
        // Starting with "Caller Tune 1" already saved shows that the heart adds to the existing
        // set rather than replacing it.
        saveFavorites("Caller Tune 1");
        Ringtone ringtone = open(2);
        assertEquals(View.VISIBLE, ringtone.iv_ring_unfav.getVisibility());
        ringtone.iv_ring_unfav.performClick();
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Caller Tune 1", "Caller Tune 3")), favorites());
        assertEquals(View.VISIBLE, ringtone.iv_ring_fav.getVisibility());

        ringtone.iv_ring_fav.performClick();
        assertEquals(Collections.singleton("Caller Tune 1"), favorites());
        assertEquals("Removed..", ShadowToast.getTextOfLatestToast());

        ringtone = open(0);
        assertEquals(View.VISIBLE, ringtone.iv_ring_fav.getVisibility());
        ringtone.iv_ring_fav.performClick();
        // Removing the last name leaves no set in the preferences at all, so it reads back as null
        // rather than as an empty set.
        assertNull(favorites());
        assertEquals(View.VISIBLE, ringtone.iv_ring_unfav.getVisibility());
    }

    @Test
    public void shareCopiesTuneAndOpensChooser() throws Exception {
        // Share writes alarm_5 to Caller_Tune.mp3 in external storage and sends it as a content
        // Uri. Reading that Uri through the content resolver must give the same bytes.
        Ringtone ringtone = open(4);
        ringtone.iv_ring_share.performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "Caller_Tune.mp3");
        assertArrayEquals(raw(R.raw.alarm_5), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(ringtone).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(raw(R.raw.alarm_5), in.readAllBytes());
        }
    }

    @Test
    public void circleMenuSetsTheTune() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The ringer is set to silent here and checked again at the end, which shows the menu
        // actions leave the ringer mode alone.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Ringtone ringtone = open(6);
        String tune = "android.resource://com.example.ab.myringtoneapp/raw/alarm_7";
        File copy = new File(Environment.getExternalStorageDirectory(), "Caller Tune/caller_tune_7.mp3");

        // Item 0 stores a copy under the Caller Tune folder and points the default ringtone at a
        // new media row. Items 1 and 2 write the resource Uri straight into the alarm and
        // notification settings.
        select(ringtone, 0);
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(raw(R.raw.alarm_7), Files.readAllBytes(copy.toPath()));
        Uri row = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(row);
        assertTrue(row.toString().startsWith("content://media/"));

        select(ringtone, 1);
        assertEquals("Alarm set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(tune, Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));

        select(ringtone, 2);
        assertEquals("Notification set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(tune, Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));

        // The earlier copy is deleted so the check shows that item 3 writes the file again by
        // itself.
        assertTrue(copy.delete());
        select(ringtone, 3);
        assertEquals(" Download successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(raw(R.raw.alarm_7), Files.readAllBytes(copy.toPath()));

        select(ringtone, 4);
        assertEquals(Select_Card.class.getName(), next(ringtone));
        assertFalse(ringtone.hud.isShowing());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    @Test
    public void refusedRingtoneWriteOnlyAsksForPermission() {
        // A media provider whose insert always throws SecurityException makes the ringtone write
        // fail. The screen must answer with the permission toast and set no other sound.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { throw new SecurityException("storage permission denied"); }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        select(open(6), 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Write External Storage permission"));
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
    }

    /**
     * Child 0 of the circle menu opens it, and child 1 + index is the chosen item. So index 0 to 4
     * picks ringtone, alarm, notification, download and the operator cards.
     */
    static void select(Ringtone ringtone, int index) {
        ringtone.circleMenu.getChildAt(0).performClick();
        ringtone.circleMenu.getChildAt(1 + index).performClick();
    }

    @Test
    public void closeStopsPlaybackAndFinishes() {
        Ringtone ringtone = open(0);
        ringtone.iv_ring_play.performClick();
        // Closing while a tune plays must stop the player as well as finish the screen.
        ringtone.iv_ring_close.performClick();
        assertFalse(ringtone.mp.isPlaying());
        assertTrue(ringtone.isFinishing());
    }
}

/*
 * Tests for the landing screen: its starting dialog and native ad, the How to use, Start and back
 * buttons, and the interstitial gate in front of each navigation. The gate tests steer it through
 * Start_Activity's shared statics, which AppTest resets before each test to counter 3, increment 1
 * and a loaded interstitial. Each test then reads where the screen went with next or follow.
 */
package com.example.ab.myringtoneapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstActivityTest extends AppTest {

    First_Activity landing() {
        return Robolectric.setupActivity(First_Activity.class);
    }

    /**
     * Searches the whole window for views by their visible text, so buttons are reached by label
     * instead of by id.
     */
    static ArrayList<View> shown(Activity activity, String words) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static void tap(First_Activity activity, String word) {
        shown(activity, word).get(0).performClick();
    }

    /**
     * Checks that the next started intent targets the expected class, then starts that activity
     * from the same intent.
     */
    static Activity follow(Activity from, Class<? extends Activity> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    @Test
    public void nativeAdAnswerDismissesStartingDialog() {
        ShadowDialog.reset();
        First_Activity activity = landing();
        // The first dialog shown is the starting dialog. After setup it must already be dismissed,
        // both when the native ad answers and when ads are off.
        Dialog starting = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Starting app Please wait....", shadowOf((android.app.ProgressDialog) starting).getMessage());
        assertFalse(starting.isShowing());
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        assertNotNull(container.getChildAt(0).findViewById(R.id.native_ad_title));

        Start_Activity.ads_bool = false;
        ShadowDialog.reset();
        landing();
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void howToUseOpensInfoAndDismissesHud() {
        First_Activity activity = landing();
        tap(activity, "How to use");
        assertFalse(activity.hud.isShowing());
        assertEquals(1, shown(follow(activity, InfoActivity.class), "set it as your caller tune").size());
    }

    @Test
    public void startOpensHomeScreen() {
        First_Activity activity = landing();
        tap(activity, "Start");
        assertEquals(HomeScreen.class.getName(), next(activity));
        assertFalse(activity.hud.isShowing());
    }

    @Test
    public void backAsksBeforeExit() {
        First_Activity activity = landing();
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit App", shadowOf(ask).getTitle());
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs whatever is already posted to the main looper, so anything the button
        // posted runs before the checks.
        idle(0);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        assertEquals(1, shown(follow(activity, exit.class), "Thank you for using My Ringtone App").size());
    }

    @Test
    public void gateShowsInterstitialEveryCounterthNavigation() {
        First_Activity activity = landing();
        // With counter 3 and increment starting at 1, the three taps leave increment at 2, then 3,
        // then 1. The third tap reaches counter and the count wraps back, yet every tap still
        // lands on InfoActivity.
        int[] expected = {2, 3, 1};
        for (int increment : expected) {
            tap(activity, "How to use");
            assertEquals(InfoActivity.class.getName(), next(activity));
            assertEquals(increment, Start_Activity.increment);
        }
    }

    @Test
    public void gateOffGoesStraightThroughWithoutCounting() {
        Start_Activity.interstitial_bool = false;
        First_Activity activity = landing();
        tap(activity, "Start");
        assertEquals(HomeScreen.class.getName(), next(activity));
        assertEquals(1, Start_Activity.increment);
    }

    @Test
    public void gateWaitsForInterstitialStillLoading() {
        // increment 3 makes this tap the one due for the interstitial. A fresh, unloaded ad keeps
        // the screen holding with its hud up until loadAd runs and the looper advances.
        Start_Activity.increment = 3;
        Start_Activity.finterstitialAd = new com.facebook.ads.InterstitialAd(app, "test");
        First_Activity activity = landing();
        tap(activity, "Start");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.hud.isShowing());
        Start_Activity.finterstitialAd.loadAd();
        idle(1000);
        assertEquals(HomeScreen.class.getName(), next(activity));
        assertEquals(1, Start_Activity.increment);
    }

    @Test
    public void gateGoesOnWhenInterstitialFailsToLoad() {
        // With no active network the launcher's load is expected to fail. Its onError turns
        // interstitial_bool off, so a tap due for the ad still reaches HomeScreen and the hud is
        // gone.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        Start_Activity.increment = 3;
        First_Activity activity = (First_Activity) follow(start, First_Activity.class);
        tap(activity, "Start");
        idle(1000);
        assertEquals(HomeScreen.class.getName(), next(activity));
        assertFalse(activity.hud.isShowing());
    }

    @Test
    public void exitWaitsForInterstitialStillLoading() {
        // A fresh, unloaded ad makes the confirmed exit wait: nothing starts until the ad loads,
        // then exit opens and the landing screen finishes.
        Start_Activity.finterstitialAd = new com.facebook.ads.InterstitialAd(app, "test");
        First_Activity activity = landing();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        Start_Activity.finterstitialAd.loadAd();
        idle(1000);
        assertEquals(exit.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}

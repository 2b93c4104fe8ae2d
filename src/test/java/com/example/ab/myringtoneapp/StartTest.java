/*
 * Checks that the launcher loads its interstitial, opens the landing screen and finishes itself.
 */
package com.example.ab.myringtoneapp;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsInterstitialAndOpensLandingScreen() {
        // The ad is cleared first so a loaded ad can only come from the launcher's onCreate, not
        // from AppTest's setup.
        Start_Activity.finterstitialAd = null;
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        assertEquals(First_Activity.class.getName(), next(start));
        assertTrue(Start_Activity.finterstitialAd.isAdLoaded());
        assertTrue(start.isFinishing());
    }
}

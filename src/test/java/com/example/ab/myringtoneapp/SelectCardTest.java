/*
 * Tests for the operator picker and its preview. Each of the six images must open Simcard_Preview
 * with its own lowercase key in the "sim" extra, and back must close either screen.
 */
package com.example.ab.myringtoneapp;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectCardTest extends AppTest {

    @Test
    public void eachOperatorOpensPreviewWithItsKey() {
        Select_Card select = Robolectric.setupActivity(Select_Card.class);
        // ids and keys are paired by index, so the two arrays must keep the same order and length.
        int[] ids = {R.id.img_idea, R.id.img_vodafone, R.id.img_jio, R.id.img_bsnl, R.id.img_airtel, R.id.img_mts};
        String[] keys = {"idea", "vodafone", "jio", "bsnl", "airtel", "mts"};
        for (int i = 0; i < ids.length; i++) {
            select.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(select).getNextStartedActivity();
            assertEquals(Simcard_Preview.class.getName(), intent.getComponent().getClassName());
            assertEquals(keys[i], intent.getStringExtra("sim"));
            assertFalse(select.hud.isShowing());
        }
        select.iv_back.performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void previewShowsImageAndBackCloses() {
        Simcard_Preview preview = Robolectric.buildActivity(Simcard_Preview.class,
                new Intent().putExtra("sim", "jio")).setup().get();
        // A "jio" preview must show the icon drawable, read back through the shadow's source
        // resource id.
        assertEquals(R.drawable.icon, shadowOf(preview.img_sim.getDrawable()).getCreatedFromResId());
        preview.iv_back.performClick();
        assertTrue(preview.isFinishing());
    }
}

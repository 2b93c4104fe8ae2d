package com.example.ab.myringtoneapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells how to use the app. Opened from the landing screen's "How to use".
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

    @Override
    public void onBackPressed() {
        // Picks the slide animations for leaving this screen, ahead of the finish that
        // super.onBackPressed() triggers.
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }
}

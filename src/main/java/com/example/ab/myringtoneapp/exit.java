package com.example.ab.myringtoneapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Closing screen. The landing screen finishes when this opens, so leaving it ends the app.
 */
public class exit extends AppCompatActivity {

    /**
     * This only sets the layout. The screen keeps no state and handles nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
    }
}

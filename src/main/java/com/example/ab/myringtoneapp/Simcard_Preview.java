/*
 * Displays one image chosen by the "sim" string extra from the launching intent, with a back arrow
 * that acts like the system back key.
 */
package com.example.ab.myringtoneapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Simcard_Preview extends AppCompatActivity {

    ImageView img_sim, iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simcard__preview);

        img_sim = findViewById(R.id.img_sim);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Expects a non-null extra; Select_Card always puts one, using an empty string when the
        // tapped view matches no operator.
        String sim = getIntent().getStringExtra("sim");

        // Every recognized key and the final fallback set R.drawable.icon, so all keys show the
        // same image; changing one branch changes only that operator's preview.
        if(sim.equals("idea")){
            img_sim.setImageResource(R.drawable.icon);
        }
        else if(sim.equals("vodafone")){
            img_sim.setImageResource(R.drawable.icon);
        }

        else if(sim.equals("jio")){
            img_sim.setImageResource(R.drawable.icon);
        }
        else if(sim.equals("bsnl")){
            img_sim.setImageResource(R.drawable.icon);
        }
        else if(sim.equals("airtel")){
            img_sim.setImageResource(R.drawable.icon);
        }
        else if(sim.equals("mts")){
            img_sim.setImageResource(R.drawable.icon);
        }
        else
            img_sim.setImageResource(R.drawable.icon);
    }

    /**
     * Reverses the forward slide pair so leaving slides the opposite way.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }

}

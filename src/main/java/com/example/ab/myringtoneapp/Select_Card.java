/*
 * Presents six operator images; a tap shows a non-cancellable HUD and hands a fixed lowercase key
 * to addshow, which opens the preview screen with that key as the "sim" extra. Before navigating,
 * addshow applies interstitial pacing through the shared counters in Start_Activity: each call
 * advances increment until it matches counter, and on that call a loaded ad is shown and increment
 * resets to 1.
 */
package com.example.ab.myringtoneapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.kaopiz.kprogresshud.KProgressHUD;

public class Select_Card extends AppCompatActivity implements View.OnClickListener {

  ImageView idea_img, vodafone_img, jio_img, bsnl_img, airtel_img, mts_img, iv_back;
  KProgressHUD hud;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_card);
    iv_back = findViewById(R.id.iv_back);
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    idea_img = findViewById(R.id.img_idea);
    vodafone_img = findViewById(R.id.img_vodafone);
    jio_img = findViewById(R.id.img_jio);
    bsnl_img = findViewById(R.id.img_bsnl);
    airtel_img = findViewById(R.id.img_airtel);
    mts_img = findViewById(R.id.img_mts);

    idea_img.setOnClickListener(this);
    vodafone_img.setOnClickListener(this);
    jio_img.setOnClickListener(this);
    bsnl_img.setOnClickListener(this);
    airtel_img.setOnClickListener(this);
    mts_img.setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {

    // The HUD is built on every tap but shown inside each case, just before addshow, which
    // dismisses it on every branch except the one-second retry.
    hud = KProgressHUD.create(Select_Card.this)
      .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
      .setLabel("Showing ads Please wait....")
      .setCancellable(false)
      .setAnimationSpeed(2)
      .setDimAmount(0.5f);

    // Each key must match a string Simcard_Preview compares against; the default case sends an
    // empty key, which there falls to the last else.
    switch (view.getId()) {

      case R.id.img_idea:
        hud.show();
        addshow("idea");
        break;

      case R.id.img_vodafone:
        hud.show();
        addshow("vodafone");
        break;

      case R.id.img_jio:
        hud.show();
        addshow("jio");
        break;

      case R.id.img_bsnl:
        hud.show();
        addshow("bsnl");
        break;

      case R.id.img_airtel:
        hud.show();
        addshow("airtel");
        break;

      case R.id.img_mts:
        hud.show();
        addshow("mts");
        break;

      default:
        hud.show();
        addshow("");
        break;
    }

  }

  /**
   * simname is final so the delayed retry Runnable can capture it; the key travels with each retry
   * as an argument rather than through a field.
   */
  public void addshow(final String simname) {
    if (!Start_Activity.interstitial_bool) {
      if (hud.isShowing()) {
        hud.dismiss();
      }
      Intent intent = new Intent(Select_Card.this, Simcard_Preview.class);
      intent.putExtra("sim", simname);
      startActivity(intent);
      overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    else if (Start_Activity.counter == Start_Activity.increment) {
      // With no ad object it navigates without changing increment, so later calls keep landing on
      // this branch.
      if (Start_Activity.finterstitialAd == null) {
        if (hud.isShowing()) {
          hud.dismiss();
        }
        Intent intent = new Intent(Select_Card.this, Simcard_Preview.class);
        intent.putExtra("sim", simname);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
      }
      else if (Start_Activity.finterstitialAd.isAdLoaded()) {
        // Ad turn with a loaded ad: the count restarts at 1, and here the transition override runs
        // before the ad is shown.
        Start_Activity.increment = 1;
        if (hud.isShowing()) {
          hud.dismiss();
        }
        Intent intent = new Intent(Select_Card.this, Simcard_Preview.class);
        intent.putExtra("sim", simname);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        Start_Activity.finterstitialAd.show();

      }
      else {
        // Ad still loading: the HUD stays up and the same key is retried one second later on the
        // main thread.
        if (Start_Activity.interstitial_bool) {
          // ad not loaded yet, try again shortly
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              addshow(simname);
            }
          }, 1000);
        }
        else {
          if (hud.isShowing()) {
            hud.dismiss();
          }
          Intent intent = new Intent(Select_Card.this, Simcard_Preview.class);
          intent.putExtra("sim", simname);
          startActivity(intent);
          overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
      }
    }
    else {
      // Turns before the ad only advance the count and navigate.
      Start_Activity.increment++;
      if (hud.isShowing()) {
        hud.dismiss();
      }
      Intent intent = new Intent(Select_Card.this, Simcard_Preview.class);
      intent.putExtra("sim", simname);
      startActivity(intent);
      overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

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

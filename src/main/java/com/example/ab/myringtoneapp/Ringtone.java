/*
 * Shows one bundled tone picked by the launching intent's position, plays it with a progress ring,
 * keeps it in a persisted favourites set, shares it, and applies it as ringtone, alarm or
 * notification sound or copies it to storage. onCreate loads the saved names into the static
 * HomeScreen.set_ringname and arr_fav_ringname, reads the intent extras and builds the
 * android.resource uri that the duration lookup and setRingtone both read. The two favourite icons
 * write the names back under "ringnames" in the "favorite" preferences. Each circle-menu choice
 * stores a key in menu before calling setRingtone, which copies the tone to a file and branches on
 * that key. The caller-tune choice then goes through addshow, which opens Select_Card and may show
 * an interstitial, paced by counters shared in Start_Activity.
 */
package com.example.ab.myringtoneapp;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.hitomi.cmlibrary.CircleMenu;
import com.hitomi.cmlibrary.OnMenuSelectedListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

public class Ringtone extends AppCompatActivity {
    ImageView iv_ring_close, iv_ring_set, iv_ring_play, iv_ring_pause, iv_ring_share, iv_ring_unfav, iv_ring_fav;
    TextView tv_ring_name, tv_ring_ringdetail, tv_ring_time;
    /**
     * Replaced by a fresh instance on every play in playSong, so the close and back handlers stop
     * whichever player is current.
     */
    MediaPlayer mp = new MediaPlayer();
    CircularProgressBar circularProgressBar;
    /**
     * millSecond, durationStr and seconds are set once in onCreate from the tone's duration
     * metadata and are not refreshed later.
     */
    int millSecond;
    String durationStr;
    int seconds;
    /**
     * ringtone is a raw resource id passed to MediaPlayer.create for playback. position selects
     * the alarm_N resource that is measured, shared and copied; values outside 0 to 14 fall back
     * to alarm_15.
     */
    int ringtone, position;
    /**
     * Static, so it outlives this activity and is shared by every instance; it mirrors the
     * persisted favourite names and may briefly hold a name twice until it is copied back into a
     * set.
     */
    public static ArrayList<String> arr_fav_ringname = new ArrayList<>();
    String ringname;
    /**
     * Either "play" or "pause", set by the two buttons just before playSong reads it.
     */
    String action;
    CircleMenu circleMenu;
    LinearLayout ll_ring_set, ll_ring_fav, ll_ring_share;
    String packagename;
    /**
     * Set in onCreate from position. It is read by the metadata retriever and by setRingtone's
     * copy, and its string form is what the alarm and notification branches store.
     */
    Uri uri;
    File file;
    /**
     * Key chosen on the circle menu; setRingtone compares it against five fixed strings.
     */
    String menu;
    /**
     * Becomes caller_tune_N.mp3 with N = position + 1.
     */
    private String fname;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    /**
     * Created only in the caller-tune branch of setRingtone; addshow dismisses it before starting
     * Select_Card.
     */
    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        iv_ring_close = findViewById(R.id.iv_ring_close);
        iv_ring_play = findViewById(R.id.iv_ring_play);
        iv_ring_pause = findViewById(R.id.iv_ring_pause);
        iv_ring_share = findViewById(R.id.iv_ring_share);
        iv_ring_unfav = findViewById(R.id.iv_ring_unfav);
        iv_ring_fav = findViewById(R.id.iv_ring_fav);

        tv_ring_name = findViewById(R.id.tv_ring_name);
        tv_ring_ringdetail = findViewById(R.id.tv_ring_ringdetail);
        tv_ring_time = findViewById(R.id.tv_ring_time);
        ll_ring_share = findViewById(R.id.ll_ring_share);
        ll_ring_set = findViewById(R.id.ll_ring_set);
        ll_ring_fav = findViewById(R.id.ll_ring_fav);


        // Hidden only for now; the final choice between the two favourite icons is made once the
        // ring name has been read from the intent.
        iv_ring_fav.setVisibility(View.INVISIBLE);
        // Used both in the android.resource uris and as the prefix of the FileProvider authority.
        packagename = this.getPackageName();


        // Null when nothing has been saved yet or the last favourite was removed, since storing
        // null under a key removes that key.
        HomeScreen.set_ringname = getSharedPreferences("favorite", MODE_PRIVATE).getStringSet("ringnames", null);

        if (HomeScreen.set_ringname != null && HomeScreen.set_ringname.size() != 0) {
            // Removing before adding keeps names already in the static list from appearing twice:
            // list [a] with saved {a, b} becomes [] and then [a, b], in the set's iteration order.
            arr_fav_ringname.removeAll(HomeScreen.set_ringname);
            arr_fav_ringname.addAll(HomeScreen.set_ringname);
        }


        // Icon shown while the ring is a favourite; tapping it removes the name from both
        // collections, rebuilds the set from the list and persists it.
        iv_ring_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_ring_unfav.setVisibility(View.VISIBLE);
                iv_ring_fav.setVisibility(View.INVISIBLE);
                if (HomeScreen.set_ringname.contains(ringname) || arr_fav_ringname.contains(ringname)) {
                    HomeScreen.set_ringname.remove(ringname);
                    arr_fav_ringname.remove(ringname);
                    // A fresh set is filled from the list, so the instance handed to the editor is
                    // not the one read from preferences.
                    HomeScreen.set_ringname = new HashSet<String>();
                    HomeScreen.set_ringname.addAll(arr_fav_ringname);
                    // With no names left the key is written as null, which removes it; the next
                    // load then returns null and the ring shows as not favourite.
                    if (HomeScreen.set_ringname.size() == 0) {
                        SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                        // clear() drops every key in the "favorite" file before the put, so only
                        // "ringnames" survives there.
                        editor.clear();
                        editor.putStringSet("ringnames", null);
                        // commit() writes synchronously before the toast, so a following activity
                        // reads the new set.
                        editor.commit();
                    } else {
                        SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                        editor.clear();
                        editor.putStringSet("ringnames", HomeScreen.set_ringname);
                        editor.commit();
                    }
                    Toast.makeText(Ringtone.this, "Removed..", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when the name is in neither collection; the icons have already been
                    // swapped above regardless.
                    Toast.makeText(Ringtone.this, "Not Removed..", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Icon shown while the ring is not a favourite; tapping it adds the current name to the
        // saved set.
        iv_ring_unfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_ring_unfav.setVisibility(View.INVISIBLE);
                iv_ring_fav.setVisibility(View.VISIBLE);
                // The set is reloaded from storage so the list is rebuilt from what was last
                // committed, not from older in-memory state.
                HomeScreen.set_ringname = getSharedPreferences("favorite", MODE_PRIVATE).getStringSet("ringnames", null);
                if (HomeScreen.set_ringname != null) {
                    // removeAll with the list itself empties it.
                    arr_fav_ringname.removeAll(arr_fav_ringname);
                    arr_fav_ringname.addAll(HomeScreen.set_ringname);

                    arr_fav_ringname.add(ringname);
                    // Emptying and refilling from the list leaves the set holding each distinct
                    // name once, even if the list now holds this name twice.
                    HomeScreen.set_ringname.removeAll(HomeScreen.set_ringname);
                    HomeScreen.set_ringname.addAll(arr_fav_ringname);
                    SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                    editor.clear();
                    editor.putStringSet("ringnames", HomeScreen.set_ringname);
                    editor.commit();

                } else {
                    // With no saved set, whatever the static list already holds plus this name
                    // becomes the new set.
                    HomeScreen.set_ringname = new HashSet<String>();

                    arr_fav_ringname.add(ringname);
                    HomeScreen.set_ringname.addAll(arr_fav_ringname);
                    SharedPreferences.Editor editor = getSharedPreferences("favorite", MODE_PRIVATE).edit();
                    editor.clear();
                    editor.putStringSet("ringnames", HomeScreen.set_ringname);
                    editor.commit();
                }


            }
        });

        // Copies the selected raw tone to Caller_Tune.mp3 at the top of external storage,
        // overwriting any earlier copy, and offers it through a share chooser.
        iv_ring_share.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                InputStream in = null;
                // Position n maps to alarm_(n+1); for example, position 3 opens alarm_4.
                if (position == 0) {
                    in = getResources().openRawResource(R.raw.alarm_1);
                } else if (position == 1) {
                    in = getResources().openRawResource(R.raw.alarm_2);
                } else if (position == 2) {
                    in = getResources().openRawResource(R.raw.alarm_3);
                } else if (position == 3) {
                    in = getResources().openRawResource(R.raw.alarm_4);
                } else if (position == 4) {
                    in = getResources().openRawResource(R.raw.alarm_5);
                } else if (position == 5) {
                    in = getResources().openRawResource(R.raw.alarm_6);
                } else if (position == 6) {
                    in = getResources().openRawResource(R.raw.alarm_7);
                } else if (position == 7) {
                    in = getResources().openRawResource(R.raw.alarm_8);
                } else if (position == 8) {
                    in = getResources().openRawResource(R.raw.alarm_9);
                } else if (position == 9) {
                    in = getResources().openRawResource(R.raw.alarm_10);
                } else if (position == 10) {
                    in = getResources().openRawResource(R.raw.alarm_11);
                } else if (position == 11) {
                    in = getResources().openRawResource(R.raw.alarm_12);
                } else if (position == 12) {
                    in = getResources().openRawResource(R.raw.alarm_13);
                } else if (position == 13) {
                    in = getResources().openRawResource(R.raw.alarm_14);
                } else if (position == 14) {
                    in = getResources().openRawResource(R.raw.alarm_15);
                } else {
                    in = getResources().openRawResource(R.raw.alarm_15);
                }


                // Copies in 1024-byte chunks; read returns -1 at end of stream, which stops the
                // loop.
                try {

                    FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Caller_Tune.mp3"));
                    byte[] buff = new byte[1024];
                    int read = 0;

                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    // A failed copy is only printed; the share intent is still sent for whatever
                    // file is there.
                    e.printStackTrace();
                }

                // Same path as the one just written, so the provider serves the fresh copy.
                final File file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller_Tune.mp3");
                Intent share = new Intent(Intent.ACTION_SEND);
                // The share target receives a content uri from the FileProvider, with read access.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Ringtone.this, packagename + ".fileprovider", file));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The wildcard audio type lets the chooser offer any target that accepts audio.
                share.setType("audio/*");
                startActivity(Intent.createChooser(share, "Share sound"));

            }
        });


        // The circle menu sits on the view with id iv_ring_set; its sub-menus are numbered 0 to 4
        // in the order they are added below.
        circleMenu = findViewById(R.id.iv_ring_set);
        circleMenu.setMainMenu(Color.parseColor("#A1D8FF"), R.drawable.add, R.drawable.cancel)
                .addSubMenu(Color.parseColor("#A1D8FF"), R.drawable.telephone)
                .addSubMenu(Color.parseColor("#A1D8FF"), R.drawable.alarm)
                .addSubMenu(Color.parseColor("#A1D8FF"), R.drawable.notification)
                .addSubMenu(Color.parseColor("#A1D8FF"), R.drawable.download)
                .addSubMenu(Color.parseColor("#A1D8FF"), R.drawable.ringtone)
                .setOnMenuSelectedListener(new OnMenuSelectedListener() {
                    @Override
                    public void onMenuSelected(int index) {
                        // Index 0 is set as ringtone, 1 alarm, 2 notification, 3 download and 4
                        // caller tune; setRingtone reads menu, so it must be set first.
                        if (index == 0) {
                            menu = "setasringtone";
                            setRingtone();
                        } else if (index == 1) {
                            menu = "alarm";
                            setRingtone();
                        } else if (index == 2) {
                            menu = "notification";
                            setRingtone();
                        } else if (index == 3) {
                            menu = "download";
                            setRingtone();
                        } else if (index == 4) {
                            menu = "callertune";
                            setRingtone();
                        }

                    }
                });


        // Read after the listeners are attached, which is fine because they read these fields only
        // when tapped. A missing int extra defaults to 0, meaning position 0 and alarm_1.
        Intent i = getIntent();
        ringname = i.getStringExtra("ringname");
        ringtone = i.getIntExtra("ringtone", 0);
        position = i.getIntExtra("position", 0);
        tv_ring_name.setText(ringname);
        tv_ring_ringdetail.setText(ringname);

        // The favourite icon is shown only when a saved set exists and contains this ring name.
        if (HomeScreen.set_ringname != null) {

            if (HomeScreen.set_ringname.contains(ringname)) {
                iv_ring_unfav.setVisibility(View.INVISIBLE);
                iv_ring_fav.setVisibility(View.VISIBLE);

            } else {
                iv_ring_unfav.setVisibility(View.VISIBLE);
                iv_ring_fav.setVisibility(View.INVISIBLE);
            }

        } else {
            iv_ring_unfav.setVisibility(View.VISIBLE);
            iv_ring_fav.setVisibility(View.INVISIBLE);
        }

        if (position == 0) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_1");


        } else if (position == 1) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_2");

        } else if (position == 2) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_3");

        } else if (position == 3) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_4");

        } else if (position == 4) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_5");

        } else if (position == 5) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_6");

        } else if (position == 6) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_7");

        } else if (position == 7) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_8");

        } else if (position == 8) {
            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_9");

        } else if (position == 9) {
            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_10");
        } else if (position == 10) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_11");
        } else if (position == 11) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_12");


        } else if (position == 12) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_13");

        } else if (position == 13) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_14");

        } else if (position == 14) {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_15");

        } else {

            uri = Uri.parse("android.resource://" + packagename + "/raw/alarm_15");

        }
        // The retriever returns the duration in milliseconds as a string, such as "4500".
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(Ringtone.this, uri);
        durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        millSecond = Integer.parseInt(durationStr);


        // whole length of the tune in seconds
        seconds = millSecond / 1000;

        // Integer division truncates, so 4500 ms shows as 4 sec.
        tv_ring_time.setText(seconds + " sec");

        circularProgressBar = findViewById(R.id.progress_circular);


        // Swaps icons, starts playback, then animates the ring to 100 over seconds * 1000 ms, the
        // truncated length (4000 ms for a 4500 ms tone).
        iv_ring_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_ring_play.setVisibility(View.INVISIBLE);
                iv_ring_pause.setVisibility(View.VISIBLE);

                action = "play";

                playSong(ringtone);
                circularProgressBar.setVisibility(View.VISIBLE);
                circularProgressBar.setProgressWithAnimation(100, seconds * 1000);
            }
        });


        // Swaps the icons back and calls playSong with action "pause"; the progress ring is not
        // touched here.
        iv_ring_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                iv_ring_play.setVisibility(View.VISIBLE);
                iv_ring_pause.setVisibility(View.INVISIBLE);


                action = "pause";
                playSong(ringtone);
            }
        });


        // Stops the current player, then closes the screen.
        iv_ring_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mp.stop();
                finish();


            }
        });

    }

    /**
     * Branches on the action field and plays the ringtone field rather than its argument;
     * afterwards a completion listener is attached to whichever player is current.
     */
    @SuppressLint("NewApi")
    public void playSong(int songIndex) {

        // The player is reset before every action. A pause then acts on a reset player, and a play
        // releases it and replaces mp with a fresh instance.
        mp.reset();

        if (action.equals("pause")) {
            mp.pause();

        } else if (action.equals("play")) {
            // The old player is released before being replaced; MediaPlayer.create returns an
            // already prepared player, so start can follow at once.
            mp.release();
            mp = MediaPlayer.create(Ringtone.this, ringtone);
            mp.start();


        }


        // Registered on the current mp after each call, so the new player from a play gets it; on
        // completion it restores the play icon and hides and zeroes the ring.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer arg0) {
                iv_ring_play.setVisibility(View.VISIBLE);
                iv_ring_pause.setVisibility(View.INVISIBLE);
                circularProgressBar.setVisibility(View.INVISIBLE);
                circularProgressBar.setProgress(0f);
            }
        });
    }




    @Override
    public void onBackPressed() {
        // Playback is stopped before leaving so the tone does not keep sounding behind the
        // previous screen.
        mp.stop();
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();
    }


    /**
     * Copies the tone behind uri into a numbered file in a "Caller Tune" folder, prepares
     * MediaStore values for it, then acts on the menu key; any Throwable from the final step ends
     * in the permission toast.
     */
    private void setRingtone() {
        // Position n maps to caller_tune_(n+1).mp3 (0 gives caller_tune_1.mp3, anything above 14
        // gives caller_tune_15.mp3), matching the alarm_N number in uri.
        if (position == 0) {
            fname = "caller_tune_1.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);
        } else if (position == 1) {
            fname = "caller_tune_2.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 2) {
            fname = "caller_tune_3.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);
        } else if (position == 3) {
            fname = "caller_tune_4.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);
        } else if (position == 4) {
            fname = "caller_tune_5.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);
        } else if (position == 5) {
            fname = "caller_tune_6.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);
        } else if (position == 6) {
            fname = "caller_tune_7.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 7) {
            fname = "caller_tune_8.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 8) {
            fname = "caller_tune_9.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 9) {
            fname = "caller_tune_10.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 10) {
            fname = "caller_tune_11.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 11) {
            fname = "caller_tune_12.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 12) {
            fname = "caller_tune_13.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 13) {
            fname = "caller_tune_14.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else if (position == 14) {
            fname = "caller_tune_15.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        } else {
            fname = "caller_tune_15.mp3";

            file = new File(Environment.getExternalStorageDirectory() + "/" + "Caller Tune", fname);

        }

        // Missing parent folders are created first so the output stream below can open the file.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();


        // Creates an empty file when none exists; a failure is only printed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        ContentResolver resolver = getContentResolver();
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // Opens the bundled resource for reading; if it is not found the descriptor stays
            // null.
            assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            assetFileDescriptor = null;
        }


        // Copy loop runs until read returns -1; an IOException is printed and the method goes on
        // to build the values anyway.
        FileInputStream fileInputStream = null;
        try {
            byte[] buffer = new byte[1024];
            fileInputStream = assetFileDescriptor.createInputStream();
            FileOutputStream out = new FileOutputStream(file);
            int read = 0;
            while ((read = fileInputStream.read(buffer)) != -1)
                out.write(buffer, 0, read);

            out.close();
            fileInputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }


        // SIZE is taken after the copy, so it is the copied length. The flags mark the file as a
        // ringtone only, and these values are used only by the set-as-ringtone branch.
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "nkDroid ringtone");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.MediaColumns.SIZE, file.length());
        content.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);


        try {


            // Every branch sits inside the try, so an exception from an insert, a settings write
            // or the toast styling shows the permission toast instead.
            if (menu.equals("setasringtone")) {
                // This toast is shown before the insert and the default change; if either then
                // throws, the catch shows a second toast.
                Toast toast = Toast.makeText(Ringtone.this, "Ringtone set successfully", Toast.LENGTH_LONG);
                View view = toast.getView();
                // Tints the toast background and, below, recolours its message text; every toast
                // in this method is styled the same way.
                view.getBackground().setColorFilter(Color.parseColor("#456563"), PorterDuff.Mode.SRC_IN);
                TextView textView = view.findViewById(android.R.id.message);
                textView.setTextColor(Color.parseColor("#ffffff"));
                toast.show();

                // Picks the MediaStore audio collection that matches the file's path; the new
                // row's uri becomes the default ringtone.
                Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                Uri newUri = resolver.insert(uri1, content);

                RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_RINGTONE, newUri);
            } else if (menu.equals("download")) {
                Toast toast = Toast.makeText(Ringtone.this, " Download successfully", Toast.LENGTH_LONG);
                View view = toast.getView();
                view.getBackground().setColorFilter(Color.parseColor("#456563"), PorterDuff.Mode.SRC_IN);
                TextView textView = view.findViewById(android.R.id.message);
                textView.setTextColor(Color.parseColor("#ffffff"));
                toast.show();


            } else if (menu.equals("alarm")) {
                // Stores the android.resource uri of the bundled tone, not the copied file, as the
                // system alarm sound.
                Settings.System.putString(resolver, Settings.System.ALARM_ALERT, uri.toString());
                Toast toast = Toast.makeText(Ringtone.this, "Alarm set successfully", Toast.LENGTH_LONG);
                View view = toast.getView();
                view.getBackground().setColorFilter(Color.parseColor("#456563"), PorterDuff.Mode.SRC_IN);
                TextView textView = view.findViewById(android.R.id.message);
                textView.setTextColor(Color.parseColor("#ffffff"));
                toast.show();

            } else if (menu.equals("notification")) {
                // Same as the alarm branch, written to the notification sound setting.
                Settings.System.putString(resolver, Settings.System.NOTIFICATION_SOUND, uri.toString());
                Toast toast = Toast.makeText(Ringtone.this, "Notification set successfully", Toast.LENGTH_LONG);
                View view = toast.getView();
                view.getBackground().setColorFilter(Color.parseColor("#456563"), PorterDuff.Mode.SRC_IN);
                TextView textView = view.findViewById(android.R.id.message);
                textView.setTextColor(Color.parseColor("#ffffff"));
                toast.show();
            } else if (menu.equals("callertune")) {
                // A non-cancellable spinner stays up until addshow dismisses it, which may take
                // several retries while an ad loads.
                hud = KProgressHUD.create(Ringtone.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                addshow();


            }
        } catch (final Throwable t) {
            // Shown for any Throwable from the branches above, whatever its cause.
            Toast toast = Toast.makeText(Ringtone.this, "Write External Storage permission allows us to do store Ringtone. Please allow this permission in App Settings.", Toast.LENGTH_LONG);
            View view = toast.getView();
            view.getBackground().setColorFilter(Color.parseColor("#456563"), PorterDuff.Mode.SRC_IN);
            TextView textView = view.findViewById(android.R.id.message);
            textView.setTextColor(Color.parseColor("#ffffff"));
            toast.show();

        }


    }

    // Opens Select_Card, showing the interstitial ad each time the counter is reached
    public void addshow() {

        // When interstitial_bool is false, no ad logic runs and Select_Card opens at once.
        if (Start_Activity.interstitial_bool == false) {
            // Dismissed only when showing, so repeated calls from the retry loop do not dismiss it
            // twice.
            if (hud.isShowing()) {
                hud.dismiss();
            }
            startActivity(new Intent(Ringtone.this, Select_Card.class));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } else {

            // increment counts caller-tune actions towards counter; only when they are equal is an
            // ad considered.
            if (Start_Activity.counter == Start_Activity.increment) {

                // No interstitial object exists, so navigation goes ahead without an ad.
                if (Start_Activity.finterstitialAd == null) {
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                    startActivity(new Intent(Ringtone.this, Select_Card.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (Start_Activity.finterstitialAd.isAdLoaded()) {

                    // Resetting increment to 1 restarts the count. With counter 3, increment goes
                    // 1, 2, 3 over three calls, and the third shows the ad if it has loaded.
                    Start_Activity.increment = 1;
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                    startActivity(new Intent(Ringtone.this, Select_Card.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // The ad is shown after Select_Card starts, so it appears over the new screen.
                    Start_Activity.finterstitialAd.show();

                } else {
                    // While the ad is still loading, this method retries itself every 1000 ms with
                    // the HUD still visible. It stops only once the ad loads or interstitial_bool
                    // turns false.
                    if (Start_Activity.interstitial_bool) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addshow();
                            }
                        }, 1000);
                    } else {
                        if (hud.isShowing()) {
                            hud.dismiss();
                        }
                        startActivity(new Intent(Ringtone.this, Select_Card.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }

            } else {

                // Below the threshold the count advances and Select_Card opens without an ad.
                Start_Activity.increment++;
                if (hud.isShowing()) {
                    hud.dismiss();
                }
                startActivity(new Intent(Ringtone.this, Select_Card.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        }

    }

}

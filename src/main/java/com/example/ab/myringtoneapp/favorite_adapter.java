package com.example.ab.myringtoneapp;

import android.content.Context;

import java.util.Set;

/**
 * One grid cell per saved favourite name, in the set's own iteration order, which is the order
 * Favorite_Ringtone copies into arr_fav_ringname.
 */
public class favorite_adapter extends homescreen_adapter {

    public favorite_adapter(Context context, Set<String> ringnames) {
        // ringtone is passed as null. The parent never stores it, so nothing dereferences it.
        super(context, null, ringnames.toArray(new String[0]));
    }
}

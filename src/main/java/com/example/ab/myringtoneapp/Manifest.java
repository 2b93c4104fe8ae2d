/*
 * Declares one permission-name string constant inside a nested permission class.
 */
package com.example.ab.myringtoneapp;

public final class Manifest {
    public static final class permission {
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}

/*
 * Replaces Toast.makeText in tests so each toast carries a view. The toast is built through
 * ShadowToast, the platform layout is inflated, and the text is written into its message view
 * before the view is attached.
 */
package com.example.ab.myringtoneapp;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Host side: gives a toast the system's transient_notification view, as a targetSdk 28 device does. */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The layout is looked up by name in the system resources because the app's R class does
        // not hold it. It is inflated with no parent until setView.
        View view = LayoutInflater.from(context).inflate(
                Resources.getSystem().getIdentifier("transient_notification", "layout", "android"), null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        return toast;
    }
}

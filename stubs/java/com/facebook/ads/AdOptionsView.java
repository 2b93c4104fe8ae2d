// Stand-in for com.facebook.ads (an ad service, no ad server here): the empty AdChoices view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        // Shows no AdChoices icon, unlike the real AdOptionsView.
        super(context);
    }
}

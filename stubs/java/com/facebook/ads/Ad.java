// Stand-in for com.facebook.ads (an ad service, no ad server here): the common type of ads.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which has loadAd and destroy.
 */
public interface Ad {
}

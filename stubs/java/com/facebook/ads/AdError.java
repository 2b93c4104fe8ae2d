// Stand-in for com.facebook.ads (an ad service, no ad server here): an ad load failure.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class AdError {
}

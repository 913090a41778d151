/*
 * Marker base for interstitial wrappers; it adds nothing to AdWrapper.
 */
package com.tendcloud.wd.ad;

public abstract class InterstitialWrapper extends AdWrapper {
}

/*
 * Interstitial side of a channel, in two kinds. Plain interstitials are built with a listener;
 * only-interstitials are built without one, and the caller sets it afterwards, as
 * WdWrapper.showOnlyInterstitial does. Each kind has a show call, and there are two destroy hooks.
 */
package com.tendcloud.wd.base;

import android.app.Activity;

import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.OnlyInterstitialWrapper;
import com.tendcloud.wd.listener.WDListener;

public interface IInterstitialManager {
    InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    OnlyInterstitialWrapper getOnlyInterstitialWrapper(Activity activity, String adId, String openId, int gravity, int limit);

    boolean showInterstitial(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    boolean showOnlyInterstitial(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    void onInterstitialAdDestroy(Activity activity);

    void onInterstitialAd2Destroy(Activity activity);
}

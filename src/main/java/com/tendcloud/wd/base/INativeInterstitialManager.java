/*
 * Builders for native interstitials. They return the same InterstitialWrapper and
 * OnlyInterstitialWrapper types as plain interstitials, so WdWrapper's maps can hold either kind.
 * There are also two destroy hooks.
 */
package com.tendcloud.wd.base;

import android.app.Activity;

import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.OnlyInterstitialWrapper;
import com.tendcloud.wd.listener.WDListener;

public interface INativeInterstitialManager {
    InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    OnlyInterstitialWrapper getOnlyNativeInterstitialWrapper(Activity activity, String adId, String openId, int gravity, int limit);

    void onNativeInterstitialAdDestroy(Activity activity);

    void onNativeInterstitialAd2Destroy(Activity activity);
}

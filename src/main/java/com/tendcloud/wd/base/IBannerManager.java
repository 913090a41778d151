/*
 * Banner side of a channel: it builds the banner wrapper for a placement's settings, shows and
 * closes the banner, and drops banners when an activity is destroyed.
 */
package com.tendcloud.wd.base;

import android.app.Activity;

import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.listener.WDListener;

public interface IBannerManager {
    BannerWrapper getBannerWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    /**
     * 展示横幅，同一时间只有一个
     */
    boolean showBanner(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    void closeBanner();

    void onBannerDestroy(Activity activity);
}

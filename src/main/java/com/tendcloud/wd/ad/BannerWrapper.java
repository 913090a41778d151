/*
 * Banner wrapper: its gravity is stored before the common init runs, and the banner can be closed.
 */
package com.tendcloud.wd.ad;

import android.app.Activity;

public abstract class BannerWrapper extends AdWrapper {
    protected int mGravity;

    public void init(Activity activity, String adId, String openId, int limit, int param, int gravity) {
        mGravity = gravity;
        init(activity, adId, openId, limit, param);
    }

    public abstract void closeBanner();
}

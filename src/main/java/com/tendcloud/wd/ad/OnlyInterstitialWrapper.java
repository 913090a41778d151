package com.tendcloud.wd.ad;

import android.app.Activity;

import com.tendcloud.wd.bean.OnlyOne;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every only-interstitial registers its bean under its ad id, so that initTime can fill them all.
 */
public abstract class OnlyInterstitialWrapper extends AdWrapper {
    protected static final Map<String, OnlyOne> _Map = new ConcurrentHashMap<>();

    @Override
    public void init(Activity activity, String adId, String openId, int limit, int param) {
        setUp(activity, adId, openId, limit, param);
        _Map.put(adId, new OnlyOne(mAdBean, openId));
        initTime();
    }
}

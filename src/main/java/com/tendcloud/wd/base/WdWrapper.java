/*
 * Base that every channel builds on. init keeps the Application and sets the log's debug flag.
 * initAdSDK keeps the activity and the game's listener, then asks the subclass for permissions;
 * either answer through mPermission ends in initSDK. Each show method builds a wrapper on first
 * use, caches it in the matching map and calls showAd on it. Later calls reuse the cached wrapper,
 * and the new openId, limit and listener they pass are not applied.
 */
package com.tendcloud.wd.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.OnlyInterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.grant.PermissionsResultAction;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * What every channel shares: the kept Application and Activity, the ad maps and the show methods
 * that fill them. The channel builds the wrappers and starts its SDK in initSDK.
 */
public abstract class WdWrapper implements Base {
    protected WeakReference<Context> mContext;
    protected WeakReference<Activity> mActivity;
    protected WDListener _Listener;
    /**
     * Holds at most one banner, always under the key "0", so a showBanner with a different adId
     * still reuses the first banner.
     */
    protected final Map<String, BannerWrapper> mBMap = new HashMap<>();
    /**
     * Keyed by adId: one wrapper per placement, kept until the map is cleared.
     */
    protected final Map<String, InterstitialWrapper> mIMap = new HashMap<>();
    protected final Map<String, OnlyInterstitialWrapper> mOMap = new HashMap<>();
    protected final Map<String, RewardWrapper> mRMap = new HashMap<>();
    // Granted or not, the SDK starts, so the splash always moves on.
    protected final PermissionsResultAction mPermission = new PermissionsResultAction() {
        @Override
        public void onGranted() {
            initSDK();
        }

        @Override
        public void onDenied(String permission) {
            WdLog.loge("权限被拒绝:" + permission);
            initSDK();
        }
    };
    /**
     * Set by init, which initAdSDK calls itself when the game skipped it.
     */
    private boolean mHasInit;
    /**
     * Set before permissions are asked, so it is true even while initSDK has not run yet.
     */
    private boolean mHasInitAdSDK;

    public abstract void initSDK();

    protected abstract void getPermissions(Activity activity);

    @Override
    public void init(Application application, boolean isTest) {
        mContext = new WeakReference<Context>(application);
        WdLog.setDebug(isTest);
        mHasInit = true;
    }

    @Override
    public String getChannel() {
        // init must have run first, because mContext is set only there.
        return WdUtils.getMETA_Data(mContext.get(), "WD_CHANNEL");
    }

    @Override
    public boolean hasInit() {
        return mHasInit;
    }

    @Override
    public void initAdSDK(Activity activity, boolean isOpenDebug, WDListener adListener) {
        if (!hasInit()) {
            // Lets the game skip init: the activity's Application is kept, and the debug flag also
            // becomes the log flag.
            init(activity.getApplication(), isOpenDebug);
        }
        mActivity = new WeakReference<>(activity);
        _Listener = adListener;
        mHasInitAdSDK = true;
        // Done last because the permission answer can call initSDK at once, as PermissionsManager
        // does when nothing is missing; initSDK then finds the activity and listener already set.
        getPermissions(activity);
    }

    @Override
    public boolean hasInitAdSDK() {
        return mHasInitAdSDK;
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Always consumes Back, so UWD skips the default finish and quitting is left to
        // onQuitGame.
        onQuitGame(activity);
        return true;
    }

    @Override
    public boolean showBanner(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        BannerWrapper wrapper = mBMap.get("0");
        if (wrapper == null) {
            wrapper = getBannerWrapper(activity, adId, openId, gravity, limit, listener);
            mBMap.put("0", wrapper);
        }
        return wrapper.showAd();
    }

    @Override
    public boolean showInterstitial(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        InterstitialWrapper wrapper = mIMap.get(adId);
        if (wrapper == null) {
            wrapper = getInterstitialWrapper(activity, adId, openId, gravity, limit, listener);
            mIMap.put(adId, wrapper);
        }
        return wrapper.showAd();
    }

    @Override
    public boolean showOnlyInterstitial(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        OnlyInterstitialWrapper wrapper = mOMap.get(adId);
        if (wrapper == null) {
            wrapper = getOnlyInterstitialWrapper(activity, adId, openId, gravity, limit);
            wrapper.setAdListener(listener);
            // Unlike the other kinds, the only-interstitial gets its listener and initAD here,
            // after the builder returns, because its builder takes no listener.
            wrapper.initAD();
            mOMap.put(adId, wrapper);
        }
        return wrapper.showAd();
    }

    @Override
    public boolean showReward(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        RewardWrapper wrapper = mRMap.get(adId);
        if (wrapper == null) {
            wrapper = getRewardWrapper(activity, adId, openId, gravity, limit, listener);
            mRMap.put(adId, wrapper);
        }
        return wrapper.showAd();
    }
}

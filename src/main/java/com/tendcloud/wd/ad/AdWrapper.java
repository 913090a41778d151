/*
 * Base for every ad wrapper. init records the activity weakly, a new AdBean for the ad id and
 * limit, the open id and the placement param. initTime then fills the bean off the main thread and
 * sets canShow once it is done. Subclasses load, show and destroy the ad, and showMsg reports a
 * result to the listener with this wrapper's param.
 */
package com.tendcloud.wd.ad;

import android.app.Activity;

import com.tendcloud.wd.bean.AdBean;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdUtils;

import java.lang.ref.WeakReference;

/**
 * What every ad wrapper shares: the activity, the ad's bean and placement, the listener and the
 * show state. init fills the bean in the background and only then lets the ad show.
 */
public abstract class AdWrapper {
    protected WeakReference<Activity> mActivity;
    protected AdBean mAdBean;
    protected String mOpenId;
    protected int mParam;
    protected WDListener mListener;
    /**
     * Volatile because initTime's background thread writes it while other threads read it; it
     * stays false until the bean is filled.
     */
    protected volatile boolean canShow;
    protected volatile boolean isAdReady;

    public void init(Activity activity, String adId, String openId, int limit, int param) {
        setUp(activity, adId, openId, limit, param);
        initTime();
    }

    protected void setUp(Activity activity, String adId, String openId, int limit, int param) {
        mActivity = new WeakReference<>(activity);
        mAdBean = new AdBean(adId, limit);
        mOpenId = openId;
        mParam = param;
    }

    public void setAdListener(WDListener listener) {
        mListener = listener;
    }

    public void showMsg(boolean openAd, String resultCode) {
        if (mListener != null) {
            mListener.onShowMsg(openAd, mParam, resultCode);
        }
    }

    public void initTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WdUtils.newAdBean(mAdBean, mOpenId, WdUtils.getVersionCode(mActivity.get()), WdUtils.getIp());
                // Set only after the bean is filled, so anything that sees canShow true also sees
                // openId, versionCode and ip already in the bean.
                canShow = true;
            }
        }).start();
    }

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract void initAD();

    public abstract void destroyAd(Activity activity);
}

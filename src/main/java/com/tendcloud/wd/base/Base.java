/*
 * Declares the contract an ad channel implementation fulfils: app-level SDK init, a separate ad
 * SDK init that takes a WDListener, queries for both init states, and Activity lifecycle and
 * back-key hooks, on top of the six manager interfaces it extends.
 */
package com.tendcloud.wd.base;

import android.app.Activity;
import android.app.Application;

import com.tendcloud.wd.listener.WDListener;

public interface Base extends IBannerManager, IInterstitialManager, INativeInterstitialManager, IRewardVideoManager,ISplashManager,IPermissionsManager {
    /**
     * 初始化SDK
     */
    void init(Application application,boolean isTest);
    /**
     * 渠道
     */
    String getChannel();

    boolean hasInit();

	/**
	 * 初始化广告SDK
	 */
	void initAdSDK(Activity activity, boolean isOpenDebug, WDListener adListener);

	boolean hasInitAdSDK();

	void onDestroy(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onQuitGame(Activity activity);

	boolean onBackPressed(Activity activity);
}

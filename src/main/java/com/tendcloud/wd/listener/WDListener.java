package com.tendcloud.wd.listener;

/**
 * Ad callbacks for the game. Every callback is empty, so a caller overrides only those it needs.
 */
public abstract class WDListener {
    /**
     * @param openAd     whether the ad (or SDK) went ahead
     * @param param      the placement, -1 for SDK initialisation
     * @param resultCode "1" shown, "2" not ready, "3" daily limit reached
     */
    public void onShowMsg(boolean openAd, int param, String resultCode) {
    }

    public void onAdReady() {
    }

    public void onAdShow(int param) {
    }

    /**
     * @param reward true when the reward is granted
     */
    public void onAdClick(boolean reward, int param) {
    }

    public void onAdClose() {
    }

    public void onAdClose(int param) {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdFailed(int param, String msg) {
    }
}

/*
 * Pairs an only-interstitial's AdBean with its open id; OnlyInterstitialWrapper stores these under
 * the ad id.
 */
package com.tendcloud.wd.bean;

public class OnlyOne {
    private final AdBean adBean;
    private final String openId;

    public OnlyOne(AdBean adBean, String openId) {
        this.adBean = adBean;
        this.openId = openId;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public String getOpenId() {
        return openId;
    }
}

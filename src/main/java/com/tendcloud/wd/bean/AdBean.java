package com.tendcloud.wd.bean;

/**
 * One placement's settings: its ad id and daily limit, and what the wrapper learns of the device.
 */
public class AdBean {
    private final String adId;
    private final int limit;
    private String openId;
    private int versionCode;
    private String ip;

    public AdBean(String adId, int limit) {
        this.adId = adId;
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * A limit of -2 grants the reward directly, with no ad.
     */
    public boolean isFree() {
        return limit == -2;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}

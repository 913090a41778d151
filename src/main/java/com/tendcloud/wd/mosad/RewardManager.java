/*
 * Adapts a MosRewardVideoAD to the RewardWrapper contract: initAD creates the SDK object with a
 * listener and preloads, loadAd requests another ad, and showAd decides whether to play a video,
 * grant directly, or refuse. The SDK callbacks drive the inherited isAdReady flag and forward
 * events to mListener, and closing a video triggers the next load. Show counts live in the private
 * "wd_share" SharedPreferences under a key built from getCurrentDay() and mParam, so each distinct
 * day value and param gets its own count. Instances are built through the nested Builder, whose
 * fields are handed to the inherited init.
 */
package com.tendcloud.wd.mosad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.mosads.adslib.MosRewardVideoAD;
import com.mosads.adslib.MosRewardVideoListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

public class RewardManager extends RewardWrapper {

    /**
     * Null until initAD succeeds and again after destroyAd; loadAd and showAd check it before use.
     */
    private MosRewardVideoAD mRewardVideo;

    public RewardManager(Builder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
    }

    /**
     * Only hands the values to the inherited init; initAD is not called here, so the factory in
     * WdSDKWrapper calls it after setAdListener.
     */
    protected RewardManager(Activity activity, @NonNull String adId, String openId, int limit, int param) {
        init(activity, adId, openId, limit, param);
    }

    @Override
    public void loadAd() {
        if (mRewardVideo != null) {
            mRewardVideo.load();
        } else {
            WdLog.loge("MosRewardVideoAD对象为空");
        }
    }

    @Override
    public void destroyAd(Activity activity) {
        // Only drops the reference; afterwards loadAd just logs and showAd reports failure until
        // initAD creates a new object.
        if (mRewardVideo != null) {
            mRewardVideo = null;
        }
    }

    @Override
    public boolean showAd() {
        // For a day value D and mParam 5 the video counter key is "D_5" and the free-mode counter
        // key is "public_coins_D_5".
        String key = WdUtils.getCurrentDay() + "_" + mParam;
        // Without a live activity the preferences can't be opened, so failure is reported at once.
        if (mActivity.get() == null) {
            WdLog.loge("activity对象为空，激励广告展示失败");
            if (mListener != null) {
                mListener.onAdFailed("activity对象为空，激励广告展示失败");
            }
            return false;
        }
        SharedPreferences sp = mActivity.get().getSharedPreferences("wd_share", Context.MODE_PRIVATE);
        int num = sp.getInt(key, 0);
        int limit = mAdBean.getLimit();
        WdLog.loge("mosad-showAd--openid:" + mOpenId + "--limit:" + limit);

        // Free mode never plays a video: it grants through onAdClick(true, mParam) and counts
        // under the separate prefixed key, independent of the video count.
        if (mAdBean.isFree()) {
            int publicAdCount = sp.getInt("public_coins_" + key, 0);
            WdLog.loge("mosad-showAd--publicAdCount:" + publicAdCount);
            // A limit of -2 gives a cap of 3 here; with limit 5, counts 0 to 4 pass, the fifth
            // grant stores 5 and the sixth is refused with code "3".
            if (publicAdCount < (limit == -2 ? 3 : limit)) {
                sp.edit().putInt("public_coins_" + key, publicAdCount + 1).apply();
                // The counter is bumped before this check, so with no listener a grant is counted,
                // nothing is delivered and false is returned.
                if (mListener != null) {
                    mListener.onAdClick(true, mParam);
                    return true;
                }
            } else {
                showMsg(false, "3");
            }
        } else if (num < limit || limit == -1) {
            if (mRewardVideo == null) {
                WdLog.loge("MosRewardVideoAD对象为空，激励广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("MosRewardVideoAD对象为空，激励广告展示失败");
                }
            } else if (!canShow) {
                WdLog.loge("数据还未请求到，激励广告展示失败");
                if (mListener != null) {
                    mListener.onAdFailed("数据还未请求到，激励广告展示失败");
                }
            } else {
                if (isAdReady) {
                    // The count is stored before show() is called, so a show that later errors
                    // still uses up one allowed show.
                    sp.edit().putInt(key, num + 1).apply();
                    WdLog.loge("MosRewardVideoAD.show方法调用成功");
                    showMsg(true, "1");
                    mRewardVideo.show();
                } else {
                    // Not ready: start a load so a later call can succeed, and report code "2".
                    loadAd();
                    WdLog.loge("广告未准备好-次数:" + num);
                    showMsg(false, "2");
                }
            }
        } else {
            WdLog.loge("展示次数已达上限，激励广告展示失败-次数:" + num);
            showMsg(false, "3");
        }
        // Every path except a delivered free grant returns false, including a successful show()
        // call; a real video's outcome arrives only through the listener callbacks.
        return false;
    }

    @Override
    public void initAD() {
        try {
            if (mActivity.get() == null) {
                WdLog.loge("activity对象为空，视频广告初始化失败");
                return;
            }

            // The listener keeps isAdReady in step with the SDK: set by onADLoad, cleared on
            // reward, close and error.
            mRewardVideo = new MosRewardVideoAD(mActivity.get(), new MosRewardVideoListener() {
                /**
                 * 广告数据加载成功回调
                 */
                @Override
                public void onADLoad() {
                    WdLog.loge("RewardVideo onADLoad");
                    isAdReady = true;
                    if (mListener != null) {
                        mListener.onAdReady();
                    }
                }

                @Override
                public void onADShow() {
                    WdLog.loge("RewardVideo onADShow");
                    if (mListener != null) {
                        mListener.onAdShow(mParam);
                    }
                }

                /**
                 * 视频播放完成回调
                 */
                @Override
                public void onReward() {
                    WdLog.loge("RewardVideo onReward");
                    // The reward goes out as onAdClick(true, mParam), the same call free mode
                    // makes, so callers handle both alike.
                    isAdReady = false;
                    if (mListener != null) {
                        mListener.onAdClick(true, mParam);
                    }
                }

                @Override
                public void onADClick() {
                    WdLog.loge("RewardVideo onADClick");
                }

                @Override
                public void onADClose() {
                    WdLog.loge("RewardVideo onADClose");
                    isAdReady = false;
                    // Reload right after closing so the next showAd can find an ad ready.
                    loadAd();
                    if (mListener != null) {
                        mListener.onAdClose();
                    }
                }

                @Override
                public void onError(AdError adError) {
                    WdLog.loge("RewardVideo onError");
                    isAdReady = false;
                    if (mListener != null) {
                        mListener.onAdFailed(adError.getErrorMsg());
                    }
                }
            });
            loadAd();//初始化预加载广告
        } catch (Exception e) {
            WdLog.loge("RewardManager-initReward", e);
        }
    }

    /**
     * Fields left unset reach init as null or 0; build does no checking.
     */
    public static class Builder {
        private Activity activity;
        private String adId;
        private String openId;
        private int limit;
        private int param;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setParam(int param) {
            this.param = param;
            return this;
        }

        public RewardManager build() {
            return new RewardManager(this);
        }
    }
}

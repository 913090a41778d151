/*
 * Reward-video side of a channel: it builds a reward wrapper with its listener, shows it for a
 * placement, and releases reward ads when an activity is destroyed.
 */
package com.tendcloud.wd.base;

import android.app.Activity;

import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.listener.WDListener;

public interface IRewardVideoManager {
    RewardWrapper getRewardWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    boolean showReward(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    void onRewardDestroy(Activity activity);
}

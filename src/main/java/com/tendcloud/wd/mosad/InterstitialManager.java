/*
 * Shows MosInterstitialAD interstitials with a per-day, per-param counter kept in the "wd_share"
 * SharedPreferences. loadAd creates the ad object through initAD. The ad listener forwards show,
 * click, close and error events to mListener and reloads after each close. showAd checks the
 * Activity first, then picks a free-reward path (limit -2), a refusal once the daily cap is
 * reached, or a real show that also needs the inherited canShow flag. It returns true only on the
 * free path when a listener exists.
 */
package com.tendcloud.wd.mosad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.mosads.adslib.MosInterAdListener;
import com.mosads.adslib.MosInterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

public class InterstitialManager extends InterstitialWrapper {

	private MosInterstitialAD	mInterstitialAd;

	public InterstitialManager(Builder builder) {
		this(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
	}

	protected InterstitialManager(Activity activity, @NonNull String adId, String openId, int limit, int param) {
		init(activity, adId, openId, limit, param);
	}

	@Override
	public void loadAd() {
		initAD();
	}

	@Override
	public void destroyAd(Activity activity) {
		if (mInterstitialAd != null) {
			// Only clears the reference, so later showAd calls fail until loadAd runs again.
			mInterstitialAd = null;
		}
	}

	@Override
	public boolean showAd() {
		// Counters reset whenever getCurrentDay returns a new value; with param 2 the show count
		// is stored under that day plus "_2", and the free count under the same key prefixed with
		// "public_coins_".
		String key = WdUtils.getCurrentDay() + "_" + mParam;
		if (mActivity.get() == null) {
			WdLog.loge("activity对象为空，插屏广告展示失败");
			if (mListener != null) {
				mListener.onAdFailed("activity对象为空，插屏广告展示失败");
			}
			return false;
		}
		SharedPreferences sp = mActivity.get().getSharedPreferences("wd_share", Context.MODE_PRIVATE);
		final int num = sp.getInt(key, 0);
		final int limit = mAdBean.getLimit();
		WdLog.loge("4399-showAd--openid" + mOpenId + "--limit:" + limit);
		// With limit -2 no ad is shown: the inner ternary always yields 3, so the first three
		// calls per key increment the counter, fire onAdClick(true, mParam) and return true, and
		// the fourth goes to showMsg(false, "3"); without a listener the counter still rises but
		// false is returned.
		if (limit == -2) {
			// 直接发放奖励，每日最多3次
			int coins = sp.getInt("public_coins_" + key, 0);
			if (coins < (limit == -2 ? 3 : limit)) {
				sp.edit().putInt("public_coins_" + key, coins + 1).apply();
				if (mListener != null) {
					mListener.onAdClick(true, mParam);
					return true;
				}
			} else {
				showMsg(false, "3");
			}
		} else if (num >= limit && limit != -1) {
			WdLog.loge("展示次数已达上限，插屏广告展示失败-次数:" + num);
			showMsg(false, "3");
		} else {
			if (mInterstitialAd == null) {
				WdLog.loge("InterstitialAd对象为空，插屏广告展示失败");
				if (mListener != null) {
					mListener.onAdFailed("InterstitialAd对象为空，插屏广告展示失败");
				}
				return false;
			}
			// canShow is inherited and not set here; while it is false nothing is shown and the
			// counter is left unchanged.
			if (!canShow) {
				WdLog.loge("数据还未请求到，插屏广告展示失败");
				if (mListener != null) {
					mListener.onAdFailed("数据还未请求到，插屏广告展示失败");
				}
				return false;
			}
			// Counted before show() is called, so a show the SDK fails to display still uses up
			// one of the day's shows.
			sp.edit().putInt(key, num + 1).apply();
			WdLog.loge("InterstitialAd.showAd方法调用成功");
			mInterstitialAd.show();
		}
		// The real-show path also returns false; its outcome arrives through the listener
		// callbacks.
		return false;
	}

	@Override
	public void initAD() {
		try {
			if (mActivity.get() == null) {
				WdLog.loge("activity对象为空，插屏广告初始化失败");
				return;
			}
			mInterstitialAd = new MosInterstitialAD(mActivity.get(), new MosInterAdListener() {

				@Override
				public void onADError(AdError adError) {
					WdLog.loge("Intertitial onADError:" + adError.getErrorMsg());
					isAdReady = false;
					if (mListener != null) {
						mListener.onAdFailed(adError.getErrorMsg());
					}
				}

				@Override
				public void onADShow() {
					WdLog.loge("Intertitial onADShow");
					showMsg(true, "1");
					if (mListener != null) {
						mListener.onAdShow(mParam);
					}
				}

				@Override
				public void onADClose() {
					WdLog.loge("Intertitial onADClose");
					if (mListener != null) {
						mListener.onAdClose();
					}
					isAdReady = false;
					// loadAd goes through initAD and replaces mInterstitialAd with a fresh object,
					// so the next showAd has one.
					loadAd();
				}

				@Override
				public void onADClick() {
					WdLog.loge("Intertitial onADClick");
					if (mListener != null) {
						mListener.onAdClick(true, mParam);
					}
				}
			});
		} catch (Exception e) {
			WdLog.loge("InterstitialManager-initInterstitial", e);
		}
	}

	/**
	 * Its limit reaches init, but showAd reads the cap from mAdBean.getLimit() instead.
	 */
	public static class Builder {
		private Activity	activity;
		private String		adId;
		private String		openId;
		private int			limit;
		private int			param;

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

		public InterstitialManager build() {
			return new InterstitialManager(this);
		}
	}
}

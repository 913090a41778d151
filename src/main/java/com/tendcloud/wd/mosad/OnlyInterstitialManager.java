/*
 * Works like the interstitial manager above, but with three differences. The free path is chosen
 * by mAdBean.isFree() rather than limit -2, and listener failure and close calls also carry
 * mParam. initTime starts a thread that calls WdUtils.newAdBean for every entry in _Map with its
 * bean, openId, the app versionCode and an IP, and only then sets canShow. Until that thread
 * finishes, showAd's real-show path keeps failing. Both managers use the same "wd_share" keys, so
 * two instances with the same param share their daily counters.
 */
package com.tendcloud.wd.mosad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mosads.adslib.MosInterAdListener;
import com.mosads.adslib.MosInterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tendcloud.wd.ad.OnlyInterstitialWrapper;
import com.tendcloud.wd.bean.OnlyOne;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

public class OnlyInterstitialManager extends OnlyInterstitialWrapper {

	private MosInterstitialAD	mInterstitialAd;

	public OnlyInterstitialManager(Builder builder) {
		// Goes straight to the inherited init, with no intermediate constructor.
		init(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
	}

	@Override
	public void initTime() {
		// canShow becomes true only from this thread, after the loop over _Map ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String ip = WdUtils.getIp();
				int versionCode = WdUtils.getVersionCode(mActivity.get());
				for (String key : _Map.keySet()) {
					// Each entry has its own try, so a failing entry is logged and the remaining
					// ones are still processed.
					try {
						OnlyOne value = _Map.get(key);
						if (value != null) {
							WdUtils.newAdBean(value.getAdBean(), value.getOpenId(), versionCode, ip);
						} else {
							WdLog.loge("_Map--key:" + key + "--value:" + "null");
						}
					} catch (Exception e) {
						WdLog.loge("OnlyInterstitialManager--initTime", e);
					}
				}
				// Set even when every entry failed or was null.
				canShow = true;
			}
		}).start();
	}

	@Override
	public void destroyAd(Activity activity) {
		if (mInterstitialAd != null) {
			mInterstitialAd = null;
		}
	}

	@Override
	public void loadAd() {
		initAD();
	}

	@Override
	public boolean showAd() {
		String key = WdUtils.getCurrentDay() + "_" + mParam;
		if (mActivity.get() == null) {
			WdLog.loge("activity对象为空，插屏广告展示失败");
			if (mListener != null) {
				mListener.onAdFailed(mParam, "activity对象为空，插屏广告展示失败");
			}
			return false;
		}
		SharedPreferences sp = mActivity.get().getSharedPreferences("wd_share", Context.MODE_PRIVATE);
		final int num = sp.getInt(key, 0);
		final int limit = mAdBean.getLimit();
		WdLog.loge("vivo-showAd--openid" + mOpenId + "--limit:" + limit);
		// The cap here is 3 when limit is -2 and the limit itself otherwise: limit 5 allows five
		// listener-only onAdClick calls per key, while limit 0 or -1 makes coins < limit false
		// from the start, so every call reaches showMsg(false, "3").
		if (mAdBean.isFree()) {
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
				WdLog.loge("AdUnionInterstitial对象为空，插屏广告展示失败");
				if (mListener != null) {
					mListener.onAdFailed(mParam, "AdUnionInterstitial对象为空，插屏广告展示失败");
				}
				return false;
			}
			// Stays false until the thread started by initTime completes.
			if (!canShow) {
				WdLog.loge("数据还未请求到，插屏广告展示失败");
				if (mListener != null) {
					mListener.onAdFailed(mParam, "数据还未请求到，插屏广告展示失败");
				}
				return false;
			}
			// Incremented before show(), so the count includes shows the SDK then fails to
			// display.
			sp.edit().putInt(key, num + 1).apply();
			WdLog.loge("AdUnionInterstitial.showAd方法调用成功");
			mInterstitialAd.show();
		}
		// Real shows also return false; only the free path with a listener returns true.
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
						mListener.onAdFailed(mParam, adError.getErrorMsg());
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
						mListener.onAdClose(mParam);
					}
					isAdReady = false;
					// Rebuilds the ad object after each close so a later showAd has one to show.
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
			WdLog.loge("OnlyInterstitialManager-initInterstitial", e);
		}
	}

	/**
	 * Unset fields reach init as null or 0.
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

		public OnlyInterstitialManager build() {
			return new OnlyInterstitialManager(this);
		}

	}

}

/*
 * Shows banner ads through MosBannerAD inside a FrameLayout that the constructor attaches once to
 * the Activity's decor view. loadAd is empty, so nothing is preloaded: each showAd destroys any
 * previous ad, builds a new one through initAD and calls show on it. closeBanner and removeBanner
 * clear the container and destroy the ad, and destroyAd does the same only when an ad exists. The
 * nested Builder collects the constructor arguments.
 */
package com.tendcloud.wd.mosad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mosads.adslib.MosBannerAD;
import com.mosads.adslib.MosBannerADListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

public class BannerManager extends BannerWrapper {
	/**
	 * Created once per manager and reused for every banner; it stays attached to the decor view
	 * even after the ad is destroyed.
	 */
	private FrameLayout		mFrameLayout;
	private MosBannerAD	mBannerAD;

	public BannerManager(Builder builder) {
		// Builder fields that were never set arrive here as null or 0.
		this(builder.activity, builder.adId, builder.openId, builder.limit, builder.param, builder.gravity);
	}

	protected BannerManager(Activity activity, @NonNull String adId, String openId, int limit, int param, int gravity) {
		// Runs before mGravity is read for the layout params below.
		init(activity, adId, openId, limit, param, gravity);
		mFrameLayout = new FrameLayout(activity);
		// Width is a fixed 360 dp converted to pixels, and the height wraps the banner content.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WdUtils.dip2px(activity,360.0F),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = mGravity;
		mFrameLayout.setLayoutParams(layoutParams);
		// Adding to the decor view overlays the container on the whole window rather than placing
		// it in the Activity's content layout.
		ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
		viewGroup.addView(mFrameLayout);
	}

	@Override
	public void destroyAd(Activity activity) {
		if (mBannerAD != null) {
			mFrameLayout.removeAllViews();
			mBannerAD.destroy();
			mBannerAD = null;
		}
	}

	@Override
	public void loadAd() {

	}

	@Override
	public boolean showAd() {
        // Destroying the old ad first keeps at most one MosBannerAD bound to mFrameLayout.
        removeBanner();
        initAD();
		// mBannerAD stays null when initAD caught an exception; true only means show was called,
		// since onNoAD can still arrive later.
		if (mBannerAD != null) {
			mBannerAD.show();
			return true;
		}
		WdLog.loge("banner广告加载失败，BannerAd为空");
		return false;
	}

	@Override
	public void showMsg(boolean openAd, String resultCode) {

	}

	@Override
	public void closeBanner() {
		removeBanner();
	}

	@Override
	public void initAD() {
		try {
			mBannerAD = new MosBannerAD(mActivity.get(),mFrameLayout, new MosBannerADListener() {

				// Both callbacks only log, so no failure reaches any listener.
				@Override
				public void onNoAD(AdError adError) {
					WdLog.loge(String.format("Banner onNoAD，eCode = %d, eMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
				}

				@Override
				public void onADReceiv() {
					WdLog.loge("ONBannerReceive");
				}
			});

		} catch (Exception e) {
			WdLog.loge("initBannerAD--error:" + e.getMessage());
		}
	}

	/**
	 * Unlike destroyAd, clears the container even when no ad object exists.
	 */
	public void removeBanner() {
        mFrameLayout.removeAllViews();
        if (mBannerAD != null) {
            mBannerAD.destroy();
            mBannerAD = null;
        }
	}

	public static class Builder {
		private Activity	activity;
		private String		adId;
		private String		openId;
		private int			limit;
		private int			param;
		private int			gravity;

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

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public BannerManager build() {
			return new BannerManager(this);
		}
	}

}

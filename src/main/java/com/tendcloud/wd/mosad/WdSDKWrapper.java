/*
 * Binds the shared WdWrapper framework to the Mos ads SDK: it initialises the SDK, supplies the
 * runtime permission list, builds banner, interstitial and rewarded managers, and cleans them up
 * on destroy. init runs an optional class named in manifest meta-data, then initSDK starts
 * MosAdsTool with the activity and, on success, the video SDK, reporting the outcome through
 * _Listener. The factory methods fill each manager's Builder from the caller's arguments and,
 * except for the only-interstitial one, attach the listener and call initAD before returning. The
 * destroy hooks each clean one inherited map: mBMap, mIMap, mOMap or mRMap.
 */
package com.tendcloud.wd.mosad;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mosads.adslib.MosAdsListener;
import com.mosads.adslib.MosAdsTool;
import com.mosads.adslib.MosError;
import com.mosads.adslib.MosVideoParam;
import com.moslib.video.MosVideoSDK;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.OnlyInterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

import java.lang.reflect.Method;

public class WdSDKWrapper extends WdWrapper {

    @Override
    public void init(Application application, boolean logDebug) {
        // super.init runs first, so base setup is done even when the reflective step below fails.
        super.init(application, logDebug);
        try {
            // Optional reflective init. Both meta-data values must be non-empty. initClassName names
            // a class, and initMethodName names a public static method on it that takes a Context.
            // It is invoked with a null receiver, so the method must be static.
            String initClassName = WdUtils.getMETA_Data(application.getApplicationContext(), "38SDK_INIT");
            String initMethodName = WdUtils.getMETA_Data(application.getApplicationContext(), "38SDK_METHOD");
            if (!TextUtils.isEmpty(initClassName) && !TextUtils.isEmpty(initMethodName)) {
                Class<?> initClass = Class.forName(initClassName);
                Method method = initClass.getMethod(initMethodName, Context.class);
                method.invoke(null, application);
                WdLog.loge("init()--38sdk初始化成功");
            }
        } catch (Exception e) {
            // A missing class or method, or an exception thrown by the target, is only logged;
            // init still returns normally.
            WdLog.loge("init()--38sdkinit error", e);
        }
    }

    @Override
    public void closeBanner() {
        // Only the banner stored under key "0" is closed; any other entries in mBMap are left
        // alone.
        if (mBMap.containsKey("0") && mBMap.get("0") != null) {
            mBMap.get("0").closeBanner();
        } else {
            WdLog.loge("BannerWrapper 不存在或被回收了");
        }
    }

    @Override
    protected void getPermissions(Activity activity) {
        // Results come back through onRequestPermissionsResult, which notifies PermissionsManager.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                getPermissionsArrays(), mPermission);
    }

    @Override
    public String[] getPermissionsArrays() {
        // All three are runtime permissions on current Android releases, which is why they go
        // through a request instead of the manifest alone.
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // requestCode is not used; only the permission names and grant results are passed on.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Each cleanup has its own try/catch, so a failure on one map does not stop the others.
        onBannerDestroy(activity);
        onInterstitialAdDestroy(activity);
        onInterstitialAd2Destroy(activity);
        onRewardDestroy(activity);
    }

    @Override
    public void onBannerDestroy(Activity activity) {
        try {
            WdUtils.onClean(activity, mBMap);
        } catch (Exception e) {
            WdLog.loge("onDestroy--Clean mBMap", e);
        }
    }

    @Override
    public void onInterstitialAdDestroy(Activity activity) {
        try {
            WdUtils.onClean(activity, mIMap);
        } catch (Exception e) {
            WdLog.loge("onDestroy--Clean mIMap", e);
        }
    }

    /**
     * The native-interstitial factory returns null, so nothing is created here to clean.
     */
    @Override
    public void onNativeInterstitialAdDestroy(Activity activity) {

    }

    @Override
    public void onInterstitialAd2Destroy(Activity activity) {
        try {
            WdUtils.onClean(activity, mOMap);
        } catch (Exception e) {
            WdLog.loge("onDestroy--Clean mOMap", e);
        }
    }

    @Override
    public void onNativeInterstitialAd2Destroy(Activity activity) {

    }

    @Override
    public void onRewardDestroy(Activity activity) {
        try {
            WdUtils.onClean(activity, mRMap);
        } catch (Exception e) {
            WdLog.loge("onDestroy--Clean mRMap", e);
        }
    }

    /**
     * Confirming finishes the given activity; cancelling only dismisses the dialog.
     */
    @Override
    public void onQuitGame(final Activity activity) {
        // 退出游戏
        new AlertDialog.Builder(activity)
                .setTitle("退出")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void showSplash() {

    }

    @Override
    public void initSDK() {
        try {
            // The app id comes from manifest meta-data via mContext, while MosAdsTool.init takes
            // mActivity, so both references must still be live.
            String mosID = WdUtils.getMETA_Data(mContext.get(), "MosAdsAppId");
            if (!TextUtils.isEmpty(mosID)) {
                MosAdsTool.init(mActivity.get(), new MosAdsListener() {
                    @Override
                    public void onFail(MosError mosError) {
                        WdLog.loge("SDK initialize onFailed,error msg = " + mosError.getErrorMsg());
                        if (_Listener != null) {
                            // -1 is passed as the param value on both SDK init outcomes.
                            _Listener.onShowMsg(false, -1, mosError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // The cast needs mContext to hold the Application; the video SDK starts
                        // only after MosAdsTool reports success.
                        MosVideoSDK.init(MosVideoParam.getVideoParam(), (Application) mContext.get(), true);
                        WdLog.loge("SDK initialize succeed");
                        if (_Listener != null) {
                            _Listener.onShowMsg(true, -1, "");
                        }
                    }
                });
            } else {
                // With no app id only a log is written and _Listener is never called.
                WdLog.loge("请检查AndroidManifest.xml文件中的MosAdsAppId标签元素");
            }
        } catch (Throwable throwable) {
            if (_Listener != null) {
                // Catching Throwable also covers linkage errors from the SDK classes; this path
                // reports openAd as true with the error message, unlike onFail, which reports
                // false.
                _Listener.onShowMsg(true, -1, throwable.getMessage());
            }
            WdLog.loge("WdManager-init", throwable);
        }
    }

    @Override
    public InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId,
                                                      int gravity, int limit, WDListener listener) {
        InterstitialManager.Builder builder = new InterstitialManager.Builder()
                .setContext(activity)
                .setAdId(adId)
                .setLimit(limit)
                .setParam(gravity);
        // An empty openId is only logged, and the builder keeps its unset value.
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }
        InterstitialWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        // setAdListener comes before initAD so callbacks fired during initialisation already reach
        // the listener.
        wrapper.initAD();
        return wrapper;
    }

    @Override
    public InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        // No native interstitial is built here; callers receive null.
        return null;
    }

    @Override
    public OnlyInterstitialWrapper getOnlyInterstitialWrapper(Activity activity, String adId,
                                                              String openId, int gravity, int limit) {
        OnlyInterstitialManager.Builder builder = new OnlyInterstitialManager.Builder()
                .setContext(activity)
                .setAdId(adId)
                .setLimit(limit)
                .setParam(gravity);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }
        // Unlike the other factories, the returned wrapper has had neither setAdListener nor
        // initAD called.
        return builder.build();
    }

    @Override
    public OnlyInterstitialWrapper getOnlyNativeInterstitialWrapper(Activity activity, String adId, String openId, int gravity, int limit) {
        return null;
    }

    @Override
    public BannerWrapper getBannerWrapper(Activity activity, String adId, String openId,
                                          int gravity, int limit, WDListener listener) {
        // Only the banner factory converts gravity through WdUtils.getGravity; the others pass it
        // raw as the param.
        BannerManager.Builder builder = new BannerManager.Builder()
                .setContext(activity)
                .setAdId(adId)
                .setLimit(limit)
                .setGravity(WdUtils.getGravity(gravity));
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }
        BannerWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    @Override
    public RewardWrapper getRewardWrapper(Activity activity, String adId, String openId,
                                          int gravity, int limit, WDListener listener) {
        // gravity is passed as the param value, which RewardManager uses in its count key and
        // listener calls.
        RewardManager.Builder builder = new RewardManager.Builder()
                .setContext(activity)
                .setAdId(adId)
                .setLimit(limit)
                .setParam(gravity);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }
        RewardWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        // For rewards, initAD creates the MosRewardVideoAD and starts the first load, so an ad
        // begins loading as soon as the wrapper is obtained.
        wrapper.initAD();
        return wrapper;
    }

}

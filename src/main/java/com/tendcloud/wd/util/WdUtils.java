/*
 * Static helpers the wrappers share. They read package data from the package manager, place and
 * size banners, stamp the day, find the device's IPv4 address, fill an AdBean and destroy a map of
 * wrappers. Lookup failures are logged and turned into null, 0 or "" instead of being thrown.
 */
package com.tendcloud.wd.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;

import com.tendcloud.wd.ad.AdWrapper;
import com.tendcloud.wd.bean.AdBean;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class WdUtils {

    /**
     * The application's manifest meta-data as a String, null when absent. aapt keeps a numeric
     * value as a number, so the value is read untyped.
     */
    public static String getMETA_Data(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            WdLog.loge("getMETA_Data--" + key, e);
            return null;
        }
    }

    /**
     * 1 places the ad at the top, anything else at the bottom; both centred horizontally.
     */
    public static int getGravity(int gravity) {
        // For example, 1 gives TOP | CENTER_HORIZONTAL, while 0 or 2 give BOTTOM |
        // CENTER_HORIZONTAL.
        return (gravity == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
        // plus 0.5 gives 18.0, which casts to 18.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Destroys each wrapper with the given activity, then clears the map so that the next show
     * call builds a fresh wrapper.
     */
    public static void onClean(Activity activity, Map<String, ? extends AdWrapper> map) {
        for (AdWrapper wrapper : map.values()) {
            if (wrapper != null) {
                wrapper.destroyAd(activity);
            }
        }
        map.clear();
    }

    public static String getCurrentDay() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The result is
        // eight digits of year, month and day, and the tests read daily counts under this stamp
        // plus "_" and the param.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            WdLog.loge("getVersionCode", e);
            // 0 when the package lookup fails, so the bean is still filled.
            return 0;
        }
    }

    /**
     * The device's first non-loopback IPv4 address, "" when it has none.
     */
    public static String getIp() {
        try {
            // Takes the first match in enumeration order, so on a device with several networks the
            // interface order decides which address is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            WdLog.loge("getIp", e);
        }
        return "";
    }

    /**
     * Fills the given bean in place and returns that same object.
     */
    public static AdBean newAdBean(AdBean adBean, String openId, int versionCode, String ip) {
        adBean.setOpenId(openId);
        adBean.setVersionCode(versionCode);
        adBean.setIp(ip);
        return adBean;
    }
}

package com.tendcloud.wd;

import com.tendcloud.wd.base.Base;
import com.tendcloud.wd.mosad.WdSDKWrapper;

/**
 * The game's entry to the ads: one channel wrapper for the whole process.
 */
public class WdManager {
    private static Base sInstance;

    public static synchronized Base $() {
        if (sInstance == null) {
            sInstance = new WdSDKWrapper();
        }
        return sInstance;
    }
}

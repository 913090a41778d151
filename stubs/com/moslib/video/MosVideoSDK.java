// Stand-in for the outside video ad SDK (not the real SDK): it only logs that it was started.
package com.moslib.video;

import android.app.Application;
import android.util.Log;

import com.mosads.adslib.MosVideoParam;

public class MosVideoSDK {
    public static void init(MosVideoParam param, Application application, boolean debug) {
        Log.i("MosVideoSDK", "init " + application.getPackageName() + " debug=" + debug);
    }
}

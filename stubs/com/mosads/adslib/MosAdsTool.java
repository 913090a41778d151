// Stand-in for the outside ad SDK (not the real SDK): initialisation answers on the main looper,
// as a network SDK would, with no server behind it.
package com.mosads.adslib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MosAdsTool {
    public static void init(final Activity activity, final MosAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    listener.onFail(new MosError("activity is null"));
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}

// Stand-in for the outside ad SDK (not the real SDK): load() makes an ad ready on the main looper;
// the "video" is a plain dialog with a solid "AD" view, and closing it counts as watched.
package com.mosads.adslib;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class MosRewardVideoAD {
    private final Activity activity;
    private final MosRewardVideoListener listener;
    private boolean loaded;

    public MosRewardVideoAD(Activity activity, MosRewardVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoad();
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onError(new AdError(5002, "no ad loaded"));
            return;
        }
        loaded = false;
        MosInterstitialAD.showAdDialog(activity, Color.BLACK, Color.rgb(250, 200, 0), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onReward();
                listener.onADClose();
            }
        });
        listener.onADShow();
    }
}

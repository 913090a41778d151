// Stand-in for the outside ad SDK (not the real SDK): load() makes an ad ready on the main looper;
// the "video" is a plain dialog with a solid "AD" view, and closing it counts as watched.
package com.mosads.adslib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
        Dialog dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(250, 200, 0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onReward();
                listener.onADClose();
            }
        });
        dialog.show();
        listener.onADShow();
    }
}

// Stand-in for the outside ad SDK (not the real SDK): the interstitial is a plain dialog with a
// solid "AD" view; a tap on the view is a click, dismissing the dialog closes the ad.
package com.mosads.adslib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class MosInterstitialAD {
    private final Activity activity;
    private final MosInterAdListener listener;

    public MosInterstitialAD(Activity activity, MosInterAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        if (activity.isFinishing()) {
            listener.onADError(new AdError(4001, "activity is finishing"));
            return;
        }
        showAdDialog(activity, Color.WHITE, Color.rgb(200, 60, 0), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        listener.onADShow();
    }

    /** Shows the stand-in's ad: a plain dialog holding one solid view with the word "AD". */
    static void showAdDialog(Activity activity, int textColor, int background, View.OnClickListener onClick,
                             DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        view.setOnClickListener(onClick);
        dialog.setContentView(view);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }
}

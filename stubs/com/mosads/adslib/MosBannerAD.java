// Stand-in for the outside ad SDK (not the real SDK): the banner is a plain solid view with the
// word "AD", put into the container that the caller gives.
package com.mosads.adslib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MosBannerAD {
    private final ViewGroup container;
    private final MosBannerADListener listener;
    private final TextView view;

    public MosBannerAD(Activity activity, ViewGroup container, MosBannerADListener listener) {
        this.container = container;
        this.listener = listener;
        view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 200));
    }

    public void show() {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * view.getResources().getDisplayMetrics().density)));
        listener.onADReceiv();
    }

    public void destroy() {
        container.removeView(view);
    }
}

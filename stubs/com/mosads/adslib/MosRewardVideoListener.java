// Stand-in for the outside ad SDK (not the real SDK): reward video callbacks.
package com.mosads.adslib;

import com.qq.e.comm.util.AdError;

public interface MosRewardVideoListener {
    void onADLoad();

    void onADShow();

    void onReward();

    void onADClick();

    void onADClose();

    void onError(AdError adError);
}

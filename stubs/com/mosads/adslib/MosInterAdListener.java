// Stand-in for the outside ad SDK (not the real SDK): interstitial callbacks.
package com.mosads.adslib;

import com.qq.e.comm.util.AdError;

public interface MosInterAdListener {
    void onADError(AdError adError);

    void onADShow();

    void onADClose();

    void onADClick();
}

// Stand-in for the outside ad SDK (not the real SDK): banner callbacks.
package com.mosads.adslib;

import com.qq.e.comm.util.AdError;

public interface MosBannerADListener {
    void onNoAD(AdError adError);

    void onADReceiv();
}

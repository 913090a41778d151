// Stand-in for the outside ad SDK (not the real SDK): the outcome of MosAdsTool.init.
package com.mosads.adslib;

public interface MosAdsListener {
    void onFail(MosError mosError);

    void onSuccess();
}

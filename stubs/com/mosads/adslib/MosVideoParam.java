// Stand-in for the outside ad SDK (not the real SDK): the settings handed to MosVideoSDK.init.
package com.mosads.adslib;

public class MosVideoParam {
    public static MosVideoParam getVideoParam() {
        return new MosVideoParam();
    }
}

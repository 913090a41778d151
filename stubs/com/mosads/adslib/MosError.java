// Stand-in for the outside ad SDK (not the real SDK): the error that SDK initialisation reports.
package com.mosads.adslib;

public class MosError {
    private final String errorMsg;

    public MosError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

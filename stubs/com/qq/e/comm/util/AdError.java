package com.qq.e.comm.util;

/** Stand-in for the ad network's error report. */
public class AdError {

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad network's splash-ad listener: the events SplashActivity takes. */
public interface SplashADListener {
    void onADDismissed();
    void onNoAD(AdError error);
}

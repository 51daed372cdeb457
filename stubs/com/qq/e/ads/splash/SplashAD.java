package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad network's splash ad: it puts nothing on screen, reports no ad for an empty
 * position id, and otherwise that the ad was shown and then dismissed.
 */
public class SplashAD {

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError("no splash ad for an empty position id"));
            return;
        }
        Log.i("AdNetwork", "splash ad shown " + posId);
        listener.onADDismissed();
    }
}

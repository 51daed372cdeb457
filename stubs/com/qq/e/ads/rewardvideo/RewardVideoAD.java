package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Stand-in for the ad network's rewarded video: no video plays. A load succeeds at once, and
 * showing a loaded ad reports what a fully watched ad does, reward included.
 */
public class RewardVideoAD {

    public enum Validity { VALID, NONE_CACHE, SHOWN, EXPIRED }

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded = false;
    private boolean shown = false;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.i("AdNetwork", "load reward video " + posId);
        loaded = true;
        shown = false;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public boolean hasShown() {
        return shown;
    }

    public Validity checkValidity() {
        if (shown)
            return Validity.SHOWN;
        return loaded ? Validity.VALID : Validity.EXPIRED;
    }

    public void showAD() {
        if (checkValidity() != Validity.VALID) {
            listener.onError(new AdError("no loaded reward video to show"));
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(new HashMap<String, Object>());
        listener.onVideoComplete();
        listener.onADClose();
    }
}

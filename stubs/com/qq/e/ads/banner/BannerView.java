package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's banner view: a loaded banner is a plain solid bar, so that it can
 * be seen.
 */
public class BannerView extends FrameLayout {

    private final String posId;
    private final BannerADListener listener;

    public BannerView(Activity activity, String posId, BannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.i("AdNetwork", "banner shown " + posId);
        setBackgroundColor(Color.rgb(0xE0, 0x8A, 0x1E));
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        listener.onADReceive();
    }
}

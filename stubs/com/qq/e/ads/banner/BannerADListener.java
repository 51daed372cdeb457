package com.qq.e.ads.banner;

/** Stand-in for the ad network's banner listener: the event NativeBannerHandler takes. */
public interface BannerADListener {
    void onADReceive();
}

package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;

/**
 * Shows a GDT banner at the bottom of UnityPlayerActivity2, over the Unity view.
 */
public class NativeBannerHandler implements BannerADListener {

    private static final String logTag = "rakuen.unityplugin";

    private Activity activity = null;
    private BannerView bannerView = null;

    /**
     * Must run after UnityPlayerActivity2.my is set; the new handler becomes
     * UnityPlayerActivity2.nativeBannerHandler.
     */
    public static void Init(String posId) {
        // Each call builds and adds another banner and replaces only this reference, so a banner
        // added earlier stays in the layout.
        UnityPlayerActivity2.nativeBannerHandler = new NativeBannerHandler(posId);
    }

    public NativeBannerHandler(String posId) {
        activity = UnityPlayerActivity2.my;
        bannerView = new BannerView(activity, posId, this);
        // Gravity.BOTTOM pins the banner to the bottom of the content frame, and addContentView
        // puts it after the views already there, so it is drawn over the Unity view.
        activity.addContentView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerView.loadAD();
    }

    /** May be called from the Unity thread, so the view is hidden on the UI thread. */
    public void Hide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onADReceive() {
        Log.i(logTag, "Banner广告已加载");
    }
}

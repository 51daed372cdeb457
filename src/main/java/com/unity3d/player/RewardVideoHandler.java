/*
 * Drives one rewarded video ad from the com.qq.e ad SDK for the Unity player. loadVideoAd either
 * asks the SDK for an ad or shows one it already holds, and the SDK's callbacks update two flags.
 * When a load finishes, onADLoad calls ShowRewardVideo at once, so a single load request leads to
 * playback. onReward forwards to UnityPlayerActivity2.ShowReward, and onADClose resets both flags
 * so the next loadVideoAd fetches a fresh ad.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoHandler implements RewardVideoADListener {

    private static final String logTag = "rakuen.unityplugin";

    /**
     * Only onADClose clears this; while it is false, loadVideoAd always fetches instead of trying
     * to show.
     */
    private boolean loadAdCalled = false;
    /**
     * True only from onADLoad until the next expose, close, error or new fetch.
     */
    private boolean adLoaded = false;
    private Activity activity = null;
    private RewardVideoAD rewardVideoAD = null;


    /**
     * Reads the static UnityPlayerActivity2.my and GDTReward, so both must be set before
     * construction.
     */
    public RewardVideoHandler(){
        activity = UnityPlayerActivity2.my;
        rewardVideoAD = new RewardVideoAD(activity, UnityPlayerActivity2.GDTReward, this);
    }

    public void loadVideoAd( ) {
        Log.i(logTag, "尝试加载视频广告");

        // The first call after construction or a close only starts a fetch; playback follows
        // through onADLoad.
        if (!loadAdCalled ) {
            loadAdCalled = true;
            adLoaded = false;
            rewardVideoAD.loadAD();
            return;
        }

        if (!rewardVideoAD.hasShown()) {
            switch (rewardVideoAD.checkValidity()){
                // NONE_CACHE is treated as showable here too; any other state falls through to a
                // refetch.
                case VALID: case NONE_CACHE://广告已经加载后才可以显示，否则为EXPIRE广告已过期，不可进行广告展示
                    Log.i(logTag, "视频广告开始播放");
                    // showAD is posted to the activity's UI thread rather than run on the calling
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;
                default:

            }
        }

        //如果已经显示了广告或者广告已过期，需要调用loadAD方法重新拉取一下广告
        loadAdCalled = true;
        adLoaded = false;
        rewardVideoAD.loadAD();


    }

    /**
     * If neither showable state applies, this calls loadVideoAd, which refetches because
     * loadAdCalled is already true.
     */
    public void ShowRewardVideo( ) {
        //广告已经播出了，则不作任何事，并尝试重新load一个视频
        Log.i(logTag, "尝试播放视频广告" + rewardVideoAD.hasShown() + "---" + rewardVideoAD.checkValidity());
        if (!rewardVideoAD.hasShown()) {
            switch (rewardVideoAD.checkValidity()){
                case VALID://广告已经加载后才可以显示，否则为EXPIRE广告已过期，不可进行广告展示
                    Log.i(logTag, "视频广告开始播放");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;
                case NONE_CACHE:
                    Log.i(logTag, "视频广告开始播放2");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;
                default:

            }
        }

        //如果已经显示了广告或者广告已过期，需要重新拉取一下广告
        loadVideoAd();
    }

    public boolean IsRewardVideoLoaded() {
        return adLoaded;
    }

    @Override
    public void onADClick() {
        Log.i(logTag, "视频广告被点击");
    }

    @Override
    public void onADClose() {
        Log.i(logTag, "视频广告被关闭");

        loadAdCalled = false;
        adLoaded = false;
    }

    @Override
    public void onADExpose() {
        Log.i(logTag, "视频广告过期");
        // Clearing here makes IsRewardVideoLoaded false once the ad is shown, not only after it
        // closes.
        adLoaded = false;
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Log.i(logTag, "视频广告onReward");
        UnityPlayerActivity2.ShowReward();
    }

    @Override
    public void onADLoad() {
        Log.i(logTag, "视频广告已加载");
        adLoaded = true;
        ShowRewardVideo();
    }

    @Override
    public void onVideoCached() {
        Log.i(logTag, "视频广告已缓存");
    }

    @Override
    public void onVideoComplete() {
        Log.i(logTag, "视频广告已完成");
    }


    @Override
    public void onADShow() {
        Log.i(logTag, "视频广告展示");
    }

    @Override
    public void onError(AdError error) {
        Log.i(logTag, "视频广告展示出错" + error.getErrorMsg());
        adLoaded = false;
    }
}

/*
 * Tests the ad paths of UnityPlayerActivity2 under Robolectric. The first two tests cover the
 * splash activity: it finishes by itself, and its result leads on to the privacy dialog. The
 * others cover the rewarded video, called from a non-UI thread, and the banner added to the bottom
 * of the content view. Calls from Unity are made on a separate thread by fromUnity, and
 * AppStart.settle then runs the main looper until the work they posted shows up.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** The splash ad, the rewarded video and the banner. */
public class AdsTest extends AppHarness {

    /**
     * The call runs on a new thread that is joined before returning, so it happens off the main
     * looper as a call from Unity would; anything it posts to the UI thread still waits for
     * AppStart.settle.
     */
    private static void fromUnity(Runnable call) throws InterruptedException {
        Thread unity = new Thread(call);
        unity.start();
        unity.join();
    }

    @Test
    public void splashAdFinishesByItselfAndItsResultOpensThePrivacyDialog() throws Exception {
        UnityPlayerActivity2 activity = AppStart.launch(new Intent()).get();
        // passSplash idles the main looper 2400 ms, starts the activity that was asked for and
        // feeds its result back to the launcher.
        Activity splash = AppStart.passSplash(activity);
        assertTrue(splash instanceof SplashActivity);
        // SplashAD reports onADDismissed during onCreate, and that listener calls finish, so the
        // splash screen is already finishing here.
        assertTrue(splash.isFinishing());
        AppStart.settle(() -> AppStart.privacyDialog() != null);
        assertTrue(AppStart.privacyDialog().isShowing());
    }

    @Test
    public void splashAdScreenFinishesWhenThereIsNoAd() {
        String posId = UnityPlayerActivity2.GDTSplash;
        // An empty position id makes SplashAD report onNoAD, the other path that finishes; the
        // finally block restores the static so later tests see the real id.
        UnityPlayerActivity2.GDTSplash = "";
        try {
            assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        } finally {
            UnityPlayerActivity2.GDTSplash = posId;
        }
    }

    @Test
    public void rewardedVideoCalledFromUnityRewardsEachTime() throws Exception {
        UnityPlayerActivity2 activity = AppStart.launch(new Intent()).get();
        UnityPlayerActivity2.isCanReword = false;
        String reward = "UnitySendMessage Canvas.CY_ShowReward()";
        // Two rounds show that a second call rewards again: after round 1 one reward message is
        // expected, after round 2 two; rewards is an effectively final copy of call for the
        // lambda.
        for (int call = 1; call <= 2; call++) {
            fromUnity(activity::_DoCallAD);
            int rewards = call;
            AppStart.settle(() -> Collections.frequency(AppStart.unityCalls(), reward) == rewards);
            assertEquals(rewards, Collections.frequency(AppStart.unityCalls(), reward));
            assertTrue(UnityPlayerActivity2.isFinishRewardedVideoAd());
        }
    }

    @Test
    public void rewardedVideoErrorLeavesItUnloaded() throws Exception {
        AppStart.launch(new Intent());
        RewardVideoHandler handler = new RewardVideoHandler();
        // The load is started off the UI thread; RewardVideoAD.loadAD calls onADLoad and
        // onVideoCached before returning, so the handler counts as loaded right after the join.
        fromUnity(handler::loadVideoAd);
        assertTrue(handler.IsRewardVideoLoaded());
        handler.onError(new AdError("no fill"));
        assertFalse(handler.IsRewardVideoLoaded());
    }

    @Test
    public void bannerShowsAtTheBottomAfterTheSplashAdUntilUnityHidesIt() throws Exception {
        UnityPlayerActivity2 activity = AppStart.launch(new Intent()).get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        AppStart.passSplash(activity);
        // The banner must be exactly one view appended after the children counted before the
        // splash step.
        assertEquals(views + 1, content.getChildCount());
        View banner = content.getChildAt(views);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AppStart.settle(() -> banner.getHeight() > 0);
        assertTrue(banner.getHeight() > 0);
        // The banner's bottom equal to the content height means it sits flush against the bottom
        // edge once layout has given it a height.
        assertEquals(content.getHeight(), banner.getBottom());

        fromUnity(activity::HideBannerAD);
        // Hiding only shows after the main looper runs, so settle is needed before checking for
        // GONE.
        AppStart.settle(() -> banner.getVisibility() == View.GONE);
        assertEquals(View.GONE, banner.getVisibility());
    }
}

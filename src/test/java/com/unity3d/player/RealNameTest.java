/*
 * Exercises the real-name check and the minors' play-time limit. AntiAddictionKit never verifies a
 * user by itself, so a fresh user ends up as type 1 and gets the weekend 20:00 to 21:00 rule. The
 * day and hour come from AppHarness.setClock, which shifts the default time zone. Dialog messages
 * are read through AppStart.playTimeMessages, which keeps every play-time dialog shown during the
 * test. Live threads named Timer- are counted to see java.util.Timer instances being made and
 * cancelled.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Process;

import com.antiaddiction.sdk.AntiAddictionKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** The real-name check and the play-time limit for minors. */
public class RealNameTest extends AppHarness {

    /**
     * QUIT and left are built from this text so they match the dialog messages character for
     * character.
     */
    private static final String RULE = "尊敬的玩家您好，根据国家相关规定，未成年人仅可在周五，周六，周日及法定节假日20:00至21:00登录游戏。";
    private static final String QUIT = RULE + "请点击确认游戏将自动关闭。";

    /**
     * For example, at Friday 20:52 the message is expected to end with 8 minutes left until 21:00.
     */
    private static String left(int minutes) {
        return RULE + "距离21:00还有" + minutes + "分钟。";
    }

    /** Starts the app and returns it once the splash ad has returned. */
    private static UnityPlayerActivity2 start() throws Exception {
        UnityPlayerActivity2 activity = AppStart.launch(new Intent()).get();
        AppStart.passSplash(activity);
        return activity;
    }

    /**
     * java.util.Timer names its thread Timer-N by default, so this counts live Timers; tests
     * compare against a baseline because threads from earlier tests may still run.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void unverifiedUserBecomesAMinorWithTheLimit() throws Exception {
        UnityPlayerActivity2 activity = start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The kit only stores a type through updateUserType, so type 1 for this uid must have been
        // set by the app, which also mirrors it as UserLV.
        assertEquals(1, AntiAddictionKit.getUserType("gm1009u001"));
        assertEquals(1, activity.getSharedPreferences("RealName", Context.MODE_PRIVATE).getInt("UserLV", 0));
        // AppHarness's Monday 10:00 is outside the allowed hour, so exactly one quit dialog is
        // expected.
        assertEquals(Collections.singletonList(QUIT), AppStart.playTimeMessages());
    }

    @Test
    public void adultUserPlaysWithoutLimit() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        AntiAddictionKit.init(any, null);
        AntiAddictionKit.login("gm1009u001", 0);
        // Type 4 is stored in the kit's preferences for the logged-in user and is still there when
        // start() builds the app.
        AntiAddictionKit.updateUserType(4);
        start();
        assertEquals(Collections.emptyList(), AppStart.playTimeMessages());
    }

    @Test
    public void outsideTheWeekendHourAQuitDialogEndsTheApp() throws Exception {
        UnityPlayerActivity2 activity = start();
        activity.StartFCM();
        activity.UpdatePlayTime();
        // The extra StartFCM and UpdatePlayTime calls must not add a second quit dialog.
        assertEquals(Collections.singletonList(QUIT), AppStart.playTimeMessages());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Sunday 21:00 also counts as outside, so the end of the hour is excluded; the list also
        // keeps the dialog from the first start.
        setClock(Calendar.SUNDAY, 21, 0);
        start();
        assertEquals(Arrays.asList(QUIT, QUIT), AppStart.playTimeMessages());
    }

    @Test
    public void insideTheHourTheMinutesLeftShowAndTheTimerWarnsOnce() throws Exception {
        long before = timers();
        setClock(Calendar.FRIDAY, 20, 30);
        ActivityController<UnityPlayerActivity2> app = AppStart.launch(new Intent());
        UnityPlayerActivity2 activity = app.get();
        AppStart.passSplash(activity);
        assertEquals(Collections.singletonList(left(30)), AppStart.playTimeMessages());
        // The start inside the hour is expected to create exactly one Timer.
        assertEquals(before + 1, timers());

        setClock(Calendar.FRIDAY, 20, 52);
        activity.new mTimerTask().run();
        activity.new mTimerTask().run();
        // At 20:52 the task is run twice but only one new dialog, with 8 minutes left, may appear.
        assertEquals(Arrays.asList(left(30), left(8)), AppStart.playTimeMessages());

        // A second check replaces the Timer, and destroying the activity cancels it; a cancelled
        // Timer's thread ends shortly after.
        activity.StartFCM();
        // The old Timer's thread may take a moment to end after cancel, hence the wait before
        // counting.
        AppStart.settle(() -> timers() == before + 1);
        assertEquals(before + 1, timers());
        app.pause().stop().destroy();
        AppStart.settle(() -> timers() == before);
        assertEquals(before, timers());
    }
}

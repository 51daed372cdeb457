package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gagex.android.SUBARU3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The app's start under Robolectric, its host: it launches the launcher activity, lets the
 * 2400 ms splash timer run, starts the SplashActivity that was asked for, hands its result back
 * and prints what is on screen at each step. The README's start command runs it; the tests use its
 * steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Builds the launcher activity from the manifest's launch intent, as the host does, and sets it up. */
    static ActivityController<UnityPlayerActivity2> launch(Intent extras) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // This is null if the manifest declares no launcher activity, and the next line then
        // throws NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The check fails early if the manifest launches some other class, so the tests never
        // drive an activity that the host would not start.
        if (!intent.getComponent().getClassName().equals(UnityPlayerActivity2.class.getName()))
            throw new AssertionError("launcher is " + intent.getComponent());
        return Robolectric.buildActivity(UnityPlayerActivity2.class, intent.putExtras(extras)).setup();
    }

    /** Lets the splash timer run, starts the activity asked for and hands its result back. */
    static Activity passSplash(UnityPlayerActivity2 activity) throws ClassNotFoundException {
        // Idling for 2400 ms, the splash timer's length, runs the timer and whatever it posts.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        // This is null if nothing was started for a result by then, and the next line then throws
        // NullPointerException.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The class is read from the intent, so the activity actually asked for is built, not a
        // fixed one.
        Class<? extends Activity> splash = Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(splash, asked.intent).setup().get();
        // The started activity's result code and data go back to the launcher's onActivityResult
        // as if it had returned.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    /** Runs the UI thread until what other threads posted to it has made done true, or 2 s. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 200 rounds of 10 ms, about 2 s. A time-out does not fail, so
        // callers assert the condition again afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // The sleep gives other threads time to post before the looper runs what they posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Dialog privacyDialog() {
        // The privacy dialog is the shown dialog that holds tv_title. The method returns null if
        // no such dialog was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.findViewById(R.id.tv_title) != null)
                return dialog;
        return null;
    }

    /** The messages of the play-time dialogs shown so far. */
    static List<String> playTimeMessages() {
        List<String> messages = new ArrayList<>();
        // Every shown AlertDialog except the privacy one counts as a play-time dialog, kept in the
        // order shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && dialog != privacyDialog())
                messages.add(String.valueOf(((ShadowAlertDialog) Shadow.extract(dialog)).getMessage()));
        return messages;
    }

    /** What reached the Unity stand-in. */
    static List<String> unityCalls() {
        List<String> calls = new ArrayList<>();
        // Calls to Unity are read back from log lines under the tag Unity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            calls.add(item.msg);
        return calls;
    }

    @Test
    public void run() throws Exception {
        UnityPlayerActivity2 activity = launch(new Intent()).get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the UnityPlayer and child 1 is the splash layout, as StartTest checks.
        ViewGroup splashLayout = (ViewGroup) content.getChildAt(1);
        System.out.println("started " + activity.getClass().getSimpleName() + "; splash picture on screen: " + (splashLayout.getChildCount() == 1));

        Activity splash = passSplash(activity);
        System.out.println("after 2400 ms: splash picture on screen: " + (splashLayout.getChildCount() == 1) + "; started " + splash.getClass().getSimpleName() + ", finished: " + splash.isFinishing());

        // If the dialog does not appear within about 2 s, the run goes on and prints without it.
        settle(() -> activity.isShowingYSZC && privacyDialog() != null);
        Dialog privacy = privacyDialog();
        if (privacy != null)
            System.out.println("privacy dialog: " + ((TextView) privacy.findViewById(R.id.tv_title)).getText());
        // The last child is the banner only when one was added, which the print below also checks
        // through nativeBannerHandler.
        View banner = content.getChildAt(content.getChildCount() - 1);
        System.out.println("banner at the bottom: " + (UnityPlayerActivity2.nativeBannerHandler != null && banner.getVisibility() == View.VISIBLE));
        for (String message : playTimeMessages())
            System.out.println("play-time dialog: " + message);
        for (String call : unityCalls())
            System.out.println("reached Unity: " + call);
    }
}

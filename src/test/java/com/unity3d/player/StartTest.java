/*
 * Covers the launch and the forwarding of host events to Unity. The content view must hold the
 * UnityPlayer first and a splash layout with a picture second. That layout is emptied at 2400 ms,
 * when SplashActivity is started for a result. Lifecycle, memory, configuration, focus, key and
 * motion events are checked in order through the messages logged under the Unity tag, and a new
 * intent must replace the activity's intent.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The start with its splash picture, and what the host hands on to Unity. */
public class StartTest extends AppHarness {

    @Test
    public void splashPictureCoversTheScreenAndClearsAfter2400msForTheSplashAd() throws Exception {
        UnityPlayerActivity2 activity = AppStart.launch(new Intent()).get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        ViewGroup splashLayout = (ViewGroup) content.getChildAt(1);
        // A background on the image view stands for the splash picture being set.
        assertTrue(((ImageView) splashLayout.getChildAt(0)).getBackground() != null);

        // At 2000 ms the picture is still up and nothing has been started; the remaining 400 ms
        // reach the 2400 ms mark at which both change.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, splashLayout.getChildCount());
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0, splashLayout.getChildCount());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The request code is checked as the exact value the activity passes when it starts
        // SplashActivity.
        assertEquals(7658900, asked.requestCode);
    }

    @Test
    public void hostEventsReachUnity() throws Exception {
        // launch copies these extras onto the manifest's launch intent, so the activity's intent
        // carries them.
        ActivityController<UnityPlayerActivity2> controller = AppStart.launch(new Intent().putExtra("unity", "-batch"));
        UnityPlayerActivity2 activity = controller.get();
        assertEquals("-batch", activity.getIntent().getStringExtra("unity"));

        long now = SystemClock.uptimeMillis();
        // Of these three memory calls only two are expected to show up as lowMemory in the list
        // below.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The logged 2 is the value of ORIENTATION_LANDSCAPE.
        activity.onConfigurationChanged(landscape);
        activity.onWindowFocusChanged(false);
        // Key 4 is KEYCODE_BACK; actions 0 and 1 are ACTION_DOWN and ACTION_UP, as logged below.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Motion actions 0 and 2 are ACTION_DOWN and ACTION_MOVE.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        // Of this chain only pause, resume, pause and destroy are expected to log, destroy as
        // quit; stop adds no entry.
        controller.pause().resume().pause().stop().destroy();

        // The first resume comes from setup in launch, before any event sent above.
        assertEquals(Arrays.asList("created for UnityPlayerActivity2", "resume",
                "lowMemory", "lowMemory", "configurationChanged 2", "windowFocusChanged false",
                "injectEvent key 4 action 0", "injectEvent key 4 action 1",
                "injectEvent motion action 0", "injectEvent motion action 2",
                "pause", "resume", "pause", "quit"), AppStart.unityCalls());

        Intent next = new Intent().putExtra("unity", "-next");
        // newIntent goes through onNewIntent, which must make the new intent the activity's
        // current one.
        controller.newIntent(next);
        assertEquals(next, activity.getIntent());
    }
}

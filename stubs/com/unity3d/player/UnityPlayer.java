package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view, which cannot run here. It draws nothing and logs
 * under the tag "Unity" every call that reaches it, so a run shows what the host handed to Unity.
 */
public class UnityPlayer extends FrameLayout {

    private static final String logTag = "Unity";

    public UnityPlayer(Activity activity) {
        super(activity);
        Log.i(logTag, "created for " + activity.getClass().getSimpleName());
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(logTag, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void quit() {
        Log.i(logTag, "quit");
    }

    public void pause() {
        Log.i(logTag, "pause");
    }

    public void resume() {
        Log.i(logTag, "resume");
    }

    public void lowMemory() {
        Log.i(logTag, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(logTag, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(logTag, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(KeyEvent event) {
        Log.i(logTag, "injectEvent key " + event.getKeyCode() + " action " + event.getAction());
        // Fixed true, so every key counts as handled, whereas Unity's player first passes it to
        // the engine.
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(logTag, "injectEvent motion action " + event.getAction());
        return true;
    }
}

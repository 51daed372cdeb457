package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for the analytics service's game agent, which cannot be reached here: it only logs. */
public class UMGameAgent {

    private static final String logTag = "Analytics";

    public static void init(Context context) {
        Log.i(logTag, "game agent init");
    }

    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
        Log.i(logTag, "scenario " + type);
    }

    public static void onPause(Context context) {
        Log.i(logTag, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(logTag, "onResume");
    }
}

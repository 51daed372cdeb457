package com.antiaddiction.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for the real-name and play-time service, which cannot be reached here. It keeps each
 * user's type in its own preferences and has no real-name form: it never makes a user verified or
 * adult by itself, and asks the game to open real name (1060) for an unverified user at login.
 */
public class AntiAddictionKit {

    private static final String logTag = "AntiAddiction";

    public interface AntiAddictionCallback {
        void onAntiAddictionResult(int code, String msg);
    }

    public static class FunctionConfig {
        public FunctionConfig useSdkRealName(boolean use) {
            return this;
        }

        public FunctionConfig useSdkOnlineTimeLimit(boolean use) {
            return this;
        }

        public FunctionConfig showSwitchAccountButton(boolean show) {
            return this;
        }

        public FunctionConfig useSdkPaymentLimit(boolean use) {
            return this;
        }
    }

    private static final FunctionConfig functionConfig = new FunctionConfig();
    private static SharedPreferences users;
    private static AntiAddictionCallback callback;
    private static String currentUser;

    public static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static void init(Activity activity, AntiAddictionCallback antiAddictionCallback) {
        users = activity.getSharedPreferences("AntiAddictionKit", Context.MODE_PRIVATE);
        callback = antiAddictionCallback;
    }

    /** 0 (unverified) for a user the kit does not know. */
    public static int getUserType(String uid) {
        return users.getInt(uid, 0);
    }

    /** The type the game passes is not trusted: the kit keeps its own. */
    public static void login(String uid, int type) {
        currentUser = uid;
        if (getUserType(uid) <= 0)
            report(1060, "open realName");
    }

    public static void updateUserType(int type) {
        users.edit().putInt(currentUser, type).apply();
        report(1010, "user type " + type);
    }

    public static void onResume() {
    }

    public static void onStop() {
    }

    private static void report(int code, String msg) {
        Log.i(logTag, code + " " + msg);
        if (callback != null)
            callback.onAntiAddictionResult(code, msg);
    }
}

package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service's set-up, which cannot be reached here: it only logs. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("Analytics", "init device type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i("Analytics", "log enabled " + enabled);
    }
}

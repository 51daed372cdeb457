package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad network's set-up; the network cannot be reached here. */
public class GDTADManager {

    private static final GDTADManager instance = new GDTADManager();

    public static GDTADManager getInstance() {
        return instance;
    }

    public void initWith(Context context, String appId) {
        Log.i("AdNetwork", "init app " + appId);
    }
}

package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Shows the GDT splash ad for UnityPlayerActivity2.GDTSplash and finishes once it is dismissed or
 * when there is none; UnityPlayerActivity2.onActivityResult then goes on with the startup chain.
 */
public class SplashActivity extends Activity implements SplashADListener {

    private static final String logTag = "rakuen.unityplugin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the two listener methods below call finish, so an ad that reports neither event
        // leaves this screen open.
        new SplashAD(this, UnityPlayerActivity2.GDTSplash, this).fetchAndShowIn(container);
    }

    @Override
    public void onADDismissed() {
        Log.i(logTag, "开屏广告关闭");
        finish();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(logTag, "开屏广告加载失败" + error.getErrorMsg());
        finish();
    }
}

/*
 * Application.onCreate runs before any activity or fragment is created, which is why the loader
 * call sits here.
 */
package com.zenladex.facemorph;

import android.app.Application;

import org.opencv.android.OpenCVLoader;

/**
 * Loads OpenCV's native library once for the process, before any morphing.
 */
public class FaceMorphApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OpenCVLoader.initDebug();
    }
}

/*
 * Keeps the running application object and its application Context in static fields, both set once
 * in onCreate, so any code can reach them through the static getters; before onCreate runs,
 * getInstance and getContext return null.
 */
package com.lanrenia.common;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

/**
 * 全局application
 * <p>
 */
public class GlobalApplication extends MultiDexApplication {

    private static final String LOG_TAG = "Yang";

    private static GlobalApplication globalApplication = null;

    protected static Context context;


    /**
     * Each call builds a new Handler bound to the calling thread's Looper, so it must be called on
     * a thread that has one, such as the main thread.
     */
    public static Handler getHandler() {
        return new Handler();
    }

    public static GlobalApplication getInstance() {
        return globalApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        globalApplication = this;
        context = getApplicationContext();
	}


    /**
     * 获取当前应用程序的Context
     */
    public static Context getContext() {
        return context;
    }

}

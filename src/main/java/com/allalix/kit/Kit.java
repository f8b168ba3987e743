package com.allalix.kit;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The debug kit of debug builds: it knows the application, opens the H5 test door for an
 * application that has one, and gives the network interceptors that show the traffic (here:
 * logcat logging; the Stetho and Chuck inspectors are not part of this build). Until setApp is
 * called (a release build) the interceptors are null, which the network builder skips.
 */
public final class Kit {

    /** An application that can open pages typed in by the tester. */
    public interface H5DoorCallBack {
        void openH5Door(Context context, String url);
    }

    private static final Kit INSTANCE = new Kit();

    private Application app;
    private H5DoorCallBack h5Door;

    private Kit() {
    }

    public static Kit getInstance() {
        return INSTANCE;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public Application getApp() {
        return app;
    }

    public void openDoor(H5DoorCallBack door) {
        this.h5Door = door;
    }

    public H5DoorCallBack getH5Door() {
        return h5Door;
    }

    /** Logs each request line and its headers. */
    public Interceptor getStethoInterceptor() {
        if (app == null) {
            return null;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.d("Kit-http", message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        return interceptor;
    }

    /** Logs each exchange of the app with its bodies. */
    public Interceptor getChuckInterceptor(Context context, String applicationId) {
        if (app == null) {
            return null;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                message -> Log.d("Kit-" + applicationId, message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}

/*
 * Runs Runnables on one Handler bound to the looper returned by q.ji(), shared through a singleton
 * that is built on first use. post puts the Runnable in a Message's obj, and handleMessage takes
 * it out and runs it. postDelayed gives the Runnable straight to the Handler, so Android
 * dispatches it as the message callback and it never reaches handleMessage.
 */
package com.bytedance.sdk.openadsdk.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.bytedance.sdk.component.utils.q;

public class BackgroundHandler implements Handler.Callback {

    public static BackgroundHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Handler handler;

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, and JVM class
     * initialization creates the instance exactly once.
     */
    private static class InstanceHolder {
        public static final BackgroundHandler INSTANCE = new BackgroundHandler();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        final Object obj = msg.obj;
        ((Runnable) obj).run();
        return false;
    }

    private BackgroundHandler() {
        super();
        Looper handlerLooper = q.ji().getLooper();
        handler = new Handler(handlerLooper, this);
    }

    public void post(Runnable proceedRunnable) {
        Message message = Message.obtain();
        message.obj = proceedRunnable;
        handler.sendMessage(message);
    }

    public void postDelayed(Runnable runner, long delay) {
        handler.postDelayed(runner, delay);
    }
}

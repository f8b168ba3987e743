package com.allalix.user.bind.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.BindSuccEvent;
import com.allalix.user.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown while a virtual student turns into the bound real one: after a moment it tells the screens
 * (BindSuccEvent), which store the student and reload its data, and closes.
 */
public class BindLoadingActivity extends BaseActivity {

    private static final long SHOW_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_loading);
        handler.postDelayed(() -> {
            EventBus.getDefault().post(new BindSuccEvent());
            finish();
        }, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

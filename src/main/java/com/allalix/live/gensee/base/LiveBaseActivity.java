package com.allalix.live.gensee.base;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.allalix.hfs.base.BaseActivity;

/**
 * Base of the live-room screens (live, replay, replay list): no action bar, and the volume keys set
 * the volume of the lesson being played rather than the ringer.
 */
public class LiveBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}

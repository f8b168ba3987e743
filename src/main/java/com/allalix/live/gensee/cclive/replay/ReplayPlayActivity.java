/*
 * Hosts replay playback. onCreate parses the course JSON extra, saves the music-stream volume and
 * wires up the ReplayRoomLayout. The room's back callback and the back key both end in exitRoom.
 * Pause and resume toggle the shared DWReplayCoreHandler paused flag and resume the room's video
 * view. onDestroy releases the room and restores the volume. A first-run gesture hint covers the
 * room until it is tapped.
 */
package com.allalix.live.gensee.cclive.replay;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.base.LiveBaseActivity;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.cclive.replay.view.ReplayRoomLayout;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.VolumeAndLightUtil;

import java.lang.reflect.Type;

public class ReplayPlayActivity extends LiveBaseActivity {

    private static final String TAG = "ReplayPlayActivity";

    private CourseInfo courseInfo;

    ConstraintLayout gestureLayout;
    TextView gestureText;

    ReplayRoomLayout roomLayout;

    View decorView;
    private long lastResumeTime;

    private int originalVolume = 0;

    /**
     * Back taps from the room layout are posted to the UI thread, because exitRoom touches views
     * and finishes the activity.
     */
    private ReplayRoomLayout.ReplayRoomStatusListener statusListener = new ReplayRoomLayout.ReplayRoomStatusListener() {
        @Override
        public void onBackClicked() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitRoom();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.cc_live_fragment_playback);

        String json = getIntent().getStringExtra("course_info");
        courseInfo = (CourseInfo) JsonUtils.fromJson(json, (Type) CourseInfo.class);

        // Captured before playback starts so onDestroy can restore the STREAM_MUSIC level the user
        // had on entry.
        originalVolume = VolumeAndLightUtil.getCurrentVolume(this);

        initViews();
    }

    /**
     * 引导窗口处理
     */
    private void setupGestureHint(){
        // While the cached flag is true the overlay shows. Tapping its text hides the overlay,
        // clears the flag so later launches skip the hint, then reveals the room's controls and
        // the speed guide.
        if(LivePref.isStudentCachedFlag()){
            gestureLayout.setVisibility(View.VISIBLE);
            gestureText.setOnClickListener(view ->{
                gestureLayout.setVisibility(View.GONE);
                LivePref.setBooleanFlag(false);
                roomLayout.showControls();
                roomLayout.showSpeedGuide();
            });
        }else{
            gestureLayout.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the room, then resets STREAM_MUSIC to the level saved in onCreate, with flags 0
        // so no volume panel appears.
        roomLayout.release();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DWReplayCoreHandler.setPaused(true);
    }

    private void exitRoom() {
        roomLayout.release();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The floating window is shown 200 ms after each resume, posted on the content view found
        // in initViews, which runs in onCreate before any onResume.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                roomLayout.showFloatingWindow();
            }
        }, 200);

        // Clears the paused flag that onPause set, then resumes the room's video view.
        DWReplayCoreHandler.setPaused(false);
        roomLayout.videoView.resume();

        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        exitRoom();
    }

    private void initViews() {
        // The views must be looked up before setupGestureHint runs, because it reads
        // gestureLayout, gestureText and roomLayout.
        decorView = getWindow().getDecorView().findViewById(android.R.id.content);
        roomLayout = (ReplayRoomLayout) findViewById(R.id.replay_room_layout);
        roomLayout.setReplayRoomStatusListener(statusListener);
        gestureLayout = (ConstraintLayout) findViewById(R.id.gestureCl);
        gestureText = (TextView) findViewById(R.id.gestureTv);

        setupGestureHint();


    }

}

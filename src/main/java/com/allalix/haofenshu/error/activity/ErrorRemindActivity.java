/*
 * Reminder screen that shows the configured review time and, if the matching AppConfig switches
 * are on, vibrates once and plays the default ringtone. Vibration and sound start in initViews and
 * are stopped in onDestroy. The review button opens the main screen on a set tab and closes this
 * one.
 */
package com.allalix.haofenshu.error.activity;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.utils.AppConfig;

/**
 * 错题提醒
 */

public class ErrorRemindActivity extends BaseActivity implements View.OnClickListener {

    private Button reviewButton;
    private TextView timeView;

    private Vibrator vibrator;
    private Ringtone ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_remind);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These fields stay null when their switch was off, hence the checks; stopping both here
        // keeps vibration and sound from going on after the screen is gone.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    private void initViews() {
        int hour = AppConfig.getRemindHour();
        int min = AppConfig.getRemindMinute();
        timeView = (TextView) findViewById(R.id.tv_time);
        // Hour and minute are zero-padded to two digits, e.g. hour 7 and minute 5 give 07:05.
        timeView.setText(String.format("%1$02d:%2$02d", hour, min));
        reviewButton = (Button) findViewById(R.id.btn_review);
        reviewButton.setOnClickListener(this);
        if (AppConfig.isRemindVibrationEnabled()) {
            // Vibrator patterns alternate off and on times in milliseconds, starting with a wait:
            // wait 100, buzz 400, wait 100, buzz 400. A repeat index of -1 plays the pattern only
            // once.
            long[] pattern = {100, 400, 100, 400};
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(pattern, -1);
        }
        if (AppConfig.isRemindRingtoneEnabled()) {
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
            ringtone.play();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_review:
                Intent intent = new Intent(ErrorRemindActivity.this, MainActivity.class);
                // Passes tab index 1 to MainActivity, and CLEAR_TOP removes any activities above
                // an existing MainActivity in the task.
                intent.putExtra("launch_tab_key", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}

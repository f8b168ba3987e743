/*
 * Full-screen reminder that shows the stored hour and minute and, depending on ExamPref, vibrates
 * and/or plays the default ringtone. It offers a button that opens ErrorSubjectListActivity and
 * closes this screen. Whichever of vibration and ringtone were started are stopped in onDestroy.
 */
package com.allalix.exam.error.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;

@Route(path = "/error/activity/ErrorRemindActivity")
public class ErrorRemindActivity extends BaseActivity implements View.OnClickListener {
    private TextView timeView;
    private Button reviewButton;
    private Ringtone ringtone;
    private Vibrator vibrator;

    private void setupReminder() {
        int hour = ExamPref.getRemindHour();
        int minute = ExamPref.getRemindMinute();
        timeView = (TextView) findViewById(R.id.tv_time);
        // Both values are zero-padded to two digits, e.g. hour 7 and minute 5 give "07:05".
        timeView.setText(String.format("%1$02d:%2$02d", hour, minute));
        reviewButton = (Button) findViewById(R.id.btn_review);
        reviewButton.setOnClickListener(this);
        boolean isVibratorOn = ExamPref.isRemindByVibrate();
        if (isVibratorOn) {
            // Millisecond durations, starting with a delay and then alternating on and off; -1 as
            // the repeat index plays the pattern once.
            long[] pattern = { 100, 400, 100, 400 };
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(pattern, -1);
        }
        boolean isSoundOn = ExamPref.isRemindBySound();
        if (isSoundOn) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            Context ctx = getApplicationContext();
            ringtone = RingtoneManager.getRingtone(ctx, uri);
            ringtone.play();
        }
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_review) {
            Intent intent = new Intent(this, ErrorSubjectListActivity.class);
            // CLEAR_TOP reuses an ErrorSubjectListActivity already in the task by closing the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ErrorRemindActivity.this.finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_remind);
        setupReminder();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Each check is needed because the vibrator and the ringtone are only created when their
        // preference is on.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}

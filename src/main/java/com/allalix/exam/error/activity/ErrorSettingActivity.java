/*
 * Lets the user set up the wrong-question reminder: daily, weekly or off, with or without sound
 * and vibration, and at what time. initViews copies the stored settings from ExamPref into fields
 * and views. Each tap in onClick, or OK in the time dialog, writes the changed setting back to
 * ExamPref. Changes of type or time then call ErrorUtils.scheduleRemind, so the pref is always
 * written before scheduling. The sound and vibrate toggles only store their flag and do not
 * reschedule.
 */
package com.allalix.exam.error.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorUtils;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.dialog.YxAlertDialog;

import java.util.Calendar;
import java.util.TimeZone;

@Route(path = "/error/activity/ErrorSettingActivity")
public class ErrorSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the values passed to ExamPref.setRemindType and read back through
     * ExamPref.getRemindType.
     */
    public final static int SILENT = 0;
    public final static int EVERYDAY = 1;
    public final static int EVERYWEEK = 2;

    /**
     * Snapshot of the stored settings taken in initViews; remindHour and remindMinute are later
     * overwritten by the time dialog and its wheel listener.
     */
    private int remindHour, remindMinute, remindType;
    private boolean ringEnabled, shakeEnabled;
    private LinearLayout remindTypeLayout;
    private RadioGroup remindRadioGroup;
    private CheckBox ringCheckBox, shakeCheckBox;
    private TextView remindTimeText;

    /**
     * Listeners sit on the rl_ row layouts, so a tap anywhere on a row acts, and the radio buttons
     * and checkboxes only show state. A stored type other than 0, 1 or 2 matches no case, which
     * leaves no radio button checked and the type layout visible.
     */
    private void initViews() {
        remindHour = ExamPref.getRemindHour();
        remindMinute = ExamPref.getRemindMinute();
        remindType = ExamPref.getRemindType();
        ringEnabled = ExamPref.isRemindBySound();
        shakeEnabled = ExamPref.isRemindByVibrate();

        findViewById(R.id.rl_remind_everyday).setOnClickListener(this);
        findViewById(R.id.rl_remind_everyweek).setOnClickListener(this);
        findViewById(R.id.rl_remind_silent).setOnClickListener(this);
        findViewById(R.id.rl_ring).setOnClickListener(this);
        findViewById(R.id.rl_shake).setOnClickListener(this);
        findViewById(R.id.rl_remind_time).setOnClickListener(this);

        remindTypeLayout = (LinearLayout) findViewById(R.id.ll_remind_type);
        remindRadioGroup = (RadioGroup) findViewById(R.id.rg_remind);
        switch (remindType) {
            case EVERYDAY:
                remindRadioGroup.check(R.id.rb_everyday);
                break;
            case EVERYWEEK:
                remindRadioGroup.check(R.id.rb_everyweek);
                break;
            case SILENT:
                remindRadioGroup.check(R.id.rb_silent);
                // Silent mode hides the type options layout; the daily and weekly taps in onClick
                // show it again.
                remindTypeLayout.setVisibility(View.GONE);
                break;
        }

        ringCheckBox = (CheckBox) findViewById(R.id.cb_ring);
        ringCheckBox.setChecked(ringEnabled);

        shakeCheckBox = (CheckBox) findViewById(R.id.cb_shake);
        shakeCheckBox.setChecked(shakeEnabled);

        remindTimeText = (TextView) findViewById(R.id.tv_remind_time);
        // Zero-padded to two digits, so hour 7 and minute 5 show as 07:05.
        remindTimeText.setText(String.format("%1$02d:%2$02d", remindHour, remindMinute));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_remind_everyday) {
            remindTypeLayout.setVisibility(View.VISIBLE);
            remindRadioGroup.check(R.id.rb_everyday);
            // The stored value is the EVERYDAY constant. The pref is written before ErrorUtils.scheduleRemind
            // runs, the same order as in the silent and weekly branches and the time dialog.
            ExamPref.setRemindType(1);
            ErrorUtils.scheduleRemind(this);
        } else if (id == R.id.rl_remind_everyweek) {
            remindTypeLayout.setVisibility(View.VISIBLE);
            remindRadioGroup.check(R.id.rb_everyweek);
            ExamPref.setRemindType(2);
            ErrorUtils.scheduleRemind(this);
        } else if (id == R.id.rl_remind_silent) {
            remindTypeLayout.setVisibility(View.GONE);
            remindRadioGroup.check(R.id.rb_silent);
            ExamPref.setRemindType(0);
            ErrorUtils.scheduleRemind(this);
        } else if (id == R.id.rl_ring) {
            // The checkbox is toggled first and its new state is what gets stored, so the view and
            // the pref stay in step without reading the pref back.
            ringCheckBox.toggle();
            ExamPref.setRemindBySound(ringCheckBox.isChecked());
        } else if (id == R.id.rl_shake) {
            shakeCheckBox.toggle();
            ExamPref.setRemindByVibrate(shakeCheckBox.isChecked());
        } else if (id == R.id.rl_remind_time) {
            showTimePickerDialog("请选择提醒时间");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_setting);
        initViews();
        setEventId("ctb_fxrwsz_self_in");
    }

    private void showTimePickerDialog(String title) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setTitle(title);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        remindHour = ExamPref.getRemindHour();
        remindMinute = ExamPref.getRemindMinute();
        // -1 for both hour and minute means no time has been saved yet. The picker then starts at
        // the current time in GMT+8, whatever the device zone is. If only one of the two is -1,
        // the stored values are used as they are.
        if (remindHour == -1 && remindMinute == -1) {
            remindHour = calendar.get(Calendar.HOUR_OF_DAY);
            remindMinute = calendar.get(Calendar.MINUTE);
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_remind_time, null);

        TimePicker picker = (TimePicker) view.findViewById(R.id.timePicker);
        // 24-hour mode lets the picker take the 0 to 23 hour from the prefs or from HOUR_OF_DAY
        // directly.
        picker.setIs24HourView(true);
        picker.setCurrentHour(remindHour);
        picker.setCurrentMinute(remindMinute);
        // Every wheel change writes straight into the fields; the next dialog reads the saved time
        // again, so a cancelled pick is not kept.
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                remindHour = hour;
                remindMinute = minute;
            }
        });
        builder.setView(view);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On OK, the shown text, both prefs and the schedule are updated from the values
                // the wheel listener last set. Cancel has a null listener and only closes the
                // dialog, leaving the prefs untouched.
                remindTimeText.setText(String.format("%1$02d:%2$02d", remindHour, remindMinute));
                ExamPref.setRemindHour(remindHour);
                ExamPref.setRemindMinute(remindMinute);
                ErrorUtils.scheduleRemind(ErrorSettingActivity.this);
            }
        }).setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }
}

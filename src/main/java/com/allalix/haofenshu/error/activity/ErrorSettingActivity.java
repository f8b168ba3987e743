/*
 * Shows and edits reminder settings: how often to remind (never, daily or weekly), ring and shake
 * switches, and a reminder time. On create, each value is read from AppConfig into fields and
 * views. Every click handler writes its new value straight back to AppConfig, and a change of
 * frequency or time is followed by a call to ScoreFormatter.refreshRemind. The time is chosen in a
 * 24-hour TimePicker dialog; its picks are held in the hour and minute fields and saved only when
 * OK is pressed.
 */
package com.allalix.haofenshu.error.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.ui.dialog.ConfirmDialog;

import java.util.Calendar;
import java.util.TimeZone;

public class ErrorSettingActivity extends BaseActivity implements View.OnClickListener{

  /**
   * Frequency codes stored through AppConfig.setRemindType and mapped to the rb_silent,
   * rb_everyday and rb_everyweek radio buttons; silent also hides the ll_remind_type section.
   */
  public static final int REMIND_SILENT = 0;
  public static final int REMIND_EVERYDAY = 1;
  public static final int REMIND_EVERYWEEK = 2;

  private TitleView titleView;

  private CheckBox ringCheckBox;
  private CheckBox shakeCheckBox;
  private TextView remindTimeText;

  private LinearLayout remindTypeLayout;
  private RadioGroup remindGroup;

  /**
   * Hour and minute of the reminder, where -1 in both means no time is stored; while the time
   * dialog is open they follow the picker, so they can differ from the stored values until OK is
   * pressed.
   */
  private int hour;
  private int minute;
  private int remindType;
  private boolean ringEnabled;
  private boolean shakeEnabled;

  private final String TAG = ErrorSettingActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_error_setting);

    titleView = (TitleView) findViewById(R.id.title);
    titleView.setLeftButton(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
      @Override
      public void onLeftClick(View v) {
        finish();
      }
    });
    titleView.setStyle(1);
    titleView.setTitle(R.string.error_setting);

    initViews();

    logPageEvent("ctb_fxrwsz_self_in");
  }

  private void initViews() {
    // These copies of the stored settings are only used here to set up the views; later clicks
    // update AppConfig and the views directly, not these fields, except for hour and minute.
    hour = AppConfig.getRemindHour();
    minute = AppConfig.getRemindMinute();
    remindType = AppConfig.getRemindType();
    ringEnabled = AppConfig.isRingEnabled();
    shakeEnabled = AppConfig.isShakeEnabled();

    findViewById(R.id.rl_remind_everyday).setOnClickListener(this);
    findViewById(R.id.rl_remind_everyweek).setOnClickListener(this);
    findViewById(R.id.rl_remind_silent).setOnClickListener(this);
    findViewById(R.id.rl_ring).setOnClickListener(this);
    findViewById(R.id.rl_shake).setOnClickListener(this);
    findViewById(R.id.rl_remind_time).setOnClickListener(this);
    remindTypeLayout = (LinearLayout) findViewById(R.id.ll_remind_type);
    remindGroup = (RadioGroup) findViewById(R.id.rg_remind);
    // A stored type outside 0..2 matches no case, so no radio button is checked and the type
    // section keeps its layout visibility.
    switch (remindType) {
      case REMIND_SILENT:  //不提醒
        remindGroup.check(R.id.rb_silent);
        remindTypeLayout.setVisibility(View.GONE);
        break;
      case REMIND_EVERYDAY: //每天提醒
        remindGroup.check(R.id.rb_everyday);
        break;
      case REMIND_EVERYWEEK: //每周提醒
        remindGroup.check(R.id.rb_everyweek);
        break;
    }
    ringCheckBox = (CheckBox) findViewById(R.id.cb_ring);
    ringCheckBox.setChecked(ringEnabled);
    shakeCheckBox = (CheckBox) findViewById(R.id.cb_shake);
    shakeCheckBox.setChecked(shakeEnabled);
    remindTimeText = (TextView) findViewById(R.id.tv_remind_time);
    // The label is filled in unless both parts are still -1, in which case it keeps its layout
    // text; for example, 7 and 5 become "07:05".
    if (hour != -1 || minute != -1) {
      remindTimeText.setText(String.format("%1$02d:%2$02d", hour, minute));
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Each frequency row updates the views, stores the new type and only then calls
      // refreshRemind, so the call runs with the new type already saved.
      case R.id.rl_remind_everyday: {  //每天提醒
        remindTypeLayout.setVisibility(View.VISIBLE);
        remindGroup.check(R.id.rb_everyday);
        AppConfig.setRemindType(REMIND_EVERYDAY);
        ScoreFormatter.refreshRemind(this);
      }
        break;
      case R.id.rl_remind_everyweek: {  //每周提醒
        remindTypeLayout.setVisibility(View.VISIBLE);
        remindGroup.check(R.id.rb_everyweek);
        AppConfig.setRemindType(REMIND_EVERYWEEK);
        ScoreFormatter.refreshRemind(this);
      }
        break;
      case R.id.rl_remind_silent: {  //不提醒
        remindTypeLayout.setVisibility(View.GONE);
        remindGroup.check(R.id.rb_silent);
        AppConfig.setRemindType(REMIND_SILENT);
        ScoreFormatter.refreshRemind(this);
      }
        break;
      case R.id.rl_ring: {
        // Toggle first, then store the box's new state, so the stored flag matches what the box
        // now shows.
        ringCheckBox.toggle();
        AppConfig.setRingEnabled(ringCheckBox.isChecked());
      }
        break;
      case R.id.rl_shake: {
        shakeCheckBox.toggle();
        AppConfig.setShakeEnabled(shakeCheckBox.isChecked());
      }
        break;
      case R.id.rl_remind_time: { //选择提醒时间
        showTimePickerDialog("请选择提醒时间");
      }
        break;
      default:
        break;
    }
  }

  private void showTimePickerDialog(String title) {
    ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
    builder.setTitle(title);
    // Fallback clock for the picker's starting position, read in the fixed GMT+8 zone rather than
    // the device's zone.
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    // Reloading the stored time discards any picker values left over from an earlier cancelled
    // dialog; when both are -1 nothing is stored, so the picker starts at the current GMT+8 time.
    hour = AppConfig.getRemindHour();
    minute = AppConfig.getRemindMinute();
    if (hour == -1 && minute == -1) {
      hour = c.get(Calendar.HOUR_OF_DAY);
      minute = c.get(Calendar.MINUTE);
    }
    View layout = LayoutInflater.from(this).inflate(R.layout.dialog_remind_time, null);
    TimePicker picker = (TimePicker) layout.findViewById(R.id.timePicker);
    picker.setIs24HourView(true);
    picker.setCurrentHour(hour);
    picker.setCurrentMinute(minute);
    // Every picker change is copied into the fields, and the OK handler reads these fields rather
    // than the picker itself.
    picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
      @Override
      public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
        hour = hourOfDay;
        minute = minuteOfHour;
      }
    });
    builder.setView(layout);
    // Only OK updates the label, stores hour and minute and refreshes the reminder; cancel leaves
    // AppConfig untouched.
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        remindTimeText.setText(String.format("%1$02d:%2$02d", hour, minute));
        AppConfig.setRemindHour(hour);
        AppConfig.setRemindMinute(minute);
        ScoreFormatter.refreshRemind(ErrorSettingActivity.this);
      }
    }).setNegativeButton(android.R.string.cancel, null);
    builder.create().show();
  }

}

/*
 * Shows attendance statistics for one live lesson. The course id and meeting key from the intent
 * are used to request StatInfo, and on a successful, non-empty result the time in the room and
 * five activity counts are written into views bound by ButterKnife.
 */
package com.allalix.live.gensee.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.StatInfo;

/**
 * 直播课时统计
 */
public class LiveCourseCountActivity extends BaseActivity {
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_MTG_KEY = "mtgKey";
    @BindView(R.id.iv_left_yellow_mark_icon_1)
    ImageView mIvLeftYellowMarkIcon1;
    @BindView(R.id.tv_live_teacher_question_count)
    TextView mTvLiveTeacherQuestionCount;
    @BindView(R.id.tv_live_student_complete_count)
    TextView mTvLiveStudentCompleteCount;
    @BindView(R.id.iv_left_yellow_mark_icon)
    ImageView mIvLeftYellowMarkIcon;
    @BindView(R.id.tv_live_handsup_count)
    TextView mTvLiveHandsupCount;
    @BindView(R.id.tv_live_voice_count)
    TextView mTvLiveVoiceCount;
    @BindView(R.id.tv_live_disscus_speak_count)
    TextView mTvLiveDisscusSpeakCount;
    @BindView(R.id.tv_live_room_time)
    TextView mTvLiveRoomTime;
    private String courseId;
    private String mtgKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengEvent.onEvent(this, "zbk_ktbxtj_self_in");
        setContentView(R.layout.activity_live_course_count);
        ButterKnife.bind(this);
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        mtgKey = getIntent().getStringExtra(EXTRA_MTG_KEY);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // The request is registered with addDisposable. A null result, a failed result or missing
        // data leaves the views at their layout defaults.
        addDisposable(new LiveTask().getStatistics(courseId, mtgKey)
                .subscribeWith(new YxSubscriber<YxHttpResult<StatInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<StatInfo> result) {
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            showAttendance(result.getData());
                        }
                    }
                }));
    }

    public void showAttendance(StatInfo statInfo) {
        // Attendance time is in milliseconds. For example, 125000 gives 2 minutes and 5 seconds,
        // shown as "2分05秒". Minutes are not wrapped into hours, so 3725000 shows as "62分05秒".
        int minute = statInfo.getAttendanceTime() / 60000;
        int secondLong = statInfo.getAttendanceTime() / 1000 % 60;

        String secondText;
        // 计算秒数
        if (secondLong == 0) {
            secondText = "00";
        } else if (secondLong > 0 && secondLong < 10) {
            secondText = "0" + secondLong;
        } else {
            secondText = secondLong + "";
        }
        mTvLiveRoomTime.setText(minute + "分" + secondText + "秒");
        mTvLiveTeacherQuestionCount.setText(String.valueOf(statInfo.getTeacherQuestionCount()));
        mTvLiveStudentCompleteCount.setText(String.valueOf(statInfo.getStudentCompleteCount()));
        mTvLiveHandsupCount.setText(String.valueOf(statInfo.getHandsupCount()));
        mTvLiveVoiceCount.setText(String.valueOf(statInfo.getVoiceCount()));
        mTvLiveDisscusSpeakCount.setText(String.valueOf(statInfo.getDiscussSpeakCount()));
    }
}

/*
 * Shows one session of a live course and keeps its replay button and stats entry up to date.
 * onCreate reads the outline, teacher, course id, limit flag and a time offset, and sets
 * currentTime to the device clock plus that offset. It then fills the labels, wires the listeners
 * and starts a one-second ticker. The ticker advances currentTime itself and rewires the listeners
 * once the session is near its start or has ended. On each resume LiveHelper is asked for the
 * replay state, and its callbacks set replayMode and the params that the replay button's click
 * handler dispatches on.
 */
package com.allalix.live.gensee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.utils.LiveHelper;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxButton;
import com.allalix.ui.YxListItem;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;
import com.allalix.yxrequest.lives.entity.ReplayParam;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 直播课课节详情页
 */
public class CourseSessionDetailActivity extends BaseActivity {
    /**
     * Intent keys for the course id, the serialized outline and teacher, the limit flag and a time
     * offset in milliseconds added to the device clock.
     */
    public static final String EXTRA_COURSEID = "extra_courseid";
    public static final String EXTRA_OUTLINE = "extra_outline";
    public static final String EXTRA_TEACHER = "extra_teacher";
    public static final String EXTRA_IS_LIMIT = "extra_is_limit";
    public static final String EXTRA_TIME = "extra_time";

    @BindView(R.id.tv_course_session_title)
    TextView mTvCourseSessionTitle;
    @BindView(R.id.tv_course_session_date)
    TextView mTvCourseSessionDate;
    @BindView(R.id.tv_course_session_week)
    TextView mTvCourseSessionWeek;
    @BindView(R.id.tv_course_session_teacher_name)
    TextView mTvCourseSessionTeacherName;
    @BindView(R.id.tv_course_session_time)
    TextView mTvCourseSessionTime;
    @BindView(R.id.item_course_playback)
    YxButton mItemCoursePlayback;
    @BindView(R.id.item_course_display_count)
    YxListItem mItemCourseDisplayCount;

    private String courseId;
    private CourseOutline outline;
    private LiveTeacher teacher;
    private boolean limited;

    /**
     * Starts as the device clock plus EXTRA_TIME, then grows by 1000 per tick and is not read from
     * the clock again.
     */
    private long currentTime;
    private String replayTip;
    /**
     * Stays false until a LiveHelper callback runs, and until then replay button clicks do
     * nothing.
     */
    private boolean replayReady;
    private List<ReplayParam.Param> playbackParams;
    private ReplayParam.Param singleReplayParam;
    private LiveHelper liveHelper;

    //回放按钮的点击行为，由LiveReplaystateCallBack设置
    private int replayMode = 0;
    private long lastResumeTime;

    /**
     * Needs outline and teacher to be non-null. It wires the listeners and starts the ticker
     * before filling the labels.
     */
    private void updateViews() {
        setupListeners();
        startCountdown();
        mTvCourseSessionTitle.setText(outline.getName());
        mTvCourseSessionDate.setText(DateUtils.formatTime(outline.getStartTime(), "MM月dd日"));
        // Prefixes the weekday from DateUtils with "周".
        mTvCourseSessionWeek.setText("周" + DateUtils.getWeekDay(outline.getStartTime()));
        mTvCourseSessionTeacherName.setText(teacher.getLiveTeacherName());
        // Shows the time range as "HH:mm-HH:mm", using the outline's start and end times.
        mTvCourseSessionTime.setText(DateUtils.formatTime(outline.getStartTime(), "HH:mm") + "-" + DateUtils.formatTime(outline.getEndTime(), "HH:mm"));
    }

    /**
     * The ticker calls this again on passing ticks, so it replaces both click listeners instead of
     * adding new ones, and checks the time windows again each call.
     */
    private void setupListeners() {
        mItemCoursePlayback.setOnClickListener(v -> {
            // Modes as set by the callbacks: 0 toasts replayTip, 1 shows the tip dialog, 2 shows
            // the offline toast for one param, 3 opens the list, 4 logs into one replay, and 5
            // opens the CC list.
            if (replayReady) {
                switch (replayMode) {
                    case 0:
                        //0：提示replayTip
                        UmengEvent.onEvent(this, "course_kjxq_Bwschf");
                        ToastUtils.showToast(this, replayTip);
                        break;
                    case 1:
                        liveHelper.showPlaybackTipDialog(this);
                        break;
                    case 2:
                        UmengEvent.onEvent(this, "course_kjxq_Bgkkchf");
                        liveHelper.showReplayOfflineToast(this, buildCourseInfo(), singleReplayParam);
                        break;
                    case 3:
                        UmengEvent.onEvent(this, "course_kjxq_Bgkkchf");
                        liveHelper.openPlaybackList(this, buildCourseInfo(), playbackParams);
                        break;
                    case 4:
                        UmengEvent.onEvent(this, "course_kjxq_Bgkkchf");
                        liveHelper.loginReplay(this, singleReplayParam, buildCourseInfo());
                        break;
                    case 5:
                        UmengEvent.onEvent(this, "course_kjxq_Bgkkchf");
                        liveHelper.openPlaybackListForCCLive(this, buildCourseInfo(), playbackParams);
                        break;
                }
            }
        });
        // Example with start 12:00 and end 13:00: at 11:45 the start is over ten minutes away
        // (first branch); at 11:55 it is not, but the end is still ahead (second branch); at 13:01
        // the third branch enables the stats entry.
        if (outline.getStartTime() > currentTime + 10 * 60 * 1000) {//直播未开始，未进入十分钟直播间
            mItemCourseDisplayCount.setOnClickListener(null);
            mItemCourseDisplayCount.setRightText("将在课后生成");
        } else if (outline.getEndTime() > currentTime) {//直播尚未结束
            mItemCourseDisplayCount.setOnClickListener(null);
            mItemCourseDisplayCount.setRightText("将在课后生成");
        } else {
            // Opens the stats page with the course id and the session's mtgKey.
            mItemCourseDisplayCount.setOnClickListener(v -> {
                Intent intent = new Intent(this, LiveCourseCountActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("mtgKey", outline.getMtgKey());
                startActivity(intent);
            });
            mItemCourseDisplayCount.setRightText("");
        }
    }


    /**
     * Ticks every second; the filter adds 1000 to currentTime on every tick, even ticks it drops,
     * and passes only within ten minutes of the start or after the end.
     */
    private void startCountdown() {
        // Registers the subscription with the base activity's disposables.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS)
                .compose(YxSchedulers.ioToMain())
                .filter((Predicate<Long>) tick -> {
                    currentTime += 1000;
                    return outline.getEndTime() <= currentTime || outline.getStartTime() <= currentTime + 10 * 60 * 1000;
                })
                .subscribeWith(new YxSubscriber<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        // Once the end is reached the subscriber disposes itself, but still
                        // rewires the listeners this time so the stats entry becomes clickable.
                        if (outline.getEndTime() <= currentTime) {
                            dispose();
                        }
                        setupListeners();
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_session_detail);
        ButterKnife.bind(this);
        // Both extras must be present, because updateViews dereferences them right away.
        outline = (CourseOutline) getIntent().getSerializableExtra(EXTRA_OUTLINE);
        teacher = (LiveTeacher) getIntent().getSerializableExtra(EXTRA_TEACHER);
        courseId = getIntent().getStringExtra(EXTRA_COURSEID);
        // -1 means the extra is absent; applyLimit is skipped and limited keeps false.
        int isLimit = getIntent().getIntExtra(EXTRA_IS_LIMIT, -1);
        if (isLimit != -1) {
            applyLimit(isLimit);
        }
        long time = getIntent().getLongExtra(EXTRA_TIME, 0L);
        // Example: an offset of 5000 puts currentTime five seconds ahead of the device clock.
        currentTime = System.currentTimeMillis() + time;
        updateViews();
        // Created after updateViews; the replay click reaches liveHelper only after replayReady is
        // true, and only these callbacks set it.
        liveHelper = new LiveHelper(getRxManager(), new LiveHelper.LiveReplaystateCallBack() {
            @Override
            public void onReplayParamListProvider2(List<ReplayParam.Param> params) {
                replayReady = true;
                replayMode = 3;
                playbackParams = params;
            }

            @Override
            public void onReplayParamListProvider4(List<ReplayParam.Param> params) {
                replayReady = true;
                replayMode = 5;
                playbackParams = params;
            }

            @Override
            public void onReplayParamProvider2(ReplayParam.Param param) {
                replayReady = true;
                replayMode = 2;
                singleReplayParam = param;
            }

            @Override
            public void onReplayParamProvider4(ReplayParam.Param param) {
                replayReady = true;
                replayMode = 4;
                singleReplayParam = param;
            }

            @Override
            public void onReplayUnavailable() {
                replayReady = true;
                replayMode = 1;
            }

            // Sets replayReady last, after mode 0 and the tip, so a click shows this tip. It also
            // gives the button its disabled text, colour and background.
            @Override
            public void onReplayError(String tip) {
                replayMode = 0;
                replayTip = tip;
                replayReady = true;
                mItemCoursePlayback.setText("回放还未生成");
                mItemCoursePlayback.setTextColor(getResources().getColor(R.color.r06));
                mItemCoursePlayback.setBackgroundResource(R.drawable.yx_b21_unenable_bg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks for the replay state again on every resume, so the callbacks can change replayMode
     * after the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        liveHelper.requestReplayWithCallback(this, buildCourseInfo());
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Values 1 and 3 give false, and any other value, e.g. 0 or 2, gives true.
     */
    private void applyLimit(int isLimit) {
        limited = isLimit != 1 && isLimit != 3;
    }

    /**
     * Builds a new CourseInfo on each call from the course id and the outline's mtgKey and name.
     */
    private CourseInfo buildCourseInfo() {
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setCourseId(courseId);
        courseInfo.setMtgKey(outline.getMtgKey());
        courseInfo.setName(outline.getName());
        return courseInfo;
    }

}

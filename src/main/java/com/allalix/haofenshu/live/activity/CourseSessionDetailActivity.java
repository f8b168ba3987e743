/*
 * Shows one lesson of a live course and controls its enter-live and replay actions. The clock
 * starts as device time plus the offset passed in EXTRA_TIME, and a one-second countdown advances
 * it. The countdown re-evaluates the replay entry once the lesson is within 10 minutes of
 * starting, or has ended. A LiveHelper queries replay availability on every onResume and records
 * the outcome as replayState, which the playback click reads to choose a toast, a no-replay
 * notice, direct playback or a picker.
 */
package com.allalix.haofenshu.live.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityCourseSessionDetailBinding;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.utils.LiveHelper;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;
import com.allalix.yxrequest.lives.entity.ReplayParam;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 课节详情页面
 */

public class CourseSessionDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_OUTLINE = "extra_outline";
    public static final String EXTRA_TEACHER = "extra_teacher";
    public static final String EXTRA_COURSE_ID = "extra_courseid";
    public static final String EXTRA_IS_LIMIT = "extra_is_limit";
    public static final String EXTRA_TIME = "extra_time";

    private CourseOutline outline;
    private LiveTeacher teacher;
    private String replayId;
    private String courseId;
    /**
     * Milliseconds since the epoch. It is the offset from EXTRA_TIME plus the device clock, then
     * advanced by 1000 each second.
     */
    private long currentTime; //网校当前时间(距离1970年的毫秒数)
    private boolean isNotReplayType;
    private ActivityCourseSessionDetailBinding binding;
    /**
     * Set by the replay callbacks: 0 not generated yet, 1 no replay, 2 a single replay, 3 several
     * replays.
     */
    private int replayState = 0;
    /**
     * Stays false until the first replay query answers, and until then playback clicks are
     * ignored.
     */
    private boolean replayAvailable;

    private List<ReplayParam.Param> replayList;
    private ReplayParam.Param selectedReplay;
    private LiveHelper liveHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_session_detail);

        setPageName("");
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClick);

        outline = (CourseOutline) getIntent().getSerializableExtra(EXTRA_OUTLINE);
        teacher = (LiveTeacher) getIntent().getSerializableExtra(EXTRA_TEACHER);
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        int isLimit = getIntent().getIntExtra(EXTRA_IS_LIMIT, -1);
        // -1 means the extra was absent, and the flag then keeps its default of false.
        if (isLimit != -1) {
            setLimitFlag(isLimit);
        }

        // EXTRA_TIME is added to the device clock, so the caller passes the offset between the
        // server and the device clock.
        currentTime = getIntent().getLongExtra(EXTRA_TIME, 0L)
                + System.currentTimeMillis();

        setupViews();

        // Each callback sets replayAvailable and a replayState; the not-ready case also stores the
        // id, which a later click shows in a toast, and greys out the enter button.
        liveHelper = new LiveHelper(getActivity(), new LiveHelper.ReplayCallback() {
            @Override
            public void onReplayNotReady(String replayid) {
                replayState = 0;
                replayId = replayid;
                replayAvailable = true;
                binding.btnIntoLive.setText("回放还未生成");
                binding.btnIntoLive.setTextColor(getResources().getColor(R.color.r06));
                binding.btnIntoLive.setBackgroundResource(R.drawable.yx_b21_unenable_bg);

            }

            @Override
            public void onNoReplay() {
                replayAvailable = true;
                replayState = 1;

            }

            @Override
            public void onSingleReplay(ReplayParam.Param param) {
                replayAvailable = true;
                replayState = 2;
                selectedReplay = param;
            }

            @Override
            public void onMultipleReplays(List<ReplayParam.Param> paramList) {
                replayAvailable = true;
                replayState = 3;
                replayList = paramList;
            }
        });

    }

    private void onBackClick(View v) {
        finish();
    }

    private void setupViews() {
        updateReplayStatus();
        startCountdown();

        binding.setOutline(outline);
        binding.setTeacher(teacher);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Queries on every resume, so returning to the screen picks up a replay generated in the
        // meantime.
        liveHelper.queryReplay(this, buildCourseInfo());
    }

    private void setLimitFlag(int flag) {
        // Flags 1 and 3 mark a replay-capable lesson, and any other value marks it as not.
        if (flag == 1 || flag == 3) {
            isNotReplayType = false;
        } else {
            isNotReplayType = true;
        }
    }

    private void updateReplayStatus() {
        binding.btnIntoLive.setOnClickListener(this);
        // Playback is only clickable once the lesson has ended. Before that, whether it starts
        // more than 10 minutes (600000 ms) from now or is still running, it shows the same "after
        // class" text.
        if (outline.getStartTime() > currentTime + 10 * 60 * 1000) {
            //距开课还有10分钟以上
            binding.itemCoursePlayback.setOnClickListener(null);
            binding.itemCoursePlayback.setRightText("将在课后生成");
        } else if (outline.getEndTime() > currentTime) {
            //课节还未结束
            binding.itemCoursePlayback.setOnClickListener(null);
            binding.itemCoursePlayback.setRightText("将在课后生成");
        } else {
            binding.itemCoursePlayback.setOnClickListener(this);
            binding.itemCoursePlayback.setRightText("");
        }
    }


    /**
     * 开始计时
     */
    private void startCountdown() {
        // Each tick that passes the filter re-evaluates the playback item, and the subscription
        // stops itself on the first tick after the lesson ends.
        addSubscription(Observable.interval(1, TimeUnit.SECONDS)
                .filter(this::onCountdownTick)
                .compose(ObservableTransformers.applySchedulers())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onResult(Long aLong) {
                        if (outline.getEndTime() <= currentTime) {
                            unsubscribe();
                        }
                        updateReplayStatus();
                    }
                }));
    }

    private Boolean onCountdownTick(Long aLong) {
        currentTime += 1000;
        Logger.d("---mCurrentTime:" + currentTime + " isMainThread:" + isMainThread());
        // Ticks pass once the clock is within 10 minutes of the start, or the lesson has ended.
        // For a start at T, this is from T − 600000 ms onward.
        return outline.getEndTime() <= currentTime || outline.getStartTime() <= currentTime + 10 * 60 * 1000;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_into_live:
                liveHelper.enterLive(this, buildCourseInfo(), "click_online_tutor_my_course_class_enter");
                break;
            case R.id.item_course_playback:
                Logger.i("");
                // Returns without action until LiveHelper has reported a replay state.
                if (!replayAvailable) {
                    //没有回放直接返回
                    return;
                }

                switch (replayState) {
                    case 0:
                        ToastUtils.show(this, replayId);
                        break;
                    case 1:
                        liveHelper.showNoReplay(this);
                        break;
                    case 2:
                        liveHelper.playReplay(this, buildCourseInfo(), selectedReplay);
                        break;
                    case 3:
                        liveHelper.selectReplay(this, buildCourseInfo(), replayList);
                        break;
                }
                break;
            case R.id.item_course_display_count:
                MobclickAgent.onEvent(this, "click_online_tutor_my_course_class_performance_statistics");
                Intent intent = new Intent(this, LiveCourseCountActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("mtgKey", outline.getMtgKey());
                startActivity(intent);
                break;
        }
    }

    /**
     * Built fresh for each call from the course id and the outline's meeting key and name.
     */
    private CourseInfo buildCourseInfo() {
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setCourseId(courseId);
        courseInfo.setMtgKey(outline.getMtgKey());
        courseInfo.setName(outline.getName());
        return courseInfo;
    }
}

package com.allalix.haofenshu.live.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.LiveCourseCountBinding;
import com.allalix.haofenshu.live.presenter.LiveCourseContract;
import com.allalix.haofenshu.live.presenter.LiveOrderPresenter;
import com.allalix.yxrequest.lives.entity.StatInfo;

/**
 * 直播课时统计
 */
public class LiveCourseCountActivity extends BaseActivity implements LiveCourseContract.CourseCountView {
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_MTG_KEY = "mtgKey";
    private LiveCourseCountBinding binding;
    private String courseId;
    private String mtgKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("zbk_ktbxtj_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_course_count);
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        mtgKey = getIntent().getStringExtra(EXTRA_MTG_KEY);
        binding.titleBar.setOnLeftButtonClickListener(this::onCloseClicked);
        LiveOrderPresenter presenter = new LiveOrderPresenter(this);
        presenter.loadAttendance(courseId, mtgKey);
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void showAttendance(StatInfo statInfo) {
        int minute = statInfo.getAttendanceTime() / 60000;
        int secondLong = statInfo.getAttendanceTime() % 60;

        String secondText;
        // 计算秒数
        if (secondLong == 0) {
            secondText = "00";
        } else if (secondLong > 0 && secondLong < 10) {
            secondText = "0" + secondLong;
        } else {
            secondText = secondLong + "";
        }
        binding.attendanceText.setText(minute + "分" + secondText + "秒");
        binding.setStatInfo(statInfo);
    }
}

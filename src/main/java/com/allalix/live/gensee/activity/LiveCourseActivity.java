package com.allalix.live.gensee.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.fragment.LiveFragment;

/**
 * The live course screen the home tab's course entry opens: it holds the live course list
 * (LiveFragment) in its one container.
 */
@Route(path = "/live/activity/LiveCourseActivity")
public class LiveCourseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_live_course);
        // On a restore the fragment manager brings the list back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.live_course_container, new LiveFragment())
                    .commit();
        }
    }
}

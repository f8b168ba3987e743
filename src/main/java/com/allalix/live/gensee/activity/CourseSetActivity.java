/*
 * Lists one page of live courses for a status and a grade read from the launching intent. onCreate
 * reads both extras, sets the title by status, and builds the list with its adapter before it
 * calls loadCourses, because showCourses needs the adapter and the empty view. loadCourses picks
 * the past or the free request and keeps the progress shown until the request ends. Every outcome
 * (success, server failure or error) goes through showCourses, which replaces the list and shows
 * or hides the empty view.
 */
package com.allalix.live.gensee.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.CourseSetListAdapter;
import com.allalix.live.gensee.fragment.LiveFragment;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * A set of live courses of the grade chosen on the live tab: the free courses
 * ({@link LiveFragment#COURSE_SET_STATUS} 1) or the past selection (2). A course opens its
 * introduction.
 */
public class CourseSetActivity extends BaseActivity {

    /**
     * Any status other than STATUS_PAST gets the free title and the free request, but the raw
     * value still goes to the adapter.
     */
    public static final int STATUS_FREE = 1;
    public static final int STATUS_PAST = 2;
    /** The free courses are of course type 103, as on the live tab. */
    private static final int FREE_COURSE_TYPE = 103;
    /**
     * Only the first page is requested (offset 0, 50 courses), and nothing loads more.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * The activity owns this list, and the adapter gets a copy of it on each showCourses.
     */
    private final List<LiveSubjectInfo> courses = new ArrayList<>();
    private CourseSetListAdapter adapter;
    private View emptyView;
    private int status;
    private String gradeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_course_set);
        status = getIntent().getIntExtra(LiveFragment.COURSE_SET_STATUS, STATUS_FREE);
        gradeKey = gradeKey(getIntent().getStringExtra(LiveFragment.GRADE));

        YxTitleBar1a titleBar = findViewById(R.id.title);
        titleBar.setTitle(status == STATUS_PAST ? "往期精选" : "免费课程");
        titleBar.getLeftView().setOnClickListener(v -> finish());

        emptyView = findViewById(R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseSetListAdapter(this, courses, status);
        recyclerView.setAdapter(adapter);
        loadCourses();
    }

    /**
     * The filter the server takes: the grade with its school stage and "全部", e.g. "初二" gives
     * "初二,初中,全部" and "高一" gives "高一,高中,全部". No grade asks for every grade.
     */
    static String gradeKey(String grade) {
        if (grade == null || grade.isEmpty()) {
            return "全部";
        }
        // Any grade without 高 counts as middle school.
        return grade + (grade.contains("高") ? ",高中,全部" : ",初中,全部");
    }

    private void loadCourses() {
        showProgress();
        LiveTask liveTask = new LiveTask();
        Flowable<YxHttpResult<List<LiveSubjectInfo>>> request = status == STATUS_PAST
                ? liveTask.getPastCourses(0, PAGE_SIZE, gradeKey)
                : liveTask.getFreeCourses(0, PAGE_SIZE, FREE_COURSE_TYPE, gradeKey);
        // doFinally hides the progress after success, error or cancellation alike.
        addDisposable(request
                .doFinally(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<LiveSubjectInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<LiveSubjectInfo>> result) {
                        if (result.isSuccess()) {
                            showCourses(result.getData());
                        } else {
                            // A server failure clears the list, which shows the empty view, before
                            // the message is toasted.
                            showCourses(null);
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super keeps the base subscriber's own error handling, and then the list
                        // is cleared as on failure.
                        super.onError(e);
                        showCourses(null);
                    }
                }));
    }

    private void showCourses(List<LiveSubjectInfo> data) {
        // Clearing first makes each load replace the list, and null data leaves it empty.
        courses.clear();
        if (data != null) {
            courses.addAll(data);
        }
        adapter.setData(new ArrayList<>(courses));
        emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

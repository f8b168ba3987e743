/*
 * Lists the replays of one course. onCreate reads the course and an initial replay list as JSON
 * from the intent and shows them, and every later resume refetches the list from the server using
 * the course id and meeting key. Tapping an entry starts replay login through LiveHelper when the
 * CC-live extra is true, and otherwise shows a toast.
 */
package com.allalix.live.gensee.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.PlaybackListAdapter;
import com.allalix.live.gensee.base.LiveBaseActivity;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.live.gensee.utils.LiveHelper;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.ReplayParam;

import java.lang.reflect.Type;
import java.util.List;

public class PlaybackListActivity extends LiveBaseActivity implements
        PlaybackListAdapter.OnClickCourseListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<ReplayParam.Param> replayParams;
    private PlaybackListAdapter adapter;
    private LiveTask liveTask;
    private CourseInfo courseInfo;
    private LiveHelper liveHelper;
    private Activity activity;

    /**
     * Skips the refetch on the first resume, when the list from the intent is already shown;
     * returning to this screen later triggers a fresh load.
     */
    private boolean isFirstResume = true;
    /**
     * Intent extra key for isCcLive; a missing extra reads as false.
     */
    public static String ISCCLIVE = "isccLive";
    private boolean isCcLive;

    private void loadReplayList() {
        addDisposable(liveTask.getReplayParam(courseInfo.getCourseId(), courseInfo.getMtgKey())
                .subscribeWith(new YxSubscriber<YxHttpResult<ReplayParam>>() {
                    @Override
                    public void onResult(YxHttpResult<ReplayParam> replayParamYxHttpResult) {
                        // Only code 0 updates the adapter; any other code leaves the current list
                        // unchanged.
                        if (replayParamYxHttpResult.getCode() == 0) {
                            adapter.setParams(replayParamYxHttpResult.getData().getParams());
                        }
                    }
                }));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(true);
        adapter = new PlaybackListAdapter(courseInfo.getName());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickCourseListener(this);
        adapter.setParams(replayParams);
    }

    @Override
    public void onClickCourseListener(ReplayParam.Param param) {
        // With isCcLive false, every entry only shows a toast.
        if (isCcLive) {
            liveHelper.loginReplay(activity, param, courseInfo);
        } else {
            ToastUtils.showText(context(), "课程已下架，无法进行查看");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_fragment_playback_list);
        ButterKnife.bind(this);
        activity = this;
        // LiveHelper receives this activity's Rx manager.
        liveHelper = new LiveHelper(getRxManager());
        // courseInfo and replayParams must be parsed before initRecyclerView, which reads the
        // course name and the initial list.
        courseInfo = (CourseInfo) JsonUtils.fromJson(getIntent().getStringExtra("course_info"), (Type) CourseInfo.class);
        isCcLive = getIntent().getBooleanExtra(ISCCLIVE, false);
        // The TypeToken keeps the generic element type, so the JSON array becomes a List of
        // ReplayParam.Param.
        replayParams =
                (List<ReplayParam.Param>) JsonUtils.fromJson(getIntent().getStringExtra("data_key"), new TypeToken<List<ReplayParam
                        .Param>>() {}.getType());
        liveTask = new LiveTask();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        loadReplayList();
    }
}

/*
 * Shows a course's sessions as a list and opens a video player for the chosen session. onCreate
 * reads the course id from the launching intent, asks VideoHomepagePresenter to load the home page
 * and shows a progress view. showHomePage hides that view, keeps the page and fills the
 * RecyclerView. A tap on a session asks the presenter for that session's playback, and
 * showVideoPlay starts VideoPlayActivity with its URL.
 */
package com.allalix.live.gensee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.error.activity.VideoPlayActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.adapter.VideoHomeAdapter;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.VideoHomepagePresenter;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.lives.entity.LiveHomePage;
import com.allalix.yxrequest.lives.entity.VideoPlay;

public class VideoHomePageActivity extends BaseActivity implements LiveContract.VideoHomepageView{

    /**
     * Intent extra key for the course id. The same id is reused for every session playback
     * request.
     */
    public static final String COURSE_ID="courseId";
    private VideoHomepagePresenter presenter;
    private VideoHomeAdapter adapter;
    @BindView(R2.id.title)
    YxTitleBar1b mTitle;
    @BindView(R2.id.rv_session)
    RecyclerView mRvSeesion;
    private String courseId;
    /**
     * Set only in showHomePage. showVideoPlay reads its name for the player title, so it relies on
     * the home page having loaded first.
     */
    private LiveHomePage homePage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_home_page);
        ButterKnife.bind(this);
        // The presenter is created before loadHomePage so the load request has somewhere to go.
        presenter=new VideoHomepagePresenter(this);
        courseId = getIntent().getStringExtra(COURSE_ID);
        presenter.loadHomePage(courseId);
        // The overlay stays visible until showHomePage hides it.
        showProgress(true);
    }

    private void showProgress(boolean isShow) {
        this.findViewById(R.id.rl_progress_course).setVisibility(isShow?View.VISIBLE:View.GONE);
    }


    @Override
    public void showHomePage(final LiveHomePage homePage) {
        showProgress(false);
        this.homePage=homePage;
        adapter=new VideoHomeAdapter(VideoHomePageActivity.this,homePage.getSessions());
        adapter.setHomePage(this.homePage);
        mRvSeesion.setLayoutManager(new LinearLayoutManager(this));
        // Only the session id comes from the row. The course id is the one read in onCreate.
        adapter.setOnItemClickListener(new VideoHomeAdapter.OnItemClickInterface() {
            @Override
            public void onItemClick(String sessionId) {
                presenter.loadVideoPlay(courseId,sessionId);
            }
        });
        mRvSeesion.setAdapter(adapter);
    }

    @Override
    public void showVideoFailed(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showVideoPlay(VideoPlay videoPlay) {
        // The URL and the page's name are passed to the player activity as string-keyed extras, so
        // these keys must match what that activity reads.
        String playUrl=videoPlay.getParams().getUrl();
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("type", "key_video_url");
        intent.putExtra("key_is_lubo", true);//是否是录播
        intent.putExtra("video_url", playUrl);
        intent.putExtra("title_name",homePage.getName());
        startActivity(intent);
    }
}

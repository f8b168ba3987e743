/*
 * Shows the outline of one recorded course. newInstance stores the course id in the arguments.
 * Each onCreateView reuses the root view once it is inflated, rebinds it, builds a new presenter
 * and requests the outline for that id, so coming back to the fragment loads it again. The
 * presenter calls showDirectory with the outline list, and getScrollableView hands the same
 * recycler view to the scrollable container.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.adapter.VideoDirectoryAdapter;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.VideoDirectoryPresenter;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.yxrequest.lives.entity.CourseOutline;

import java.util.List;

public class VideoDirectoryFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, LiveContract.VideoDirectoryView {


    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;

    /**
     * Stored with putSerializable but read with getString, which works because the stored value is
     * a String.
     */
    public static VideoDirectoryFragment newInstance(String courseId) {
        VideoDirectoryFragment rf = new VideoDirectoryFragment();
        Bundle b = new Bundle();
        b.putSerializable("courseId", courseId);
        rf.setArguments(b);
        return rf;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    private View rootView;
    private VideoDirectoryPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_video_directory, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new VideoDirectoryPresenter(this);
        // A missing id falls back to an empty string rather than null.
        presenter.loadDirectory(getArguments().getString("courseId", ""));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //显示课程目录
    @Override
    public void showDirectory(List<CourseOutline> courseOutlines) {
        // Each call attaches a new layout manager and adapter, so a later result replaces the
        // outline shown.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        BaseRecyclerAdapter<CourseOutline, VideoDirectoryAdapter.MyViewHolder> adapter = new VideoDirectoryAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setData(courseOutlines);
    }

}

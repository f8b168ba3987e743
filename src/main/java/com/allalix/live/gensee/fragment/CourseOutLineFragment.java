/*
 * Shows a course's outline as a vertical list. newInstance puts the course id, teacher and detail
 * into the arguments, and onCreate reads them back. The first onCreateView inflates the layout and
 * asks a LiveCourseOutlinePresenter to load the outline for the course id. onActivityCreated
 * builds the CourseOutlineAdapter and attaches it to the RecyclerView. The presenter delivers
 * results to showCourseOutline. setData then passes them to the adapter and, if the host activity
 * is a CourseListener, to that activity as well. setData and updatePosition both use the adapter,
 * so they rely on onActivityCreated having run.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.CourseOutlineAdapter;
import com.allalix.live.gensee.base.CourseListener;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveCourseOutlinePresenter;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

import java.util.List;

/**
 * 类描述：课程大纲fragment
 */
public class CourseOutLineFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, LiveContract.LiveCourseOutlineView {
    /**
     * Renewed on every onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private CourseOutlineAdapter adapter;
    /**
     * Starts as an empty string, so loadCourseOutline gets "" rather than null when no arguments
     * were set.
     */
    private String courseId = "";
    private LiveTeacher teacher;

    CourseDetail detail;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View rootView;

    /**
     * Stores the course id, teacher and detail under the keys that onCreate reads back.
     */
    public static CourseOutLineFragment newInstance(CourseDetail course, String courseId, LiveTeacher teacher) {
        CourseOutLineFragment outLineFragment = new CourseOutLineFragment();
        Bundle bundler = new Bundle();
        bundler.putString("courseId", courseId);
        bundler.putSerializable("teacher", teacher);
        bundler.putSerializable("detail", course);
        outLineFragment.setArguments(bundler);
        return outLineFragment;
    }

    /**
     * Shares the same list with the adapter and the host activity. The activity receives it only
     * when it implements CourseListener, so other hosts still show the list.
     */
    private void setData(List<CourseOutline> outlines) {
        adapter.setData(outlines);
        FragmentActivity activity = getActivity();
        if (activity instanceof CourseListener) {
            CourseListener listener = (CourseListener) activity;
            listener.setOutlines(outlines);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CourseOutlineAdapter(getActivity(), detail, courseId, teacher);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to "" when the key is absent from the arguments.
            courseId = arguments.getString("courseId", "");
            teacher = (LiveTeacher) arguments.getSerializable("teacher");
            detail = (CourseDetail) arguments.getSerializable("detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The outline is requested only when the view is first inflated; later calls reuse
        // rootView and skip the reload.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course_outline, container, false);
            ButterKnife.bind(this, rootView);
            LiveCourseOutlinePresenter presenter = new LiveCourseOutlinePresenter(this);
            presenter.loadCourseOutline(courseId);
        }
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showCourseOutline(List<CourseOutline> courseOutlines) {
        setData(courseOutlines);
    }

    /**
     * The position argument is not used; every row is redrawn.
     */
    public void updatePosition(int position) {
        adapter.notifyDataSetChanged();
    }
}

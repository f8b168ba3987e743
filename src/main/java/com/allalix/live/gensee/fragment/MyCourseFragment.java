/*
 * Shows one list of the user's live courses for a state passed in through newInstance: state 1
 * loads with 1, and any other state loads with 2. onCreateView inflates the layout once, binds the
 * views, asks a presenter to load, and attaches an adapter over the shared courses list. The
 * presenter answers through showMyCourse, which appends to that list and hands it back to the
 * adapter.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.adapter.MyLiveCoursesAdapter;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveMyCoursePresenter;
import com.allalix.yxrequest.lives.entity.MyLiveSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends BaseFragment implements LiveContract.LiveMyCourseView {

    @BindView(R2.id.rv_my_courses)
    RecyclerView mRvMyCourses;
    @BindView(R2.id.empty)
    LinearLayout mEmpty;

    /**
     * Backing list shared with the adapter; it is only ever appended to, so repeated showMyCourse
     * calls add up.
     */
    List<MyLiveSubjectInfo> courses = new ArrayList<>();
    private View rootView;
    private MyLiveCoursesAdapter adapter;

    /**
     * Builds a new presenter on each call and maps the state to a load value and an event id, e.g.
     * state 0 or 5 both load 2 and use the second event id.
     */
    private void requestCourses(int state) {
        LiveMyCoursePresenter liveMyCoursePresenter = new LiveMyCoursePresenter(this);
        liveMyCoursePresenter.loadMyCourses(state == 1 ? 1 : 2);
        if (state == 1) {
            setEventId("zbk_jskc_self_in");
        } else {
            setEventId("zbk_dskc_self_in");
        }
    }

    /**
     * Keeps the state in the arguments so it survives re-creation; getInt returns 0 when the key
     * is missing, and 0 then takes the state-2 path.
     */
    public static MyCourseFragment newInstance(int state) {
        MyCourseFragment rf = new MyCourseFragment();
        Bundle b = new Bundle();
        b.putInt("state", state);
        rf.setArguments(b);
        return rf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so inflating, binding, the load request
        // and adapter setup run only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mycourse, container,
                    false);
            ButterKnife.bind(this, rootView);
            requestCourses(getArguments().getInt("state"));
            mRvMyCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRvMyCourses.setFocusable(false);
            adapter = new MyLiveCoursesAdapter(getActivity(), courses);
            adapter.setEmptyView(mEmpty);
            mRvMyCourses.setAdapter(adapter);
        }
        return rootView;
    }


    @Override
    public void showMyCourse(List<MyLiveSubjectInfo> list) {
        // Appends rather than replaces, then passes the same list back so the adapter shows the
        // running total.
        courses.addAll(list);
        adapter.setData(courses);
    }
}

/*
 * Shows the user's live courses in a list, picking one of two course lists from the "state"
 * argument given to newInstance. onCreateView inflates and binds the layout once and keeps it in
 * rootView. It starts the request through a LiveOrderPresenter, then attaches an adapter built on
 * the shared courses list. The presenter answers through showCourses, which appends to that same
 * list and passes it to the adapter.
 */
package com.allalix.haofenshu.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.base.BaseFragment;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.live.adapter.LiveCourseAdapter;
import com.allalix.haofenshu.live.presenter.LiveCourseContract;
import com.allalix.haofenshu.live.presenter.LiveOrderPresenter;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.yxrequest.lives.entity.MyLiveSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends BaseFragment implements LiveCourseContract.LiveCourseView {

    @BindView(R.id.rv_my_courses)
    RecyclerView mRvMyCourses;

    List<MyLiveSubjectInfo> courses = new ArrayList<>();
    private LiveCourseAdapter adapter;

    @BindView(R.id.empty)
    LinearLayout mEmpty;

    /**
     * The index is stored under "state" and read back in onCreateView; a value of 1 requests list
     * 1, and any other value requests list 2.
     */
    public static MyCourseFragment newInstance(int index) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the inflated tree is cached, a later call returns the same view without binding
        // again or repeating the request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mycourse, container, false);
            ButterKnife.bind(this, rootView);

            loadCourses(getArguments().getInt("state"));

            mRvMyCourses.setLayoutManager(new DefaultLinearLayoutManager(getActivity()));
            mRvMyCourses.setFocusable(false);
            adapter = new LiveCourseAdapter(getActivity(), courses);
            // When the list has no entries, the adapter shows the bound empty layout in place of
            // rows.
            adapter.setEmptyView(mEmpty);
            mRvMyCourses.setAdapter(adapter);
        }
        return rootView;
    }

    /**
     * For example, pageIndex 1 logs "zbk_jskc_self_in" and fetches list 1, while 0 or 2 both log
     * "zbk_dskc_self_in" and fetch list 2.
     */
    private void loadCourses(int pageIndex) {
        if (pageIndex == 1) {
            trackEvent("zbk_jskc_self_in");
            new LiveOrderPresenter(this).fetchMyCourses(1);
        } else {
            trackEvent("zbk_dskc_self_in");
            new LiveOrderPresenter(this).fetchMyCourses(2);
        }
    }

    @Override
    public void showCourses(List<MyLiveSubjectInfo> list) {
        // Entries are appended, not replaced, so each callback adds to what is already shown; the
        // adapter gets back the list it was built with.
        this.courses.addAll(list);
        adapter.setData(courses);
    }
}

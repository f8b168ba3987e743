/*
 * Lists the live courses of one subject tab, loading them only once the tab is visible and
 * filtering them by the cached student grade before handing them to the adapter. Loads start from
 * onActivityCreated or setUserVisibleHint, and the presenter's reply arrives in showLiveCourses. A
 * tapped course opens an introduction screen for result. An OK result, or a "live" ReChargeEvent
 * that arrives while that screen is open, marks the tapped item as signed up in the local store
 * and in memory. The EventBus subscription spans onCreate to onDestroy.
 */
package com.allalix.live.gensee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.room.student.impl.LiveCoursesDbImpl;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.CombinationCourseIntroductionActivity;
import com.allalix.live.gensee.activity.CourseIntroductionActivity;
import com.allalix.live.gensee.adapter.LiveSubjectAdapter;
import com.allalix.live.gensee.adapter.ShiedLiveSubjectAdapter;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveSubjectPresenter;
import com.allalix.live.gensee.utils.LiveBadgeHelper;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Course list for one subject tab. The adapter is chosen by ShieldUtil.isShielded(). After an enrolment the
 * local sign-up flag and student count are updated.
 */
public class LiveSubjectFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, BaseRecyclerAdapter.OnItemClickListener, LiveContract.LiveSubjectView {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private LiveSubjectAdapter liveAdapter;
    private ShiedLiveSubjectAdapter shiedLiveSubjectAdapter;
    /**
     * Request code shared by both introduction screens; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Unfiltered list from the last presenter reply, starting as an empty list from onCreate;
     * updateData filters it again on each call.
     */
    List<LiveSubjectInfo> subjectList;
    LiveSubjectPresenter presenter;
    /**
     * Adapter position of the last tapped item; the result and recharge handlers look it up again
     * and skip it if the adapter now holds fewer items.
     */
    private int selectedPosition = 0;
    /**
     * Set from the "subject" argument in getData, so it stays 0 until the first load; it keys the
     * sign-up written by updateSignUp.
     */
    private int subjectId = 0;
    /**
     * True while a course screen opened from this tab is showing, so only this tab applies a
     * recharge event.
     */
    private boolean awaitingReCharge = false;

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty);
    }

    /**
     * "subject" drives the request in getData, and "name" picks the analytics event id in
     * onCreateView.
     */
    public static LiveSubjectFragment newInstance(int pageIndex, int id, String subjectName) {
        LiveSubjectFragment fragment = new LiveSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("subject", id);
        bundle.putString("name", subjectName);
        bundle.putInt("page", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each call creates a new presenter and reloads, so a tab reloads every time it becomes
     * visible, not only the first time.
     */
    public void getData() {
        presenter = new LiveSubjectPresenter(this);
        subjectId = getArguments().getInt("subject");
        presenter.loadLiveCourses(-1, 10, subjectId);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView and emptyView exist; subjectList is still the
        // empty list from onCreate at this point.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setFocusable(false);
        // Only the adapter for the current mode is created and the other stays null, so every
        // later use checks ShieldUtil.isShielded() first.
        if (ShieldUtil.isShielded()) {
            shiedLiveSubjectAdapter = new ShiedLiveSubjectAdapter(getActivity(), subjectList);
            shiedLiveSubjectAdapter.setEmptyView(emptyView);
            recyclerView.setAdapter(shiedLiveSubjectAdapter);
            shiedLiveSubjectAdapter.setOnItemClickListener(this);
        } else {
            liveAdapter = new LiveSubjectAdapter(getActivity(), subjectList);
            liveAdapter.setEmptyView(emptyView);
            recyclerView.setAdapter(liveAdapter);
            liveAdapter.setOnItemClickListener(this);
        }
        // setUserVisibleHint does nothing while isVisible() is false, so a tab that is already
        // visible when it is created loads here instead.
        if (getUserVisibleHint() && isVisible()) {
            getData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the screen ends the wait for a recharge event, including a cancel, so a
        // later ReChargeEvent is not applied to this tab.
        if (requestCode == REQUEST_CODE) {
            awaitingReCharge = false;
        }

        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            LiveSubjectInfo liveSubjectInfo = null;
            // Checked against the adapter's item count, so a list that has shrunk since the tap
            // yields no item and nothing changes.
            if (ShieldUtil.isShielded() && shiedLiveSubjectAdapter != null
                    && shiedLiveSubjectAdapter.getItemCount() > selectedPosition) {
                liveSubjectInfo = shiedLiveSubjectAdapter.getItem(selectedPosition);
            } else if (liveAdapter != null && liveAdapter.getItemCount() > selectedPosition) {
                liveSubjectInfo = liveAdapter.getItem(selectedPosition);
            }
            if (liveSubjectInfo != null) {
                // Persists the sign-up under this tab's subjectId, then updates the in-memory
                // item; e.g. a student count of 41 becomes 42, and the whole list is redrawn.
                LiveCoursesDbImpl.INSTANCE.updateSignUp(subjectId, liveSubjectInfo.getId(), true);
                liveSubjectInfo.setIsSignedUp(true);
                liveSubjectInfo.setStudentNumber(liveSubjectInfo.getStudentNumber() + 1);
                if (ShieldUtil.isShielded()) {
                    shiedLiveSubjectAdapter.notifyDataSetChanged();
                } else {
                    liveAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subjectList = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so initViews binds the views only on the first
        // inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_livesubject, container, false);
            initViews();
        }
        String innerNumber = getArguments().getString("name");
        int event_id_res = 0;
        // Tab names map to codes 0 to 7 and then to analytics event ids; an unknown name gives -1,
        // which matches no case below, so no event id is set.
        switch (innerNumber) {
            case "推荐":
                event_id_res = 1;
                break;
            case "数学":
                event_id_res = 2;
                break;
            case "英语":
                event_id_res = 3;
                break;
            case "物理":
                event_id_res = 4;
                break;
            case "化学":
                event_id_res = 5;
                break;
            case "语文":
                event_id_res = 6;
                break;
            case "其他":
                event_id_res = 7;
                break;
            case "公开课":
                event_id_res = 0;
                break;
            default:
                event_id_res = -1;
                break;
        }
        switch (event_id_res) {
            case 0:
                setEventId("zbk_home_gkk_in");
                break;
            case 1:
                setEventId("zbk_home_tj_in");
                break;
            case 2:
                setEventId("zbk_home_sx_in");
                break;
            case 3:
                setEventId("zbk_home_yy_in");
                break;
            case 4:
                setEventId("zbk_home_wl_in");
                break;
            case 5:
                setEventId("zbk_home_hx_in");
                break;
            case 6:
                setEventId("zbk_home_yw_in");
                break;
            case 7:
                setEventId("zbk_home_qt_in");
                break;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the subscription stays active while the
        // view is destroyed and rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stored before the lookup so onActivityResult and onReChargeEvent find the same position;
        // a position beyond the adapter's count opens nothing.
        selectedPosition = position;
        LiveSubjectInfo liveSubjectInfo = null;
        if (ShieldUtil.isShielded() && shiedLiveSubjectAdapter != null
                && shiedLiveSubjectAdapter.getItemCount() > selectedPosition) {
            liveSubjectInfo = shiedLiveSubjectAdapter.getItem(selectedPosition);
        } else if (liveAdapter != null && liveAdapter.getItemCount() > selectedPosition) {
            liveSubjectInfo = liveAdapter.getItem(selectedPosition);
        }
        if (liveSubjectInfo != null) {
            BuyPathHelp.recordPath(getActivity(), "zb001");
            // Set before the screen starts so that a recharge event sent while it is open is
            // applied to this tab.
            awaitingReCharge = true;
            // Type 2 opens the combination course screen and every other type opens the single
            // course screen; both carry the course id under "extra_courseid".
            if (liveSubjectInfo.getType() == 2) {
                // Started from this fragment (not through the route, which starts it from the
                // activity), so the sign-up result comes back to onActivityResult here.
                Intent intent = new Intent(getActivity(), CombinationCourseIntroductionActivity.class);
                intent.putExtra("extra_courseid", liveSubjectInfo.getId());
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                Intent intent = new Intent(getActivity(), CourseIntroductionActivity.class);
                intent.putExtra("extra_courseid", liveSubjectInfo.getId());
                startActivityForResult(intent, REQUEST_CODE);
            }
            UmengEvent.onEvent(getContext(), "course_zbk_Bkmkc");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // Events of another type, or events that arrive when no screen from this tab is open, are
        // ignored; the flag is cleared first, so one tap applies at most one event.
        if (TextUtils.equals(event.getType(), "live") && awaitingReCharge) {
            awaitingReCharge = false;
            // Nothing is updated unless the adapter for the current ShieldUtil.isShielded() mode exists
            // and holds selectedPosition.
            BaseRecyclerAdapter adapter = ShieldUtil.isShielded() ? shiedLiveSubjectAdapter : liveAdapter;
            LiveSubjectInfo liveSubjectInfo = adapter != null && adapter.getItemCount() > selectedPosition
                    ? (LiveSubjectInfo) adapter.getItem(selectedPosition) : null;
            if (liveSubjectInfo != null) {
                // Same update as the OK branch of onActivityResult.
                LiveCoursesDbImpl.INSTANCE.updateSignUp(subjectId, liveSubjectInfo.getId(), true);
                liveSubjectInfo.setIsSignedUp(true);
                liveSubjectInfo.setStudentNumber(liveSubjectInfo.getStudentNumber() + 1);
                if (ShieldUtil.isShielded()) {
                    shiedLiveSubjectAdapter.notifyDataSetChanged();
                } else {
                    liveAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false before the view is attached, so a hint that arrives early loads
        // nothing and onActivityCreated loads instead.
        if (isVisibleToUser && isVisible()) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showLiveCourses(List<LiveSubjectInfo> lists) {
        // Keeps the unfiltered reply so that a later updateData call with another grade can filter
        // it again.
        subjectList = lists;
        updateData(LivePref.getCachedStudentString());
    }

    /**
     * Replaces the adapter data with subjectList filtered by grade through LiveBadgeHelper; before
     * onActivityCreated creates the adapter the call returns with no effect, and the list waits
     * for the next call.
     */
    public void updateData(String grade) {
        if (ShieldUtil.isShielded()) {
            if (shiedLiveSubjectAdapter == null) return;
            shiedLiveSubjectAdapter.setData(LiveBadgeHelper.filterByGrade(subjectList, grade));
        } else {
            if (liveAdapter == null) return;
            liveAdapter.setData(LiveBadgeHelper.filterByGrade(subjectList, grade));
        }
    }
}

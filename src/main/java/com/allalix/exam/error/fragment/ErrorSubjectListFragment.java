/*
 * Shows the student's wrong-question subjects as pages in a ViewPager with a tab strip, plus an
 * unlock button that leads to the VIP purchase flow. Loading starts once, when the view is first
 * created. The weak-knowledge-point request and the locked-detail request run side by side. When
 * the locked-detail request ends, successfully or not, subjects are read from the local database
 * and shown, and then the network subject request runs and the database is read again. The fields
 * wrongSubjects and lockedDetail are shared by these callbacks and by the unlock-button check.
 */
package com.allalix.exam.error.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLockStatusManager;
import com.allalix.exam.error.activity.ErrorSubjectListActivity;
import com.allalix.exam.error.adapter.ErrorSubjectPagerAdapter;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.OpenVipUtil;
import com.allalix.hfs.ScalePaperTransformer;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.room.student.impl.WrongSubjectImpl;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import com.allalix.yxrequest.wrongItems.entity.ErrorLockedDetailEntity;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import java.util.List;

public class ErrorSubjectListFragment extends BaseFragment implements ErrorLockStatusManager.OnUnLockSubjectSuccessfullyListener{

    private View rootView;
    private ViewPager viewPager;
    private ErrorSubjectPagerAdapter pagerAdapter;
    private ErrorTask errorTask = new ErrorTask();
    /**
     * Always filled from WrongSubjectImpl.INSTANCE.getAllWithSemesters(), never from a network
     * result, and read by updateUnlockButtonVisibility to count subjects.
     */
    private List<WrongSubject> wrongSubjects;
    private ErrorSubjectListActivity activity;
    private TabLayout tabLayout;
    /**
     * Stays null until getLockedDetail succeeds; while it is null, the unlock button keeps
     * whatever visibility the layout gave it.
     */
    private ErrorLockedDetailEntity lockedDetail;
    private TextView unlockButton;

    /**
     * Failures and non-zero codes are ignored, and the adapter null check covers a response that
     * arrives before initViews has created it.
     */
    private void loadWeakKnowledgePoints() {
        addDisposable(errorTask.getWeakKnowledgePoints()
            .compose(YxSchedulers.applySchedulers())
            .subscribeWith(new YxSubscriber<YxHttpResult<List<WeakKnowledgePointInfo>>>() {
                @Override
                public void onResult(YxHttpResult<List<WeakKnowledgePointInfo>> result) {
                    if(result.getCode() == 0) {
                        if(result.getData() != null && pagerAdapter != null) {
                            pagerAdapter.setWeakPoints(result.getData());
                        }
                    }
                }
            }));
    }

    private void initViews() {
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setPageTransformer(true, new ScalePaperTransformer());
        // Keeps two pages on each side alive, so neighbouring cards stay drawn while the negative
        // margin below makes them overlap the current one by 20 pixels.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(-20);
        pagerAdapter = new ErrorSubjectPagerAdapter(getActivity());
        viewPager.setAdapter(pagerAdapter);
        unlockButton = rootView.findViewById(R.id.tv_parent_unlock);
        unlockButton.setOnClickListener(v->openVip());
        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter reports a successful unlock through onUnLockSubjectSuccessfully on this
        // fragment.
        pagerAdapter.setUnLockListener(this);
    }

    /**
     * Reached only through loadFromDb2Cache, so lockedDetail has already been set or left null by
     * the time this result is handled.
     */
    private void loadWrongSubjects() {
        addDisposable(errorTask.getWrongSubjects()
            .compose(YxSchedulers.applySchedulers())
            .subscribeWith(new YxSubscriber<YxHttpResult<List<WrongSubject>>>() {
                @Override
                public void onResult(YxHttpResult<List<WrongSubject>> result) {
                    // Progress is hidden before the result is checked, so it also goes away on
                    // failure.
                    showProgress(false);
                    if (result.isSuccess()) {
                        // The list is re-read from the database instead of taken from
                        // result.getData(); the adapter then gets the same source as the cached
                        // display.
                        wrongSubjects = WrongSubjectImpl.INSTANCE.getAllWithSemesters();
                        showNoNetwork(false);
                        updateUnlockButtonVisibility(lockedDetail);
                        pagerAdapter.setSubjects(wrongSubjects, lockedDetail);
                    } else {
                        showNoNetwork(true);
                        // Only code 2 shows the server message; other failures show just the
                        // no-network state.
                        if (result.getCode() == 2) {
                            ToastUtils.showToast(getContext(), result.getMsg());
                        }
                    }
                }
            }));

    }

    public static ErrorSubjectListFragment getInstance() {
        return new ErrorSubjectListFragment();
    }

    private void loadLockedDetail() {
        // doFinally chains loadFromDb2Cache after this request, so the subject list is loaded
        // whether locked detail succeeds, fails or is cancelled.
        addDisposable(errorTask.getLockedDetail()
            .compose(YxSchedulers.applySchedulers())
            .doFinally(() -> loadFromDb2Cache())
            .subscribeWith(new YxSubscriber<YxHttpResult<ErrorLockedDetailEntity>>() {
                @Override
                public void onResult(YxHttpResult<ErrorLockedDetailEntity> result) {
                    if(result.isSuccess()) {
                        lockedDetail = result.getData();
                    }
                }
            }));
    }

    private void openVip(){
        BuyPathHelp.recordPath(getContext(),"hy030");
        // The VIP screen opens only when the host is a BaseActivity; the path is recorded either
        // way.
        if(getActivity() instanceof BaseActivity){
            OpenVipUtil.openVip((BaseActivity)getActivity(),null,true);
        }
    }

    private void showNoNetwork(boolean canIUse){
        activity.showNoNetwork(canIUse);
    }

    private void showProgress(boolean canIUse){
        activity.showProgress(canIUse);
    }

    public void initData() {
        showProgress(true);
        loadWeakKnowledgePoints();
        loadLockedDetail();
    }

    /**
     * An empty or null database result leaves the progress indicator showing until
     * loadWrongSubjects answers.
     */
    public void loadFromDb2Cache(){
        wrongSubjects = WrongSubjectImpl.INSTANCE.getAllWithSemesters();
        if (wrongSubjects != null &&
            wrongSubjects.size() > 0){
            showProgress(false);
            updateUnlockButtonVisibility(lockedDetail);
            pagerAdapter.setSubjects(wrongSubjects, lockedDetail);
        }
        // Always runs, even after cached subjects were shown, so the pages are refreshed a second
        // time from the network call.
        loadWrongSubjects();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ErrorSubjectListActivity, or this cast throws; showProgress and
        // showNoNetwork depend on it.
        activity = (ErrorSubjectListActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so views are initialised and data requested
        // only on the first call.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_error_subject_list, container, false);
            initViews();
            initData();
        }
        return rootView;
    }

    @Override
    public void onUnLockSubjectSuccessfully(ErrorLockedDetailEntity detail) {
        // Uses the detail passed in by the adapter; the lockedDetail field is left unchanged.
        updateUnlockButtonVisibility(detail);
    }

    /**
     * Null detail changes nothing. The button shows only when ExamPref.isMember() is false, memberOnly is
     * not 2, there are more subjects than unlocked ones, and ShieldUtil.isShielded() is false. For example,
     * 5 subjects with 3 unlocked shows it; 3 with 3 hides it.
     */
    private void updateUnlockButtonVisibility(ErrorLockedDetailEntity detail) {
        if(detail == null) {
            return;
        }
        // The analytics event fires on every non-null detail, before it is known whether the
        // button will show.
        UmengEvent.onEvent(getContext(),"exam_ctb_Rjsts2_Bjs");
        if (ExamPref.isMember()) {
            unlockButton.setVisibility(View.GONE);
        } else if (detail.getMemberOnly() == 2) {
            unlockButton.setVisibility(View.GONE);
        } else {
            int num = detail.getUnlockedSubjectNumber();
            if (wrongSubjects != null && wrongSubjects.size() > num) {
                if (ShieldUtil.isShielded()) {
                    unlockButton.setVisibility(View.GONE);
                } else {
                    unlockButton.setVisibility(View.VISIBLE);
                }
            } else {
                unlockButton.setVisibility(View.GONE);
            }
        }
    }
}

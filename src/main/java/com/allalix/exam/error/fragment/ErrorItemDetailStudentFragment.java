/*
 * Lets a student walk through a subject's wrong questions in either practise or review mode. Each
 * mode has its own pager adapter over the same locally stored list, sorted newest exam first. The
 * starting mode comes from the arguments or, failing that, from the per-subject value saved in
 * ExamPref when the fragment was last destroyed. A drop-down menu under the title switches modes:
 * switchMode swaps the pager adapter, keeps the current position and refreshes the counter, and a
 * short overlay names the new mode. A network refresh rereads the local store and rebuilds the
 * current mode's pages.
 */
package com.allalix.exam.error.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLogServerManager;
import com.allalix.exam.error.adapter.ErrorItemDetailStudentPagerAdapter;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.exam.error.view.RightCornerPopMenu;
import com.allalix.hfs.credit.task.PostOperationTask;
import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;
import com.allalix.yxrequest.wrongItems.entity.WrongItem;

import java.util.Collections;
import java.util.List;

/**
 * 负责控制练习模式或复习模式的切换
 */
public class ErrorItemDetailStudentFragment extends ErrorItemDetailBaseFragment {
    /**
     * Mode values are also saved as text in ExamPref; switchMode treats any value other than
     * PRACTISE_MODE as review.
     */
    public static final int PRACTISE_MODE = 0; //练习模式
    public static final int REVIEW_MODE = 1; //复习模式

    private String subjectName;
    private String questionId;
    private int mode; //练习模式或复习模式
    private RightCornerPopMenu popMenu;
    private ErrorItemDetailStudentPagerAdapter practisePagerAdapter;
    private ErrorItemDetailStudentPagerAdapter reviewPagerAdapter;
    private PostOperationTask postOperationTask;

    public static ErrorItemDetailBaseFragment getInstance(String subjectName, String questionId, int mode) {
        ErrorItemDetailStudentFragment fragment = new ErrorItemDetailStudentFragment();
        Bundle args = new Bundle();
        args.putString("subject_name", subjectName);
        args.putString("question_id", questionId);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        subjectName = b.getString("subject_name");
        questionId = b.getString("question_id");
        // -1 marks a missing mode argument. In that case the saved value is used, and an empty or
        // non-numeric saved string falls back to practise mode. Example: a saved "1" restores
        // REVIEW_MODE.
        mode = b.getInt("mode", -1);
        if (mode < 0) {
            String s = ExamPref.getDetailMode(subjectName);
            if (TextUtils.isEmpty(s)) {
                mode = PRACTISE_MODE;
            } else {
                try {
                    mode = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    mode = PRACTISE_MODE;
                }
            }
        }

        postOperationTask = new PostOperationTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popMenu != null) {
            popMenu.dismiss();
            popMenu.setOnDismissListener(null);
            popMenu.setItemClickListener(null);
            popMenu = null;
        }

        // Saving on destroy lets the next instance opened without a mode argument reopen in the
        // mode last used for this subject.
        ExamPref.setDetailMode(subjectName, "" + mode);

        postOperationTask = null;
    }

    /**
     * Called from setupTitleBar, so the menu exists before the mode label can be tapped. This is a
     * separate private method from the base class's bindViews, not an override.
     */
    private void bindViews() {
        popMenu = new RightCornerPopMenu(getActivity());
        popMenu.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEvent.onEvent(getActivity(), "exam_ctxq_Bmsxz");
                // Posted on every menu click, before checking whether the mode actually changes.
                postOperationTask.postChangeMode(getRxManager());

                // Menu items carry tag 1 for practise and tag 2 for review, which differ from the
                // mode constants 0 and 1; the tag must be an Integer for this cast.
                int mode = (int) v.getTag();
                if (mode == 1) {
                    // Choosing the mode already shown does nothing but dismiss the menu.
                    if (ErrorItemDetailStudentFragment.this.mode != PRACTISE_MODE) {
                        UmengEvent.onEvent(getActivity(), "exam_ctxq_Blxms");
                        switchMode(PRACTISE_MODE);
                        notifyModeChanged(PRACTISE_MODE);
                        showModeToast(PRACTISE_MODE);
                    }
                } else if (mode == 2) {
                    if (ErrorItemDetailStudentFragment.this.mode != REVIEW_MODE) {
                        UmengEvent.onEvent(getActivity(), "exam_ctxq_Bfxms");
                        switchMode(REVIEW_MODE);
                        notifyModeChanged(REVIEW_MODE);
                        showModeToast(REVIEW_MODE);
                    }
                }
                popMenu.dismiss();
            }
        });
    }

    @Override
    protected void setupTitleBar() {
        titleContainer.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                getActivity().finish();
            }
        });

        titleContainer.setTitle("错题详情");
        helpImage.setVisibility(View.GONE);
        choiceTypeView.setVisibility(View.VISIBLE);
        choiceTypeView.setOnClickListener(v -> {
            if (!popMenu.isShowing()) {
                popMenu.showAsDropDown(titleContainer);
            }
        });
        bindViews();
    }

    @Override
    protected void setupViewPager() {
        // Added once here; it stays on the pager across adapter swaps in switchMode, so position
        // tracks swipes in either mode.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                refreshPageState();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Both adapters are created but not attached; switchMode, first called from initData,
        // decides which one the pager uses.
        practisePagerAdapter = new ErrorItemDetailStudentPagerAdapter(getChildFragmentManager(),
                0, subjectName);
        reviewPagerAdapter = new ErrorItemDetailStudentPagerAdapter(getChildFragmentManager(),
                1, subjectName);
    }

    @Override
    protected void goPrevious() {
        // Only moves the pager; onPageSelected then writes the new index into position and
        // refreshes the buttons.
        if ((position - 1) >= 0) {
            UmengEvent.onEvent(getActivity(), "exam_ctxq_Bsyt");
            viewPager.setCurrentItem(position - 1, true);
        }
    }

    @Override
    protected void goNext() {
        if ((position + 1) <= (wrongDetailList.size() - 1)) {
            UmengEvent.onEvent(getActivity(), "exam_ctxq_Bxyt");
            viewPager.setCurrentItem(position + 1, true);
        }
    }

    @Override
    protected void initData() {
        wrongDetailList = WrongDetailImpl.INSTANCE.getWrongDetails(subjectName, 0);
        // Newest exam first: exam times 5, 9, 7 become 9, 7, 5.
        Collections.sort(wrongDetailList, (o1, o2) -> {
            if (o2.getExamTime() < o1.getExamTime()) {
                return -1;
            } else if (o2.getExamTime() == o1.getExamTime()) {
                return 0;
            } else {
                return 1;
            }
        });
        int index = 0;
        for (WrongDetail wrong : wrongDetailList) {
            if (TextUtils.equals(wrong.getQuestionId(), questionId)) {
                position = index;
                break;
            }
            index++;
        }
        // Attaching the adapter here, after position is found, lets switchMode open the pager at
        // the matching question. The analytics event id is chosen from the starting mode only.
        switchMode(mode);
        setEventIdForMode(mode);
    }

    @Override
    public void setWrongDetailList(List<WrongDetail> wrongDetails, boolean isFromLoad) {
        super.setWrongDetailList(wrongDetails, isFromLoad);
        if (isFromLoad) {
            practisePagerAdapter.setData(wrongDetails);
            reviewPagerAdapter.setData(wrongDetails);
        }
    }

    /**
     * The adapter is replaced, not just refilled, so the pager rebuilds its pages. setCurrentItem
     * without animation keeps the same question in view after the switch.
     */
    private void switchMode(int mode) {
        if (mode == PRACTISE_MODE) {
            this.mode = PRACTISE_MODE;
            choiceTypeView.setText("练习模式");
            practisePagerAdapter.setData(wrongDetailList);
            viewPager.setAdapter(practisePagerAdapter);
        } else {
            this.mode = REVIEW_MODE;
            choiceTypeView.setText("复习模式");
            reviewPagerAdapter.setData(wrongDetailList);
            viewPager.setAdapter(reviewPagerAdapter);
        }
        viewPager.setCurrentItem(position);
        refreshPageState();
    }

    private void notifyModeChanged(int mode) {
    }

    private void showModeToast(int mode) {
        // Returns when the fragment has no view, e.g. after it was torn down.
        if (getView() == null) {
            return;
        }
        final View toastView = getView().findViewById(R.id.toast_bg);
        if (mode == REVIEW_MODE) {
            ((TextView) toastView.findViewById(R.id.mode)).setText("复习模式");
            ((TextView) toastView.findViewById(R.id.msg)).setText("回顾错题答案,方便掌握知识");
        } else {
            ((TextView) toastView.findViewById(R.id.mode)).setText("练习模式");
            ((TextView) toastView.findViewById(R.id.msg)).setText("再做一遍错题,不要跌倒两次~");
        }
        // The overlay, found by toast_bg in this fragment's layout, stays visible for 1000 ms and
        // is then hidden by a posted runnable.
        toastView.setVisibility(View.VISIBLE);
        toastView.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void setEventIdForMode(int mode) {
        // Mode values other than the two constants set no event id.
        if (mode == PRACTISE_MODE) {
            setEventId(ErrorLogServerManager.getPractiseEventId(Subject.getSubjectValue(subjectName)));
        } else if (mode == REVIEW_MODE) {
            setEventId(ErrorLogServerManager.getReviewEventId(Subject.getSubjectValue(subjectName)));
        }
    }

    @Override
    public void loadFromNetwork2Cache() {
        addDisposable(new ErrorTask().getWrongItems(subjectName)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<WrongItem>>() {
                    @Override
                    public void onResult(YxHttpResult<WrongItem> data) {
                        // Only a successful response triggers a reread of the local store; the
                        // response body itself is not used.
                        if (data == null || !data.isSuccess()) {
                            return;
                        }
                        wrongDetailList = WrongDetailImpl.INSTANCE.getWrongDetails(subjectName, 0);
                        Collections.sort(wrongDetailList, (o1, o2) -> {
                            if (o2.getExamTime() < o1.getExamTime()) {
                                return -1;
                            } else if (o2.getExamTime() == o1.getExamTime()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        });
                        // The activity finishes when the refreshed list is too short for the
                        // current index, e.g. position 3 with 3 items left.
                        if (wrongDetailList == null || wrongDetailList.size() <= position) {
                            getActivity().finish();
                            return;
                        }
                        //通知ViewPager 更新数据
                        switchMode(mode);
                        notifyModeChanged(mode);
                    }
                }));
    }
}

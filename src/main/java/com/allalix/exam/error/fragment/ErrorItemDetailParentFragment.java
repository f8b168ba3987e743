/*
 * Shows a subject's wrong questions as swipeable pages, read from the local WrongDetailImpl store,
 * ordered newest exam first and opened at the question whose id was passed in. The page-change
 * listener and the previous/next buttons both move through the pager, and the listener writes the
 * new index into position before refreshing the counter. loadFromNetwork2Cache requests the
 * subject's wrong items over the network and, on success, rereads and re-sorts the local store and
 * rebinds the pager. It closes the activity when the current index no longer fits the new list.
 * The title bar shows the subject name and a help icon that opens an H5 page.
 */
package com.allalix.exam.error.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.allalix.exam.error.adapter.ErrorItemDetailParentPagerAdapter;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.Constants;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;
import com.allalix.yxrequest.wrongItems.entity.WrongItem;

import java.util.Collections;

public class ErrorItemDetailParentFragment extends ErrorItemDetailBaseFragment {

    private String subjectName;
    private String questionId;
    private ErrorItemDetailParentPagerAdapter pagerAdapter;

    /**
     * Arguments are read back in onCreate; this is how subjectName and questionId reach the
     * fragment.
     */
    public static ErrorItemDetailBaseFragment getInstance(String subjectName, String questionId) {
        ErrorItemDetailParentFragment fragment = new ErrorItemDetailParentFragment();
        Bundle args = new Bundle();
        args.putString("subject_name", subjectName);
        args.putString("question_id", questionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        subjectName = b.getString("subject_name");
        questionId = b.getString("question_id");
    }

    @Override
    protected void setupTitleBar() {
        titleContainer.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                getActivity().finish();
            }
        });

        titleContainer.setTitle(subjectName);
        helpImage.setVisibility(View.VISIBLE);
        choiceTypeView.setVisibility(View.GONE);
        helpImage.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", Constants.buildH5Url("#/paperHelp"));
            startActivity(intent);
        });
    }

    @Override
    protected void setupViewPager() {
        // Created in setupViewPager, which runs before initData, so initData can hand the sorted
        // list straight to it.
        pagerAdapter = new ErrorItemDetailParentPagerAdapter(getChildFragmentManager(), subjectName);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps position in step with swipes and with setCurrentItem calls from the
                // buttons, so the counter and button states follow the shown page.
                position = i;
                refreshPageState();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void goPrevious() {
        // Only moves the pager; position itself changes in onPageSelected once the pager reports
        // the new page.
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
        // Sorts by examTime descending: exam times 100, 300, 200 end up as 300, 200, 100.
        Collections.sort(wrongDetailList, (o1, o2) -> {
            if (o2.getExamTime() < o1.getExamTime()) {
                return -1;
            } else if (o2.getExamTime() == o1.getExamTime()) {
                return 0;
            } else {
                return 1;
            }
        });
        // If no entry matches questionId, position keeps its earlier value, which is 0 on a fresh
        // fragment.
        int index = 0;
        for (WrongDetail wrong : wrongDetailList) {
            if (TextUtils.equals(wrong.getQuestionId(), questionId)) {
                position = index;
                break;
            }
            index++;
        }
        pagerAdapter.setData(wrongDetailList);
        viewPager.setCurrentItem(position, true);
        refreshPageState();
    }

    @Override
    public void loadFromNetwork2Cache() {
        addDisposable(new ErrorTask().getWrongItems(subjectName)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<WrongItem>>() {
                    @Override
                    public void onResult(YxHttpResult<WrongItem> data) {
                        // A failed or empty response leaves the current list and pager untouched;
                        // on success the data is reread from the local store rather than taken
                        // from the response.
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
                        // Finishes the activity when the refreshed list has become too short for
                        // the current index, e.g. position 4 with only 3 items left, instead of
                        // pointing the pager past the end.
                        if (wrongDetailList == null || wrongDetailList.size() <= position) {
                            getActivity().finish();
                            return;
                        }
                        //通知ViewPager 更新数据
                        pagerAdapter.setData(wrongDetailList);
                        viewPager.setCurrentItem(position, true);
                        refreshPageState();
                    }
                }));
    }
}

/*
 * Fragment for the 提升练习 (improvement practice) page of a paper analysis: it lists weak knowledge
 * points, shows a membership notice and offers buttons to refresh the points, start a practice and
 * open practice records. newInstance packs examId, paperId and subCode into the arguments, and
 * onActivityCreated reads them back into fields. The host pushes data in through setNewData and
 * setShow, which both use views bound in onViewCreated and both set the visibility of weakGroup,
 * so whichever runs last decides it. The scroll view is exposed to ScrollableHelper through
 * getScrollableView.
 */
package com.allalix.exam.paperAnalysis.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.exam.R;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.exam.paperAnalysis.task.PaperAnalysisTask;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.utils.CommonUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxrequest.raise.entity.ExamJoinNum;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

import kotlin.Unit;

/**
 * 提升练习fragment
 */

public class AscensionPracticeFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private View rootView;
    private String examId;
    private String paperId;
    private boolean show = false;
    private NestedScrollView scrollView;
    private RecyclerView weakRecyclerView;
    /**
     * Recreated in each onViewCreated, so setNewData only reaches the list after the view exists.
     */
    AdapterWeakKnowlege weakAdapter;
    private int subCode;
    private View updateButton;
    private TextView tipTv;
    private TextView notVipTv;
    private Group weakGroup;
    private View weakKnowledgeLayout;

    /**
     * Created on the first practice tap and reused for later taps.
     */
    private PracticeHelper practiceHelper;

    /**
     * Reads the join counts from the host only when it is a PaperAnalysisActivity. A null count
     * shows 0 for both numbers, and any exception while building the text is printed and
     * swallowed.
     */
    private void updateJoinNumTip() {
        try {
            if (getActivity() instanceof PaperAnalysisActivity) {
                ExamJoinNum num = ((PaperAnalysisActivity) getActivity()).getJoinNum();
                tipTv.setText("*目前已有" + (num != null ? num.getStuNum() : 0) + "位学生参加考试，" + (num != null ? num.getJoinNum() : 0) + "位同学开启了提升练习，快来吧");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, requests fetchTikuInfo and hides the dialog in doFinally, so it
     * closes on success, error or disposal alike. The subscription is handed to the host through
     * addDisposable, which needs the host to be a BaseActivity. On a result, the user gets a
     * dialog telling them to go back and re-enter to see the updated points, along with likely
     * reasons the update failed.
     */
    private void updateKnowledgePoints() {
        if (getActivity() != null) {
            showProgress("正在更新知识点");
            ((BaseActivity) getActivity()).addDisposable(new PaperAnalysisTask()
                    .fetchTikuInfo()
                    .doFinally(() -> dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<Object>>() {
                        @Override
                        public void onResult(YxHttpResult<Object> yxHttpResult) {
                            // The result may arrive after the user has left, so the dialog is only
                            // built for a live, non-finishing activity.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                AfdDialogsKt.createDialog(getActivity(), dialog1b -> {
                                    dialog1b.setDialogTitle("更新完成");
                                    dialog1b.setContent("返回上一页然后重新进入本页即可看到所有科目的薄弱知识点。\n" +
                                            "若未更新成功，大概有以下原因：\n" +
                                            "1.学校未上传原卷，小题图片上无内容\n" +
                                            "2.学生学号发生改变，学情宝查不到学生的考试\n" +
                                            "第二种情况可联系客服帮您解决");
                                    // The lambdas return Unit.INSTANCE because the dialog builder
                                    // takes Kotlin functions.
                                    dialog1b.setPositiveButton("知道了", true, it -> Unit.INSTANCE);
                                    return Unit.INSTANCE;
                                }).show();
                            }
                        }
                    }));
        }
    }

    public static AscensionPracticeFragment newInstance(String examId, String paperId, int subCode) {

        AscensionPracticeFragment fragment = new AscensionPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("paperId", paperId);
        bundle.putInt("subCode", subCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            examId = bundle.getString("examId");
            paperId = bundle.getString("paperId");
            subCode = bundle.getInt("subCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and returned again, so onViewCreated
        // runs on the same root each time and rebinds its views and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ascension_practice, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.scrollView);
        weakRecyclerView = view.findViewById(R.id.rvWeakList);
        weakAdapter = new AdapterWeakKnowlege();
        weakRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // With 5 items or fewer, the list reports that it cannot scroll vertically,
                // leaving vertical scrolling to the enclosing scroll view.
                return weakAdapter.getItemCount() > 5;
            }
        });
        // The adapter shows this view while its data is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_report_knowledge_empty, null, false);
        weakAdapter.setEmptyView(emptyView);
        weakRecyclerView.setAdapter(weakAdapter);
        tipTv = view.findViewById(R.id.tvBottmTip);
        notVipTv = view.findViewById(R.id.tvNotVip);
        String notVipWord = "“提升练习”是根据学生的错题以及学生的成绩水平，针对性给学生推荐的练习，高效精准，有的放矢。";
        // Only the non-student client appends the membership sentence to the notice.
        if (!HfsApp.getInstance().isStudentClient()) {
            notVipWord += "该功能是会员专享权益，请成为会员后再使用。";
        }
        notVipTv.setText(notVipWord);
        weakGroup = view.findViewById(R.id.groupView1);
        weakKnowledgeLayout = view.findViewById(R.id.llWeakKnowlege);
        updateButton = view.findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(view1 -> updateKnowledgePoints());
        view.findViewById(R.id.btnPractice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPractice(subCode, examId);
            }
        });
        view.findViewById(R.id.btnRecorder).setOnClickListener(view1 -> {
            // The records page opens only when both ids came from the arguments.
            if (examId != null && paperId != null) {
                ARouter.getInstance()
                        .build("/raise/PracticeRecorderActivity")
                        .withString("examId", examId)
                        .withString("paperId", paperId)
                        .navigation();
            }
        });

    }

    /**
     * A null or empty list hides the weak-point group and shows the update button; a non-empty
     * list does the reverse, and the join tip is refreshed either way.
     */
    public void setNewData(List<WeakKnowledgePointInfo.KnowledgePoint> list) {
        if (getActivity() != null) {
            if (weakAdapter != null)
                weakAdapter.setNewData(list);
            updateJoinNumTip();
            weakGroup.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);
            updateButton.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A show value of true hides the non-member notice and shows the weak-point layout and group,
     * while false does the opposite. The notice's top image is sized to the full screen width
     * before that.
     */
    public void setShow(boolean show) {
        if (getContext() != null) {
            Drawable drawableL = getContext().getDrawable(R.drawable.icon_not_vip_tslx);
            int w = CommonUtils.getScreenWidth(getContext());
            // The height scales the width by 257/666, multiplying before dividing. Example: w =
            // 1080 gives 1080 * 257 / 666 = 416.
            drawableL.setBounds(0, 0, w, w * 257 / 666);
            notVipTv.setCompoundDrawables(null, drawableL, null, null);
        }
        this.show = show;
        notVipTv.setVisibility(show ? View.GONE : View.VISIBLE);
        weakKnowledgeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        weakGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void startPractice(int subCode, String examId) {
        // The helper is only created when the host is a BaseActivity, and it receives the paperId
        // field along with the given ids.
        if (getActivity() instanceof BaseActivity) {
            if (practiceHelper == null) {
                practiceHelper = new PracticeHelper((BaseActivity) getActivity());
            }
        }
        practiceHelper.loadPractice(subCode, examId, paperId);
    }


    /**
     * Binds each knowledge point's name and sets its level as the rating of the iv_diffcult view;
     * the adapter starts with no data until setNewData fills it.
     */
    static class AdapterWeakKnowlege extends BaseQuickAdapter<WeakKnowledgePointInfo.KnowledgePoint, BaseViewHolder> {
        public AdapterWeakKnowlege() {
            super(R.layout.item_subject_analysis_knowledge_weak, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, WeakKnowledgePointInfo.KnowledgePoint item) {
            baseViewHolder.setText(R.id.tv_knowledge_name, item.getName());
            baseViewHolder.setRating(R.id.iv_diffcult, item.getLevel());
        }
    }
}

/*
 * Shows four analysis entrances for one exam and wires each one's click handling from the exam
 * overview passed as an argument. onCreate reads the overview into papers, examId and examMode,
 * and onCreateView binds the views and calls loadEntrances. loadEntrances hands each
 * ExamFunctionEntrance the host activity, the overview, a click action and a preference key. Each
 * click action opens its analysis screen and prepends examId to that key's comma-separated
 * preference value, and onResume asks every entrance to refresh its viewed state. setExamOverView
 * can swap in new exam data and rebuild the entrances once the view exists.
 */
package com.allalix.exam.report.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamFunctionEntrance;
import com.allalix.exam.R;

import com.allalix.exam.lostAnalysis.activity.ExamLostAnalysisActivity;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.exam.rankAnalysis.RankAnalysisActivity;
import com.allalix.exam.subjectAnalysis.ExamSubjectAnalysisActivity;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.v3.exam.entity.PaperOverView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 描述：成绩报告功能列表
 */

public class ExamReportFunctionFragment extends BaseFragment {
    public static final String TAG = ExamReportFunctionFragment.class.getSimpleName();

    public static final int RESULT_CODE_ESR = 100;
    /**
     * Request code for the ARouter navigation to the exclusive school report, which is started
     * from the host activity rather than from this fragment.
     */
    public static final int REQUEST_CODE_ESR = 1000;

    @BindView(R.id.funcCJDB)
    ExamFunctionEntrance funcCJDB;
    @BindView(R.id.funcXKDB)
    ExamFunctionEntrance funcXKDB;
    @BindView(R.id.funcSFDB)
    ExamFunctionEntrance funcSFDB;
    @BindView(R.id.funcGGTS)
    ExamFunctionEntrance funcGGTS;

    Unbinder unbinder;
    private View rootView;

    private List<PaperOverView> papers;
    private String examId;
    /**
     * Default until an overview is applied; setExamOverView then copies the overview's mode,
     * whatever it holds.
     */
    private ExamMode examMode = ExamMode.NORMAL;
    /**
     * Set only from the arguments in onCreate; setExamOverView does not assign it, so
     * loadEntrances and the exam name in the redirect keep using the argument's overview.
     */
    ExamOverView examOverView;

    private static final String ARGUMENT_KEY = "params";

    /**
     * The overview is stored as a Serializable argument so the fragment can be recreated from its
     * arguments; create instances here so that onCreate finds it.
     */
    public static ExamReportFunctionFragment newInstance(ExamOverView overView) {
        ExamReportFunctionFragment fragment = new ExamReportFunctionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_KEY, overView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examOverView = (ExamOverView) getArguments().getSerializable(ARGUMENT_KEY);
            // Passes false because the entrance views are not bound yet; loadEntrances runs from
            // onCreateView instead.
            setExamOverView(examOverView, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the layout is inflated once per
        // fragment instance. Binding and loadEntrances still run each time, because onDestroyView
        // clears the bound fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_report_function, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        loadEntrances();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four entrance fields back to null, which is why refreshEntrances checks each
        // one.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, so an entrance opened from here reflects the id its
        // click handler just recorded.
        refreshEntrances();
    }

    private void loadEntrances() {
        // With no papers, whether from a null overview or an empty list, no entrance is bound and
        // no click actions are set up here.
        if (ListUtils.isEmpty(papers)) {
            return;
        }
        //定制版跳转逻辑
        Function0 cjdbRedirect = () -> {
            if (!TextUtils.isEmpty(examId)) {
                ARouter.getInstance().build("/app/ExclusiveSchoolReport")
                        .withString("examId", examId)
                        .withString("examName", examOverView == null ? "" : examOverView.getName())
                        .navigation(getActivity(), REQUEST_CODE_ESR);
            }
            return Unit.INSTANCE;
        };

        // The key passed to bind matches the key the click action writes examId to, so each pair
        // must stay identical. The final flag is true for the first three entrances and false for
        // GGTS.
        funcCJDB.bind((BaseActivity) getActivity(), examOverView, "", () -> {
            UmengEvent.onEvent(getContext(), "exam_cjbg_Bpmfx");
            Intent intent = new Intent(getContext(), RankAnalysisActivity.class);
            intent.putExtra("extra_examid", examId);
            // Recorded before starting the activity here and after it in the other handlers;
            // either way the record is written synchronously, before onResume refreshes.
            StudentInfoSPCache.prependToCsvValue("key_exam_brose_ids_cjdb", examId);
            startActivity(intent);
            return Unit.INSTANCE;
        }, cjdbRedirect, "key_exam_brose_ids_cjdb", true);

        funcXKDB.bind((BaseActivity) getActivity(), examOverView, "", () -> {
            UmengEvent.onEvent(getContext(), "exam_cjbg_Bxkfx");
            Intent intent = new Intent(getContext(), ExamSubjectAnalysisActivity.class);
            intent.putExtra("key_exam_id", examId);
            intent.putExtra("key_exam_mode", examMode);
            startActivity(intent);
            StudentInfoSPCache.prependToCsvValue("KEY_EXAM_BROSE_IDS_XKDB", examId);
            return Unit.INSTANCE;
        }, cjdbRedirect, "KEY_EXAM_BROSE_IDS_XKDB", true);

        funcSFDB.bind((BaseActivity) getActivity(), examOverView, "", () -> {
            UmengEvent.onEvent(getContext(), "exam_cjbg_Bsffx");
            Intent intent = new Intent(getContext(), ExamLostAnalysisActivity.class);
            intent.putExtra("key_exam_id", examId);
            startActivity(intent);
            StudentInfoSPCache.prependToCsvValue("key_exam_brose_ids_sfdb", examId);
            return Unit.INSTANCE;
        }, cjdbRedirect, "key_exam_brose_ids_sfdb", true);

        // Opening paper analysis is kept in one lambda so GGTS can use it as both its click action
        // and its alternate action; only the click action also records the exam id.
        Function0 redirect = () -> {
            UmengEvent.onEvent(getContext(), "exam_cjbg_Bstjx");
            Intent intent = new Intent(getContext(), PaperAnalysisActivity.class);
            intent.putExtra("extra_examId", examId);
            startActivity(intent);
            return Unit.INSTANCE;
        };

        funcGGTS.bind((BaseActivity) getActivity(), examOverView, "更多原卷和试题内容，请前往家长端进行查看", () -> {
            redirect.invoke();
            StudentInfoSPCache.prependToCsvValue("key_exam_brose_ids_ggts", examId);
            return Unit.INSTANCE;
        }, redirect, "key_exam_brose_ids_ggts", false);
    }

    /**
     * Each entrance is null-checked because the fields are null whenever the view is unbound.
     */
    private void refreshEntrances() {
        if (funcGGTS != null) {
            funcGGTS.refreshViewedState();
        }

        if (funcSFDB != null) {
            funcSFDB.refreshViewedState();
        }

        if (funcXKDB != null) {
            funcXKDB.refreshViewedState();
        }

        if (funcCJDB != null) {
            funcCJDB.refreshViewedState();
        }
    }

    /**
     * A null overview leaves papers, examId and examMode as they were. Pass shouldUpdate true only
     * after onCreateView has bound the entrances, because loadEntrances dereferences them when
     * papers is non-empty.
     */
    public void setExamOverView(ExamOverView examOverView, boolean shouldUpdate) {
        if (examOverView != null) {
            this.papers = examOverView.getPapers();
            this.examId = examOverView.getExamId();
            this.examMode = examOverView.getMode();
        }

        if (shouldUpdate) {
            loadEntrances();
        }
    }
}

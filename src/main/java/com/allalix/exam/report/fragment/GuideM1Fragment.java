/*
 * Builds the learning-diagnosis panel of the score report: a greeting and a list of guide rows
 * appended to a vertical layout. The rank row is added when the view is first created, using the
 * grade rank class from the arguments. If the host activity implements ScoreReportContract.View,
 * an M1Presenter loads the guide data for the exam id, and onGetM1 then appends a
 * best/worst-subject row and a coloured suggestion row. Row texts come from ClientCompat string
 * resources, formatted differently for the student client and the parent client.
 */
package com.allalix.exam.report.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.exam.ClientCompat;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;

import com.allalix.exam.report.contract.M1Presenter;
import com.allalix.exam.report.contract.ScoreReportContract;
import com.allalix.exam.util.ExamUtils;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.enums.GradeRankClass;
import com.allalix.yxrequest.v3.exam.entity.GuideM1;

/**
 * 成绩报告学情诊断
 */

public class GuideM1Fragment extends BaseFragment implements ScoreReportContract.M1View {

    public static final String TAG = "GuideM1Fragment";

    @BindView(R.id.studentTv)
    TextView mStudentTv;
    @BindView(R.id.guideLy)
    LinearLayout mGuideLy;
    Unbinder unbinder;
    private View rootView;

    M1Presenter presenter;

    private String examId;
    private GradeRankClass gradeRankClass;

    /**
     * Arguments must be set through this factory, since onCreate reads both values from
     * getArguments without a null check.
     */
    public static GuideM1Fragment newInstance(String examId, GradeRankClass gradeRankClass) {
        Bundle args = new Bundle();
        args.putString("examId", examId);
        args.putSerializable("gradeRankClass", gradeRankClass);

        GuideM1Fragment fragment = new GuideM1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guide rows live inside the retained rootView, so initData runs only on first inflation.
        // Running it again would request the data again and append duplicate rows.
        boolean created = rootView == null;
        if (created) {
            rootView = inflater.inflate(R.layout.layout_guide_m1, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        if (created) {
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getArguments().getString("examId");
        gradeRankClass = (GradeRankClass) getArguments().getSerializable("gradeRankClass");
    }

    private void initData() {
        initPresenter();

        //--------称呼
        String name = "";
        // The student greeting uses only the first character of the chosen name, so a name
        // starting with "A" gives "A同学，你好", and an empty name gives just "同学，你好". Parents get a
        // fixed greeting with no name.
        if (HfsApp.getInstance().isStudentClient()) {
            // The bound student's name is used only when the account is bound to a real student;
            // otherwise the stored student name is used.
            name = HfsCommonPref.isBindStudent() && HfsCommonPref.isBindRealStudent()
                    ? ExamPref.getBoundStudentName() : ExamPref.getStudentName();

            name = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
            name += "同学，你好";
        } else {

            name = "尊敬的家长，您好";
        }
        mStudentTv.setText(name);


        //-----------班级参考人排名
        showGuide(buildRankGuide(gradeRankClass), 0);
    }

    void initPresenter() {
        // If the host activity lacks this interface, no presenter is created and no M1 request is
        // made, so only the greeting and the rank row appear.
        if (getActivity() instanceof ScoreReportContract.View) {
            presenter = new M1Presenter(this);
            presenter.loadM1Guide(examId);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGetM1(GuideM1 guideM1) {
        //-------------总分最好/薄弱科目
        showGuide(buildBestWorstGuide(guideM1), 0);

        //---------意外丢分
        showGuide(buildUnexpectLostGuide(guideM1), 0);

        //----建议
        showGuide(getString(ClientCompat.String.suggestion()), ContextCompat.getColor(context(), R.color.c12));
    }

    /**
     * rank must be non-null, because a switch on a null enum throws NullPointerException. The
     * student client's string takes no argument, while the parent client's string is formatted
     * with the student's name, chosen the same way as in the greeting.
     */
    String buildRankGuide(GradeRankClass rank) {
        int etr = 0;
        String name = HfsCommonPref.isBindStudent() && HfsCommonPref.isBindRealStudent() ? ExamPref.getBoundStudentName()
                : ExamPref.getStudentName();

        switch (rank) {
            case EXCELLENT:
                etr = ClientCompat.String.rankExcellent();
                break;
            case GOOD:
                etr = ClientCompat.String.rankGood();
                break;
            case MEDIUM:
                etr = ClientCompat.String.rankMedium();
                break;
            case NOT_GOOD:
                etr = ClientCompat.String.rankNotGood();
                break;
            case BAD:
                etr = ClientCompat.String.rankBad();
                break;
        }
        if (HfsApp.getInstance().isStudentClient()) {
            return getString(etr);
        } else {
            return getString(etr, name);
        }
    }

    String buildBestWorstGuide(GuideM1 guideM1) {
        String subjectName = guideM1.getBestSubject();
        float lostScore = guideM1.getBestSubjectUnexpectLostScore();
        String worstSubject = guideM1.getWorstSubject();
        int excellentNum = guideM1.getWorstSubjectExcellentQuestionNum();

        // Adds no row when the best subject has no unexpected lost score and the worst subject has
        // no excellent questions, for example 0 + 0.
        if (lostScore + excellentNum <= 0) {
            return "";
        }
        String lostGuide = "";
        String excellentGuide = "";


        int etr = 0;
        // With one paper, the two fragments are joined into a single template argument, so
        // lostScore 2.5 and excellentNum 0 give the lost-score fragment followed by an empty
        // string. With several papers, the fragments and the worst subject fill separate template
        // slots, and a zero value fills its slot with an empty string.
        if (guideM1.getPaperNum() == 1) {
            if (lostScore > 0) {
                lostGuide = getString(ClientCompat.String.singlePaperLostScore(), CommonUtils.formatScore(lostScore));
            }
            if (excellentNum > 0) {
                excellentGuide = getString(ClientCompat.String.singlePaperExcellentQuestion(), excellentNum);
            }

            etr = ClientCompat.String.singlePaperGuide();
            return getString(etr, subjectName, lostGuide + excellentGuide);
        } else {

            if (lostScore > 0) {
                etr = ClientCompat.String.multiPaperLostScore();
                lostGuide = getString(etr, CommonUtils.formatScore(lostScore));
            }
            if (excellentNum > 0) {
                etr = ClientCompat.String.multiPaperExcellentQuestion();

                excellentGuide = getString(etr, excellentNum);
            }

            etr = ClientCompat.String.multiPaperGuide();
            return getString(etr, subjectName, lostGuide, worstSubject, excellentGuide);
        }
    }

    String buildUnexpectLostGuide(GuideM1 guideM1) {
        guideM1.getBestSubjectUnexpectLostScore();
        return "";
    }

    /**
     * txColor 0 keeps the layout's own text colour, so a colour int of 0 cannot be requested
     * explicitly.
     */
    void showGuide(String content, int txColor) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        //布局
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_score_report_guide, mGuideLy, false);
        TextView textView = (TextView) itemView.findViewById(R.id.guideTv);
        if (txColor != 0) {
            textView.setTextColor(txColor);
        }
        // The text is passed through ExamUtils.highlightBraces with colour r25 before it is
        // displayed.
        textView.setText(ExamUtils.highlightBraces(content, getResources().getColor(R.color.r25), false));

        mGuideLy.addView(itemView);
    }
}

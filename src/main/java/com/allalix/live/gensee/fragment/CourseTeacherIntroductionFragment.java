/*
 * Shows a teacher's profile. newInstance stores a LiveTeacher in the arguments, and onCreate reads
 * it back. The first onCreateView inflates the layout and calls loadTeacher, which asks a
 * LiveTeacherPresenter for the intro by teacher id. The result comes back through showTeacherInto
 * to showIntro. If the views are not bound at that moment, the intro waits in pendingIntro and
 * onCreateView replays it after the next bind. showIntro fills the avatar, a grade and subject
 * line, the name, and either the total teaching hours alone or the hours plus a certificate
 * number. It also sets the self-introduction and the teaching experience.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveTeacherPresenter;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.lives.entity.CourseTeacherIntro;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

import java.util.List;

/**
 * 类描述：教师介绍fragment
 */
public class CourseTeacherIntroductionFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer,
        LiveContract.LiveTeacherView {
    /**
     * Renewed on every onCreateView and released in onDestroyView, which also clears the view
     * fields that showIntro checks.
     */
    Unbinder unbinder;
    private LiveTeacher teacher;

    @BindView(R.id.iv_teacher_avatar)
    ImageView mIvTeacherAvatar;
    @BindView(R.id.tv_grade_subject)
    TextView mTvGradeSubject;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_teaching_time)
    TextView mTvTeachingTime;
    @BindView(R.id.tv_teaching_num)
    TextView mTvTeachingNum;
    @BindView(R.id.tv_teaching_num_time)
    TextView mTvTeachingNumTime;
    @BindView(R.id.tv_teacher_self_intro)
    TextView mTvTeacherSelfIntro;
    @BindView(R.id.tv_teaching_exp)
    TextView mTvTeachingExp;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    private View rootView;
    /**
     * Holds an intro that arrived while the views were unbound; only the latest one is kept.
     */
    private CourseTeacherIntro pendingIntro;

    private void showIntro(CourseTeacherIntro teacherIntro) {
        // A null intro is ignored and doesn't touch any pending one.
        if (teacherIntro == null) {
            return;
        }
        // A null text field means the bindings are cleared, so the intro is kept for onCreateView
        // to replay.
        if (mTvGradeSubject == null) {
            pendingIntro = teacherIntro;
            return;
        }

        // When the activity is gone or finishing, nothing is shown and the intro is not kept.
        if (getActivity() != null && !getActivity().isFinishing()) {
            GlideUtil.loadImageWithPlaceholder(getActivity(), teacherIntro.getAvatar(), R.drawable.bitmap_student, mIvTeacherAvatar);
            List<String> courses = teacherIntro.getSubjects();
            String grades = "";
            // Phase 1 gives 全部, 2 gives 高中, and any other value gives 初中.
            if (teacherIntro.getPhase() == 1) {
                grades = "全部";
            } else if (teacherIntro.getPhase() == 2) {
                grades = "高中";
            } else {
                grades = "初中";
            }

            // Each subject is appended after a full-width comma; phase 2 with subjects 数学 and 物理
            // gives 高中，数学，物理.
            for (String course : courses) {
                grades = grades + "，" + course;
            }

            mTvGradeSubject.setText(grades);
            mTvTeacherName.setText(teacherIntro.getName());

            String certificateNo = teacherIntro.getCertificateNo();
            // Without a certificate number, only the combined hours view is shown. With one, the
            // hours view and the certificate view are shown instead.
            if (TextUtils.isEmpty(certificateNo)) {
                mTvTeachingTime.setVisibility(View.GONE);
                mTvTeachingNum.setVisibility(View.GONE);
                mTvTeachingNumTime.setVisibility(View.VISIBLE);
                String text = "共授课" + CommonUtils.formatNumber(teacherIntro.getTeachingTimeCount()) + "小时";
                mTvTeachingNumTime.setText(text);
            } else {
                mTvTeachingTime.setVisibility(View.VISIBLE);
                mTvTeachingTime.setText("共授课" + CommonUtils.formatNumber(teacherIntro.getTeachingTimeCount()) + "小时");
                mTvTeachingNum.setVisibility(View.VISIBLE);
                // available width for the certificate line; wrap the number onto a new line if it does not fit
                double topSpace = CommonUtils.getScreenWidth(getActivity()) - CommonUtils.dp2px(context(), 93.0F);
                String content = "教师资格证编号：" + certificateNo;
                // The prefix and number stay on one line only when their measured width fits. For
                // example, a 1080 px screen with 93dp at density 3 (279 px) leaves 801 px; an 850
                // px text moves the number onto its own line.
                if (topSpace >= mTvTeachingNum.getPaint().measureText(content)) {
                    mTvTeachingNum.setText("教师资格证编号：" + certificateNo);
                } else {
                    mTvTeachingNum.setText("教师资格证编号：\n" + certificateNo);
                }
                mTvTeachingNumTime.setVisibility(View.GONE);
            }

            mTvTeacherSelfIntro.setText(teacherIntro.getSelfIntro());
            mTvTeachingExp.setText(teacherIntro.getTeachingExp());
        }
    }

    /**
     * Needs teacher from the arguments to be non-null.
     */
    private void loadTeacher() {

        LiveTeacherPresenter presenter = new LiveTeacherPresenter(this);
        presenter.loadTeacherIntro(teacher.getTeacherId());
    }

    public static CourseTeacherIntroductionFragment newInstance(LiveTeacher tecaher) {
        CourseTeacherIntroductionFragment teacherIntrodu = new CourseTeacherIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacher", tecaher);
        teacherIntrodu.setArguments(bundle);
        return teacherIntrodu;
    }

    @Override
    public View getScrollableView() {
        return mScrollview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            teacher = (LiveTeacher) arguments.getSerializable("teacher");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The intro is requested only when the view is first inflated; later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course_teacher_introduction, container, false);
            ButterKnife.bind(this, rootView);

            loadTeacher();
        }
        unbinder = ButterKnife.bind(this, rootView);
        // pendingIntro is cleared before the replay. If showIntro finds the views unbound again,
        // it can store the intro once more.
        if (pendingIntro != null) {
            CourseTeacherIntro intro = pendingIntro;
            pendingIntro = null;
            showIntro(intro);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showTeacherInto(CourseTeacherIntro teacherIntro) {
        showIntro(teacherIntro);
    }
}

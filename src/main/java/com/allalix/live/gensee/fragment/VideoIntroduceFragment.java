/*
 * Shows a recorded course's introduction: the teacher's avatar, name, certificate number and self
 * intro, plus the course highlight and description. newInstance passes the CourseDetail through
 * the arguments; on each onCreateView it is read back, and bindCourseDetail fills the bound views.
 * Text fields go through setLinkifiedText, which turns web addresses into clickable links.
 * getScrollableView hands the scroll view to the scrollable container.
 */
package com.allalix.live.gensee.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.MovementMethod;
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
import com.allalix.hfs.utils.AllalixLinkify;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.ui.AllalixLinkMovementMethod;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.Patterns;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

public class VideoIntroduceFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {


    @BindView(R2.id.tv_course_highlight)
    TextView mTvCourseHighlight;
    @BindView(R2.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R2.id.scrollview)
    ScrollView mScrollview;
    @BindView(R2.id.iv_teacher_avatar)
    ImageView mIvTeacherAvatar;
    @BindView(R2.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R2.id.tv_teaching_num)
    TextView mTvTeacherNum;
    @BindView(R2.id.tv_teacher_self_intro)
    TextView mTvTeacherSelfIntro;

    /**
     * Read from the arguments on each onCreateView; when it is null, bindCourseDetail leaves the
     * views untouched.
     */
    CourseDetail courseDetail;
    /**
     * Empty or null text is set as given; text with at least one web URL match is set as a span
     * with links, and text with no match is set as plain text.
     */
    private void setLinkifiedText(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            SpannableString spanString = SpannableString.valueOf(str);
            if (AllalixLinkify.addLinks(spanString, Patterns.WEB_URL, null, null, null)) {
                textView.setText(spanString);
                MovementMethod m = textView.getMovementMethod();
                // Sets the link movement method only when none of that type is in place and links
                // are clickable, so an existing AllalixLinkMovementMethod is kept.
                if ((m == null || !(m instanceof AllalixLinkMovementMethod))
                        && textView.getLinksClickable()) {
                    textView.setMovementMethod(AllalixLinkMovementMethod.getInstance());
                }
            } else {
                textView.setText(str);
            }
        } else {
            textView.setText(str);
        }
    }


    /**
     * Teacher views are filled only when a teacher exists and the fragment has a context; the
     * highlight and description are set in either case.
     */
    private void bindCourseDetail() {
        if (courseDetail == null) {
            return;
        }
        LiveTeacher teacher = courseDetail.getTeacher();
        if (teacher != null && getContext() != null) {
            GlideUtil.loadImage(getContext(), teacher.getAvatar(), R.drawable.bitmap_student, mIvTeacherAvatar);
            mTvTeacherName.setText(teacher.getLiveTeacherName() + "老师");
            String certNo = teacher.getCertificateNo();
            // With no certificate number the line is hidden; otherwise it is made visible again,
            // since the reused view may have been hidden before.
            if (TextUtils.isEmpty(certNo)) {
                mTvTeacherNum.setVisibility(View.GONE);
            } else {
                mTvTeacherNum.setVisibility(View.VISIBLE);
                // The space left is the screen width minus 69dp in pixels, and the labelled text
                // is measured with the view's own paint. For example, a 1080 px screen at 3x
                // density leaves 1080 - 207 = 873 px, so a 900 px string puts the number on a
                // second line.
                double width = CommonUtils.getScreenWidth(getContext()) - CommonUtils.dp2px(context(), 69.0F);
                String str = "教师资格证编号：" + certNo;
                double width2 = mTvTeacherNum.getPaint().measureText(str);
                if (width >= width2) {

                    mTvTeacherNum.setText("教师资格证编号：" + certNo);
                } else {
                    mTvTeacherNum.setText("教师资格证编号：\n" + certNo);

                }
            }
            setLinkifiedText(mTvTeacherSelfIntro, teacher.getSelfIntro());
        }

        setLinkifiedText(mTvCourseHighlight, courseDetail.getHighlight());
        setLinkifiedText(mTvIntroduce, courseDetail.getDescription());

    }

    /**
     * Serializes the detail into the arguments so it comes back after the fragment is re-created.
     */
    public static VideoIntroduceFragment newInstance(CourseDetail courseDetail) {
        VideoIntroduceFragment videoIntroduceFragment = new VideoIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetail", courseDetail);
        videoIntroduceFragment.setArguments(bundle);
        return videoIntroduceFragment;
    }

    /**
     * Returns null before the first bind and after onDestroyView, since unbinding clears the
     * field.
     */
    @Override
    public View getScrollableView() {
        return mScrollview;
    }

    Unbinder unbinder;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_video_introduce, container, false);
            ButterKnife.bind(this, rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // The arguments are read on every view creation, so the views always show the detail
        // stored by newInstance.
        if (getArguments() != null) {
            courseDetail = (CourseDetail) getArguments().getSerializable("courseDetail");
        }
        bindCourseDetail();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

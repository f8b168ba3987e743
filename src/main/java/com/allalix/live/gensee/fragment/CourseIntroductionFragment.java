/*
 * Shows a course's introduction page. newInstance stores a CourseDetail in the arguments, and
 * onCreate reads it back. onCreateView inflates the layout once and keeps the root view.
 * onActivityCreated then calls showDetail, which fills the instruction images, picks a jump
 * setting for the ad image and sets the four text sections. refreshIntroViews makes web URLs in
 * those texts clickable and hides the empty sections. A tap on the ad logs an analytics event and
 * turns the jump setting into an AdData, which AdPresenter resolves to an Intent.
 */
package com.allalix.live.gensee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.AllalixLinkify;
import com.allalix.live.gensee.R;
import com.allalix.ui.AllalixLinkMovementMethod;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.Patterns;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.enums.JumpSettingType;

import java.util.List;

/**
 * 类描述：课程介绍fragment
 */
public class CourseIntroductionFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, AdContract.View {

    /**
     * Replaced on every onCreateView and released in onDestroyView; together they clear the bound
     * view fields between view lifecycles.
     */
    Unbinder unbinder;
    /**
     * Null if the fragment has no arguments; showDetail dereferences it, so the fragment must be
     * created through newInstance.
     */
    private CourseDetail detail;
    private static final String COURSE_KEY = "course";

    private static final String URL_KEY = "url";

    @BindView(R.id.tv_target_people)
    TextView mTvTargetPeople;
    @BindView(R.id.tv_target)
    TextView mTvTarget;
    @BindView(R.id.tv_course_description)
    TextView mTvCourseDescription;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.iv_course_intro_adpic)
    ImageView mIvCourseIntroAdpic;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.ll_traget_people)
    LinearLayout mLlTragetPeople;
    @BindView(R.id.ll_traget)
    LinearLayout mLlTraget;
    @BindView(R.id.ll_description)
    LinearLayout mLlDescription;
    /**
     * Kept after onDestroyView, so a later onCreateView reuses the same inflated tree instead of
     * inflating again.
     */
    private View rootView;
    /**
     * Chosen in showDetail and read again by the ad image's click listener.
     */
    CourseDetail.JumpSetting jumpSetting = null;

    /**
     * Makes web URLs in the text clickable when any are found. If the text is non-empty and
     * addLinks reports matches, the spannable is shown. A link movement method is then installed,
     * but only when links are clickable and the view doesn't already use
     * AllalixLinkMovementMethod. Null, empty or link-free text is set as it is.
     */
    private void setLinkifiedText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableText = SpannableString.valueOf(text);
            if (AllalixLinkify.addLinks(spannableText, Patterns.WEB_URL, null, null, null)) {
                textView.setText(spannableText);
                MovementMethod m = textView.getMovementMethod();
                // An existing AllalixLinkMovementMethod is left in place, so repeated calls don't
                // swap it for a new instance.
                if ((m == null) || !(m instanceof AllalixLinkMovementMethod)) {
                    if (textView.getLinksClickable()) {
                        textView.setMovementMethod(AllalixLinkMovementMethod.getInstance());
                    }
                }
            } else {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
        }
    }

    /**
     * Sets all four texts again with link handling, then shows or hides the target-people, target
     * and description containers by whether their text is empty. No container is toggled for the
     * attention text.
     */
    private void refreshIntroViews() {
        setLinkifiedText(mTvTargetPeople, detail.getTargetPeople());
        setLinkifiedText(mTvTarget, detail.getTarget());
        setLinkifiedText(mTvCourseDescription, detail.getDescription());
        setLinkifiedText(mTvAttention, detail.getAttention());

        if (TextUtils.isEmpty(detail.getTargetPeople())) {
            mLlTragetPeople.setVisibility(View.GONE);
        } else {
            mLlTragetPeople.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(detail.getTarget())) {
            mLlTraget.setVisibility(View.GONE);
        } else {
            mLlTraget.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(detail.getDescription())) {
            mLlDescription.setVisibility(View.GONE);
        } else {
            mLlDescription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Packs the detail into the arguments under COURSE_KEY; Android restores arguments when it
     * recreates the fragment, so onCreate can read the detail back.
     */
    public static CourseIntroductionFragment newInstance(CourseDetail detail) {
        CourseIntroductionFragment introductionFragment = new CourseIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_KEY, detail);

        introductionFragment.setArguments(bundle);
        return introductionFragment;
    }

    @Override
    public View getScrollableView() {
        return mScrollview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDetail(detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            detail = (CourseDetail) args.getSerializable(COURSE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call; later calls return the kept rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course_introduction, container, false);
            ButterKnife.bind(this, rootView);
        }

        // Binding again gives a fresh Unbinder on every call, because the previous one cleared the
        // view fields in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fills the whole page from one detail. It builds the instruction images, picks the jump
     * setting and sets up the ad image, then sets the texts and visibility through
     * refreshIntroViews.
     */
    private void showDetail(CourseDetail courseDetail) {
        List<String> instructions = courseDetail.getInstructions();
        // The container is cleared and rebuilt only when there are instructions; with an empty
        // list its earlier children stay.
        if (!ListUtils.isEmpty(instructions)) {
            mLlContainer.removeAllViews();
            for (String url : instructions) {
                ImageView imageView = new ImageView(getActivity());
                // Full width with WRAP_CONTENT height and adjustViewBounds lets each image's
                // height follow its aspect ratio.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtil.loadRawImage(getActivity(), url, imageView);
                mLlContainer.addView(imageView);
            }
        }
        // With SEPARATED type and a separated setting present, the student client takes the
        // student entry and others take the parent entry. Any other type, or a null separated
        // setting, falls back to the single jump setting.
        if (courseDetail.getJumpSettingType() == JumpSettingType.SEPARATED.getValue()
                && courseDetail.getSeparatedJumpSetting() != null) {
            if (HfsCommonPref.isStudentClient()) {
                jumpSetting = courseDetail.getSeparatedJumpSetting().getStudent();
            } else {
                jumpSetting = courseDetail.getSeparatedJumpSetting().getParent();
            }
        } else {
            jumpSetting = courseDetail.getJumpSetting();
        }
        //设置广告位
        if (null != jumpSetting && !TextUtils.isEmpty(jumpSetting.getPicture())) {
            mIvCourseIntroAdpic.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(getActivity(), this.jumpSetting.getPicture(), mIvCourseIntroAdpic);
            mIvCourseIntroAdpic.setOnClickListener(v -> {
                // The analytics event is recorded before the jump, so it is counted even if no
                // Intent can be built.
                UmengEvent.onEvent(getActivity(), "ad_kcjs_Bdbtp");
                openJumpSetting(jumpSetting);
            });
        } else {
            mIvCourseIntroAdpic.setVisibility(View.GONE);
        }

        // These plain texts are replaced right away by refreshIntroViews, which sets the same
        // strings with link handling.
        mTvTargetPeople.setText(courseDetail.getTargetPeople());
        mTvTarget.setText(courseDetail.getTarget());
        mTvCourseDescription.setText(courseDetail.getDescription());
        mTvAttention.setText(courseDetail.getAttention());

        refreshIntroViews();
    }

    /**
     * Left empty: this fragment takes its ad from the course detail's jump setting, not from an ad
     * list.
     */
    @Override
    public void updateAds(List<AdData> ads, int type) {

    }

    @Override
    public void getAdsFail(int error_code) {

    }


    /**
     * Copies the target, picture and mode into a new AdData, and the data only when it is
     * non-null, so AdData keeps its own default otherwise. AdPresenter then builds the Intent, and
     * the activity starts only when that Intent is non-null.
     */
    private void openJumpSetting(CourseDetail.JumpSetting courseJumpSetting) {
        AdData adData = new AdData();
        adData.setTarget(courseJumpSetting.getTarget());
        adData.setPicUrl(courseJumpSetting.getPicture());
        adData.setMode(courseJumpSetting.getMode());
        if (null != courseJumpSetting.getData()) {
            adData.setData(courseJumpSetting.getData());
        }
        Intent intent = new AdPresenter(this).getAdIntent(getContext(), adData);
        if (null != intent) {
            startActivity(intent);
        }
    }
}

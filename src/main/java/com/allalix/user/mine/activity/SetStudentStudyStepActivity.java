/*
 * Collects a student's gender, grade and study level, submits them, and after a follow-up profile
 * fetch marks the profile complete and opens a web page. Taps on two frames set gender; two radio
 * groups write the same grade field, and a pick in one clears the other; five study-level buttons
 * are checked and recolored by hand in onClick. intoHomePage refuses to submit until all three
 * values are non-zero, then the update presenter's success triggers the fetch presenter, whose
 * answer navigates away. Back presses and key-downs are swallowed, so the only way out is
 * completing this flow.
 */
package com.allalix.user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allalix.hfs.AttentionAccountFrom;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.Utils;
import com.allalix.user.R;
import com.allalix.user.mine.presenter.GetCustomProfilePresenter;
import com.allalix.user.mine.presenter.UpdateCustomProfilePresenter;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.NewDialog;
import com.allalix.yxrequest.student.Student;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;

/**
 * 完善学生的个人信息（性别，年级，学习阶段）
 */
public class SetStudentStudyStepActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, UserCenterContract.UpdateCustomProfileView, UserCenterContract.GetCustomProfileView {

    /**
     * Every view field below is null until viewBind fills it from the layout during onCreate.
     */
    TextView mWanshanInfoTv;
    ImageView mIvGirlIcon;
    ImageView mIvCheckGirl;
    FrameLayout mFlSexWClick;
    ImageView mIvBoyIcon;
    ImageView mIvCheckBoy;
    FrameLayout mFlSexMClick;
    RadioButton mRbXiaoxue;
    RadioButton mRbChuyi;
    RadioButton mRbChuer;
    RadioButton mRbChusan;
    RadioButton mRbGaoyi;
    RadioGroup mRgSelectCz;
    RadioButton mRbGaoerwen;
    RadioButton mRbGaoerli;
    RadioButton mRbGaosanwen;
    RadioButton mRbGaosanli;
    RadioButton mRbOther;
    RadioGroup mRgSelectGz;
    RadioButton mRbXueba;
    TextView mXuexiTv;
    TextView mXuexiDesTv;
    RadioButton mRbYouxiu;
    TextView mYouxiuTv;
    TextView mYouxiuDesTv;
    RadioButton mRbZhongdeng;
    TextView mZhongdengTv;
    TextView mZhongdengDesTv;
    RadioButton mRbDaitigao;
    TextView mDaitigaoTv;
    TextView mDaitigaoDesTv;
    RadioButton mRbJichuboruo;
    TextView mJcbrTv;
    TextView mJcbrDesTv;
    RadioGroup mRgSelectStudystate;
    Button mCompleteBtn;
    private NewDialog dialog;

    /**
     * All three stay 0 until the user picks one; intoHomePage treats 0 as not chosen.
     */
    private int gender; // 性别
    private int studyLevel; // 学习阶段
    private int grade; // 年级
    private Boolean updatingProfile = false; //点击年级选项的时候要先清除另一个项的选择，同时也会触发另一个选项的onCheckChanged,updatingProfile标记当前是否在清除选项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before viewBind looks views up, and binding
        // must happen before any listener or text is assigned.
        super.onCreate(savedInstanceState);
        setEventId("kp_wsgrxx_self_in");
        setContentView(R.layout.activity_setstudentstudystep);
        viewBind(this, getWindow().getDecorView());
        // Both grade groups share onCheckedChanged; the study-level buttons instead get click
        // listeners, and onClick keeps exactly one of them checked.
        mRgSelectCz.setOnCheckedChangeListener(this);
        mRgSelectGz.setOnCheckedChangeListener(this);
        mRbXueba.setOnClickListener(this);
        mRbYouxiu.setOnClickListener(this);
        mRbZhongdeng.setOnClickListener(this);
        mRbJichuboruo.setOnClickListener(this);
        mRbDaitigao.setOnClickListener(this);
        mFlSexMClick.setOnClickListener(v -> selectSexMan());
        mFlSexWClick.setOnClickListener(v -> selectSexWomen());
        mCompleteBtn.setOnClickListener(v -> intoHomePage(v));
        // A student client with a stored name sees that name in the title, a student client
        // without one sees the generic wording, and any other client sees the child wording.
        mWanshanInfoTv.setText(HfsCommonPref.isStudentClient() ?
                HfsCommonPref.hasStudentName() ? "完善" + StudentInfoSPCache.getStudentName() + "的个人信息" : "完善个人信息" : "完善孩子的个人信息");
        // Each study-level row takes its label and description from the Student.StudyLevel
        // constant and starts in the unselected colors r11/r07, the same ones changeUnselect
        // applies.
        mXuexiTv.setText(Student.StudyLevel.XUEBA.getName());
        mXuexiTv.setTextColor(context().getResources().getColor(R.color.r11));
        mXuexiDesTv.setText(Student.StudyLevel.XUEBA.getDescription());
        mXuexiDesTv.setTextColor(context().getResources().getColor(R.color.r07));

        mYouxiuTv.setText(Student.StudyLevel.YOUXIU.getName());
        mYouxiuTv.setTextColor(context().getResources().getColor(R.color.r11));
        mYouxiuDesTv.setText(Student.StudyLevel.YOUXIU.getDescription());
        mYouxiuDesTv.setTextColor(context().getResources().getColor(R.color.r07));

        mZhongdengTv.setText(Student.StudyLevel.ZHONGDENG.getName());
        mZhongdengTv.setTextColor(context().getResources().getColor(R.color.r11));
        mZhongdengDesTv.setText(Student.StudyLevel.ZHONGDENG.getDescription());
        mZhongdengDesTv.setTextColor(context().getResources().getColor(R.color.r07));

        mDaitigaoTv.setText(Student.StudyLevel.DAITIGAO.getName());
        mDaitigaoTv.setTextColor(context().getResources().getColor(R.color.r11));
        mDaitigaoDesTv.setText(Student.StudyLevel.DAITIGAO.getDescription());
        mDaitigaoDesTv.setTextColor(context().getResources().getColor(R.color.r07));

        mJcbrTv.setText(Student.StudyLevel.JICHUBORUO.getName());
        mJcbrTv.setTextColor(context().getResources().getColor(R.color.r11));
        mJcbrDesTv.setText(Student.StudyLevel.JICHUBORUO.getDescription());
        mJcbrDesTv.setTextColor(context().getResources().getColor(R.color.r07));


        // Both sex icons start unselected with check marks hidden, which matches gender starting
        // at 0.
        mIvGirlIcon.setBackgroundResource(R.drawable.bg_unselect_sex_bd);
        mIvBoyIcon.setBackgroundResource(R.drawable.bg_unselect_sex_bd);
        mIvCheckGirl.setVisibility(View.GONE);
        mIvCheckBoy.setVisibility(View.GONE);
    }

    @UiThread
    public void viewBind(SetStudentStudyStepActivity activity, View view) {
        activity.mWanshanInfoTv = Utils.findRequiredViewAsType(view, R.id.wanshanInfoTv, "field 'mWanshanInfoTv'", TextView.class);
        activity.mIvGirlIcon = Utils.findRequiredViewAsType(view, R.id.iv_girl_icon, "field 'mIvGirlIcon'", ImageView.class);
        activity.mIvCheckGirl = Utils.findRequiredViewAsType(view, R.id.iv_check_girl, "field 'mIvCheckGirl'", ImageView.class);
        activity.mFlSexWClick = Utils.findRequiredViewAsType(view, R.id.fl_sex_w_click, "field 'mFlSexWClick'", FrameLayout.class);
        activity.mIvBoyIcon = Utils.findRequiredViewAsType(view, R.id.iv_boy_icon, "field 'mIvBoyIcon'", ImageView.class);
        activity.mIvCheckBoy = Utils.findRequiredViewAsType(view, R.id.iv_check_boy, "field 'mIvCheckBoy'", ImageView.class);
        activity.mFlSexMClick = Utils.findRequiredViewAsType(view, R.id.fl_sex_m_click, "field 'mFlSexMClick'", FrameLayout.class);
        activity.mRbXiaoxue = Utils.findRequiredViewAsType(view, R.id.rb_xiaoxue, "field 'mRbXiaoxue'", RadioButton.class);
        activity.mRbChuyi = Utils.findRequiredViewAsType(view, R.id.rb_chuyi, "field 'mRbChuyi'", RadioButton.class);
        activity.mRbChuer = Utils.findRequiredViewAsType(view, R.id.rb_chuer, "field 'mRbChuer'", RadioButton.class);
        activity.mRbChusan = Utils.findRequiredViewAsType(view, R.id.rb_chusan, "field 'mRbChusan'", RadioButton.class);
        activity.mRbGaoyi = Utils.findRequiredViewAsType(view, R.id.rb_gaoyi, "field 'mRbGaoyi'", RadioButton.class);
        activity.mRgSelectCz = Utils.findRequiredViewAsType(view, R.id.rg_select_cz, "field 'mRgSelectCz'", RadioGroup.class);
        activity.mRbGaoerwen = Utils.findRequiredViewAsType(view, R.id.rb_gaoerwen, "field 'mRbGaoerwen'", RadioButton.class);
        activity.mRbGaoerli = Utils.findRequiredViewAsType(view, R.id.rb_gaoerli, "field 'mRbGaoerli'", RadioButton.class);
        activity.mRbGaosanwen = Utils.findRequiredViewAsType(view, R.id.rb_gaosanwen, "field 'mRbGaosanwen'", RadioButton.class);
        activity.mRbGaosanli = Utils.findRequiredViewAsType(view, R.id.rb_gaosanli, "field 'mRbGaosanli'", RadioButton.class);
        activity.mRbOther = Utils.findRequiredViewAsType(view, R.id.rb_other, "field 'mRbOther'", RadioButton.class);
        activity.mRgSelectGz = Utils.findRequiredViewAsType(view, R.id.rg_select_gz, "field 'mRgSelectGz'", RadioGroup.class);
        activity.mRbXueba = Utils.findRequiredViewAsType(view, R.id.rb_xueba, "field 'mRbXueba'", RadioButton.class);
        activity.mXuexiTv = Utils.findRequiredViewAsType(view, R.id.xuexiTv, "field 'mXuexiTv'", TextView.class);
        activity.mXuexiDesTv = Utils.findRequiredViewAsType(view, R.id.xuexiDesTv, "field 'mXuexiDesTv'", TextView.class);
        activity.mRbYouxiu = Utils.findRequiredViewAsType(view, R.id.rb_youxiu, "field 'mRbYouxiu'", RadioButton.class);
        activity.mYouxiuTv = Utils.findRequiredViewAsType(view, R.id.youxiuTv, "field 'mYouxiuTv'", TextView.class);
        activity.mYouxiuDesTv = Utils.findRequiredViewAsType(view, R.id.youxiuDesTv, "field 'mYouxiuDesTv'", TextView.class);
        activity.mRbZhongdeng = Utils.findRequiredViewAsType(view, R.id.rb_zhongdeng, "field 'mRbZhongdeng'", RadioButton.class);
        activity.mZhongdengTv = Utils.findRequiredViewAsType(view, R.id.zhongdengTv, "field 'mZhongdengTv'", TextView.class);
        activity.mZhongdengDesTv = Utils.findRequiredViewAsType(view, R.id.zhongdengDesTv, "field 'mZhongdengDesTv'", TextView.class);
        activity.mRbDaitigao = Utils.findRequiredViewAsType(view, R.id.rb_daitigao, "field 'mRbDaitigao'", RadioButton.class);
        activity.mDaitigaoTv = Utils.findRequiredViewAsType(view, R.id.daitigaoTv, "field 'mDaitigaoTv'", TextView.class);
        activity.mDaitigaoDesTv = Utils.findRequiredViewAsType(view, R.id.daitigaoDesTv, "field 'mDaitigaoDesTv'", TextView.class);
        activity.mRbJichuboruo = Utils.findRequiredViewAsType(view, R.id.rb_jichuboruo, "field 'mRbJichuboruo'", RadioButton.class);
        activity.mJcbrTv = Utils.findRequiredViewAsType(view, R.id.jcbrTv, "field 'mJcbrTv'", TextView.class);
        activity.mJcbrDesTv = Utils.findRequiredViewAsType(view, R.id.jcbrDesTv, "field 'mJcbrDesTv'", TextView.class);
        activity.mRgSelectStudystate = Utils.findRequiredViewAsType(view, R.id.rg_select_studystate, "field 'mRgSelectStudystate'", RadioGroup.class);
        activity.mCompleteBtn = Utils.findRequiredViewAsType(view, R.id.completeBtn, "field 'mCompleteBtn'", Button.class);
    }

    /**
     * Left empty so the back button cannot close this screen before the profile is completed.
     */
    @Override
    public void onBackPressed() {
    }

    public void intoHomePage(View v) {
        // 进入主页
        UmengEvent.onEvent(v.getContext(), "uc_wsxx_Bwc");
        // Any value still 0 stops the submit with a toast, worded for the student or for a parent.
        // Example: gender and grade picked but no study level leaves studyLevel at 0, so only the
        // toast appears.
        if (grade == 0 || gender == 0 || studyLevel == 0) {
            ToastUtils.showToast(this, (HfsCommonPref.isStudentClient() ? "请完善信息" : "请完善孩子信息"));
            return;
        }
        //设置学生修改{性别，年级，学习阶段}请求
        CustomProfileReq request = new CustomProfileReq();
        request.setGender(gender);
        request.setStudyLevel(studyLevel);
        request.setGrade(grade);
        // Success arrives in onUpdateCustomProfileFinished. The screen stays open until the follow-up
        // profile fetch answers.
        updateProfilePresenter.updateCustomProfile(request);
    }

    /**
     * Grade comes from whichever group was picked last; the two groups never both hold a checked
     * button after this runs.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck on a group fires this listener with -1, and updatingProfile is true during
        // the clearCheck calls below, so those echoes return here without touching grade.
        if (group == null || checkedId <= -1 || updatingProfile) {
            return;
        }
        if (group == mRgSelectCz) {
            // The flag is raised only around clearCheck so that clearing the other group does not
            // run this method again for it.
            updatingProfile = true;
            mRgSelectGz.clearCheck();
            updatingProfile = false;
            // The id is read back from the group; an id that matches no branch leaves grade at its
            // previous value. Example: picking rb_chuyi sets CHUYI's value, and a later pick of
            // rb_gaoerwen in the other group clears this one and overwrites grade with GAOER_WEN's
            // value.
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.rb_chuyi) {
                grade = Student.Grade.CHUYI.getValue();
            } else if (checkedRadioButtonId == R.id.rb_chuer) {
                grade = Student.Grade.CHUER.getValue();
            } else if (checkedRadioButtonId == R.id.rb_chusan) {
                grade = Student.Grade.CHUSAN.getValue();
            } else if (checkedRadioButtonId == R.id.rb_gaoyi) {
                grade = Student.Grade.GAOYI.getValue();
            } else if (checkedRadioButtonId == R.id.rb_xiaoxue) {
                grade = Student.Grade.XIAOXUE.getValue();
            }
        }
        // Mirror of the branch above for the second group, which clears the first group before
        // mapping its own ids.
        if (group == mRgSelectGz) {
            updatingProfile = true;
            mRgSelectCz.clearCheck();
            updatingProfile = false;
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.rb_gaoerwen) {
                grade = Student.Grade.GAOER_WEN.getValue();
            } else if (checkedRadioButtonId == R.id.rb_gaoerli) {
                grade = Student.Grade.GAOER_LI.getValue();
            } else if (checkedRadioButtonId == R.id.rb_gaosanli) {
                grade = Student.Grade.GAOSAN_LI.getValue();
            } else if (checkedRadioButtonId == R.id.rb_gaosanwen) {
                grade = Student.Grade.GAOSAN_WEN.getValue();
            } else if (checkedRadioButtonId == R.id.rb_other) {
                grade = Student.Grade.OTHER.getValue();
            }
        }
    }

    /**
     * Each branch sets studyLevel, checks only the tapped button, unchecks the other four and
     * recolors the five rows, so the selection stays exclusive without relying on a group. Ids
     * outside the five leave everything unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_xueba) {
            this.studyLevel = Student.StudyLevel.XUEBA.getValue();
            mRbXueba.setChecked(true);
            mRbYouxiu.setChecked(false);
            mRbZhongdeng.setChecked(false);
            mRbDaitigao.setChecked(false);
            mRbJichuboruo.setChecked(false);
            changeSelect(mXuexiTv, mXuexiDesTv);
            changeUnselect(mYouxiuTv, mYouxiuDesTv);
            changeUnselect(mZhongdengTv, mZhongdengDesTv);
            changeUnselect(mDaitigaoTv, mDaitigaoDesTv);
            changeUnselect(mJcbrTv, mJcbrDesTv);
        } else if (id == R.id.rb_youxiu) {
            this.studyLevel = Student.StudyLevel.YOUXIU.getValue();
            mRbXueba.setChecked(false);
            mRbYouxiu.setChecked(true);
            mRbZhongdeng.setChecked(false);
            mRbDaitigao.setChecked(false);
            mRbJichuboruo.setChecked(false);
            changeSelect(mYouxiuTv, mYouxiuDesTv);
            changeUnselect(mXuexiTv, mXuexiDesTv);
            changeUnselect(mZhongdengTv, mZhongdengDesTv);
            changeUnselect(mDaitigaoTv, mDaitigaoDesTv);
            changeUnselect(mJcbrTv, mJcbrDesTv);
        } else if (id == R.id.rb_zhongdeng) {
            this.studyLevel = Student.StudyLevel.ZHONGDENG.getValue();
            mRbXueba.setChecked(false);
            mRbYouxiu.setChecked(false);
            mRbZhongdeng.setChecked(true);
            mRbDaitigao.setChecked(false);
            mRbJichuboruo.setChecked(false);
            changeSelect(mZhongdengTv, mZhongdengDesTv);
            changeUnselect(mXuexiTv, mXuexiDesTv);
            changeUnselect(mYouxiuTv, mYouxiuDesTv);
            changeUnselect(mDaitigaoTv, mDaitigaoDesTv);
            changeUnselect(mJcbrTv, mJcbrDesTv);
        } else if (id == R.id.rb_daitigao) {
            this.studyLevel = Student.StudyLevel.DAITIGAO.getValue();
            mRbXueba.setChecked(false);
            mRbYouxiu.setChecked(false);
            mRbZhongdeng.setChecked(false);
            mRbDaitigao.setChecked(true);
            mRbJichuboruo.setChecked(false);
            changeSelect(mDaitigaoTv, mDaitigaoDesTv);
            changeUnselect(mXuexiTv, mXuexiDesTv);
            changeUnselect(mYouxiuTv, mYouxiuDesTv);
            changeUnselect(mZhongdengTv, mZhongdengDesTv);
            changeUnselect(mJcbrTv, mJcbrDesTv);
        } else if (id == R.id.rb_jichuboruo) {
            this.studyLevel = Student.StudyLevel.JICHUBORUO.getValue();
            mRbXueba.setChecked(false);
            mRbYouxiu.setChecked(false);
            mRbZhongdeng.setChecked(false);
            mRbDaitigao.setChecked(false);
            mRbJichuboruo.setChecked(true);
            changeSelect(mJcbrTv, mJcbrDesTv);
            changeUnselect(mXuexiTv, mXuexiDesTv);
            changeUnselect(mYouxiuTv, mYouxiuDesTv);
            changeUnselect(mZhongdengTv, mZhongdengDesTv);
            changeUnselect(mDaitigaoTv, mDaitigaoDesTv);
        }
    }

    /**
     * Highlight colors for the chosen row: c01 for the label and c01_80 for the description.
     */
    private void changeSelect(TextView textView, TextView desTv) {
        textView.setTextColor(context().getResources().getColor(R.color.c01));
        desTv.setTextColor(context().getResources().getColor(R.color.c01_80));
    }


    /**
     * Restores the colors onCreate set at start, so an unselected row looks the same as before any
     * pick.
     */
    private void changeUnselect(TextView textView, TextView desTv) {
        textView.setTextColor(context().getResources().getColor(R.color.r11));
        desTv.setTextColor(context().getResources().getColor(R.color.r07));
    }

    /**
     * A successful update does not navigate by itself; it triggers the profile fetch, and
     * onGetCustomProfile does the navigation.
     */
    @Override
    public void onUpdateCustomProfileFinished() {
        getProfilePresenter.getCustomProfile();
    }

    /**
     * Nothing is done here, so the screen stays open and the user can submit again.
     */
    @Override
    public void onNeedRebindCustomProfile() {
    }

    /**
     * Nothing is done here either; the screen stays as it is.
     */
    @Override
    public void onGetSetError() {

    }

    /**
     * The fetched profile is not read; only its arrival matters. The profile is flagged complete
     * before the web page opens, and the URL is the H5 page for "#/attentionWethat" followed by
     * "?skip=1&from=" and ZC's from value.
     */
    @Override
    public void onGetCustomProfile(BookProfileReq customProfileResp) {
        HfsCommonPref.setProfileCompleted(true);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("IS_HIDE_TITLE", false);
        String flag = "&from=" + AttentionAccountFrom.ZC.getFrom();
        String url = Constants.getH5Url("#/attentionWethat");
        url += "?skip=1" + flag;
        intent.putExtra("url", url);
        startActivityForResult(intent, 100);
        // The activity finishes right after launching the web page, so the page takes this
        // screen's place in the back stack.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key-down adds to the empty onBackPressed so that no key closes the
        // screen.
        return event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Highlights the boy icon and its check mark, clears the girl's, and records BOY's value in
     * gender.
     */
    public void selectSexMan() {
        mIvGirlIcon.setBackgroundResource(R.drawable.bg_unselect_sex_bd);
        mIvBoyIcon.setBackgroundResource(R.drawable.bg_select_sex_bd);
        mIvCheckGirl.setVisibility(View.GONE);
        mIvCheckBoy.setVisibility(View.VISIBLE);
        this.gender = Student.Gender.BOY.getValue();
    }

    /**
     * Mirror of selectSexMan: highlights the girl icon, clears the boy's, and records GIRL's value
     * in gender.
     */
    public void selectSexWomen() {
        mIvGirlIcon.setBackgroundResource(R.drawable.bg_select_sex_bd);
        mIvBoyIcon.setBackgroundResource(R.drawable.bg_unselect_sex_bd);
        mIvCheckGirl.setVisibility(View.VISIBLE);
        mIvCheckBoy.setVisibility(View.GONE);
        this.gender = Student.Gender.GIRL.getValue();
    }

    /**
     * Both presenters are built by field initializers when the activity object is constructed,
     * before onCreate, with this activity as their view; they are first used after a user tap.
     */
    private UpdateCustomProfilePresenter updateProfilePresenter =
            new UpdateCustomProfilePresenter(this);
    private GetCustomProfilePresenter getProfilePresenter =
            new GetCustomProfilePresenter(this);

    public static final int SET_STUDENT_STUDY_REQUEST_CODE = 0xc8;
}

/*
 * Lets a user choose how to bind a student number or skip binding: by ID document, by school
 * information (parent client only), or by an existing student account. onCreate reads the entry
 * tag, the virtual student id and the isSpecial flag from the intent. initView then sets
 * visibility and the title bar, and initListeners wires the buttons after it, so both see the
 * final isSpecial. Each bind screen starts with REQUEST_CODE, and a RESULT_OK from it is passed
 * back to this screen's caller. Skipping goes through the presenter, and bindVirtualStudentSucc
 * relaunches the main route in a cleared task.
 */
package com.allalix.user.bind.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.bind.presenter.BindVirtualStudentContract;
import com.allalix.user.bind.presenter.BindVirtualStudentPresenter;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;

import kotlin.Unit;

/**
 * 绑定学号页面 (家长和学生都适用)
 */
@Route(path = "/user/bind/activity/BindStudentActivity")
public class BindStudentActivity extends BaseActivity implements BindVirtualStudentContract.View {
    /**
     * 绑定虚拟学号的Id
     */
    public static final String KEY_VIRTUAL_STUDENT_ID = "key_virtual_student_id";
    /**
     * Intent extra that decides whether the student-account entry and the help icon are offered;
     * it defaults to true when absent.
     */
    public static final String KEY_IS_SPECIAL = "is_special";
    public static final int REQUEST_CODE = 10000;
    public static final int TAG_REGISTER = 0;
    public static final int TAG_MAIN = 1;
    public static final int TAG_OTHER = 2;
    public static final String USER_CENTER_KEY = "is_in_user_center";
    @BindView(R2.id.title)
    YxTitleBar mTitle;
    @BindView(R2.id.credentialCommitBtn)
    YxButton mCredentialCommitBtn;
    @BindView(R2.id.tv_bottom_bind_student)
    TextView mTvBottomBindStudent;
    @BindView(R2.id.iv_bind_help)
    ImageView mIvBindHelp;
    @BindView(R2.id.schoolCommitBtn)
    YxButton mSchoolCommitBtn;
    /**
     * One of TAG_REGISTER, TAG_MAIN or TAG_OTHER, read from the USER_CENTER_KEY extra; any other
     * value acts like TAG_OTHER in initView and onKeyDown.
     */
    private int entryTag;
    /**
     * Passed unchanged to every bind screen; getStringExtra replaces the empty default with null
     * when the extra is missing.
     */
    private String virtualStudentId = "";
    private BindVirtualStudentPresenter presenter;
    /**
     * Starts true, is replaced by the KEY_IS_SPECIAL extra in onCreate, and is forced to false for
     * members in initView.
     */
    private boolean isSpecial = true;

    private void initView() {
        presenter = new BindVirtualStudentPresenter(this);
        // The school-binding group shows only on the parent client, matching mSchoolCommitBtn's
        // visibility set in initListeners.
        findViewById(R.id.bindStuBySchoolGroup).setVisibility(HfsApp.getInstance().isParentClient() ? View.VISIBLE : View.GONE);

        if(HfsCommonPref.isMember()){
            isSpecial = false;
        }
        if (isSpecial) {
            mTvBottomBindStudent.setVisibility(View.VISIBLE);
            mIvBindHelp.setVisibility(View.VISIBLE);
            mTvBottomBindStudent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            mTvBottomBindStudent.setVisibility(View.GONE);
            mIvBindHelp.setVisibility(View.GONE);
        }
        // Register and main entries may skip binding with a right-side pass button, while other
        // entries get only a close button that finishes. The register case shows a toast and then
        // falls through to set up the same pass button.
        switch (entryTag) {
            default:
            case TAG_OTHER:
                mTitle.setLeftButton(R.drawable.ic_nav_icon_close_bg, view -> finish());
                break;
            case TAG_REGISTER:
                ToastUtils.show(this, "恭喜，注册成功！");
                // falls through to the skip button
            case TAG_MAIN:
                mTitle.getRightTv().setText(R.string.pass);
                mTitle.getRightTv().setVisibility(View.VISIBLE);
                mTitle.setOnRightButtonClickListener(view -> cancelBinding());
                break;
        }
    }

    private void showBindDialog() {
        // The builder lambda is a Kotlin function type, so from Java it must return Unit.INSTANCE.
        AfdDialogsKt.dialog1a(this, builder -> {
            builder.setDialogTitle("绑定好分数学生账号");
            builder.setContent(getResources().getString(R.string.bind_dialog_text));
            return Unit.INSTANCE;
        }).show();
    }

    @Override
    public void bindVirtualStudentSucc() {
        UmengEvent.onEvent(BindStudentActivity.this, "uc_bdxs_Btg");
        ThirdInitUtils.init();
        // NEW_TASK with CLEAR_TASK empties the existing task, so back from the main screen cannot
        // return here; fromTag passes on which entry led here.
        ARouter.getInstance().build("/app/mainActivity").withInt("fromTag", entryTag).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any bind screen started with REQUEST_CODE that reports RESULT_OK ends this screen too,
        // and RESULT_OK goes on to whoever started it, for example the score card fragment, which
        // uses the same request code.
        if (BindStudentActivity.REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_student);
        ButterKnife.bind(this);
        UmengEvent.onEvent(BindStudentActivity.this, "uc_dl_Pbdxs");
        setEventId("dl_bdxskc_self_show");
        // The extras must be read before initView and initListeners, because both branch on
        // entryTag and isSpecial.
        entryTag = getIntent().getIntExtra(BindStudentActivity.USER_CENTER_KEY, BindStudentActivity.TAG_OTHER);
        virtualStudentId = getIntent().getStringExtra(BindStudentActivity.KEY_VIRTUAL_STUDENT_ID);
        isSpecial = getIntent().getBooleanExtra(BindStudentActivity.KEY_IS_SPECIAL, true);
        initView();
        initListeners();
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For register and main entries the back key skips binding through the presenter instead
        // of closing the screen; returning true consumes the key, so the default finish never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (entryTag == TAG_REGISTER || entryTag == TAG_MAIN)) {
            cancelBinding();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Skipping calls the presenter's bindVirtualStudent, the same call the tip dialog's skip
     * button makes.
     */
    private void cancelBinding() {
        presenter.bindVirtualStudent();
    }

    private void gotoBindByCertificate() {
        Intent intent = new Intent();
        UmengEvent.onEvent(BindStudentActivity.this, "uc_bdxs_Bbdhfsxszh");
        UmengEvent.onEvent(BindStudentActivity.this, "uc_bdxs_Bzjhm");
        intent.setClass(this, BindByCertificateActivity.class);
        // This entry uses a fresh Intent, so it carries the virtual student id but not the
        // USER_CENTER_KEY extra.
        intent.putExtra(KEY_VIRTUAL_STUDENT_ID, virtualStudentId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void initListeners() {
        // The school and account listeners share this one Intent: it already holds
        // USER_CENTER_KEY, and each click resets its target class and virtual id before starting
        // it.
        final Intent intent = new Intent();
        intent.putExtra(USER_CENTER_KEY, entryTag);
        mCredentialCommitBtn.setOnClickListener(v ->
                AfdDialogsKt.dialog1b(this, builder -> {

                    builder.setContent("为了保证您能够正常查看自己的学业信息，需要提供您的证件号和姓名进行绑定");
                    // Consent comes before the certificate screen: only the agree button
                    // navigates, and the disagree button returns without doing anything else.
                    builder.setCancelable(false);
                    builder.setNegativeButton("不同意", true, dialog -> Unit.INSTANCE);
                    builder.setPositiveButton("同意", true, dialog -> {
                        gotoBindByCertificate();
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                }).show());

        mSchoolCommitBtn.setVisibility(HfsApp.getInstance().isParentClient() ? View.VISIBLE : View.GONE);
        mSchoolCommitBtn.setOnClickListener(v -> {
            UmengEvent.onEvent(BindStudentActivity.this, "uc_bdxs_Bbdhfsxszh");
            UmengEvent.onEvent(BindStudentActivity.this, "uc_bdxs_Bschool");
            intent.setClass(this, BindBySchoolInformationActivity.class);
            intent.putExtra(KEY_VIRTUAL_STUDENT_ID, virtualStudentId);
            startActivityForResult(intent, REQUEST_CODE);
        });

        // The help and account listeners are attached only when isSpecial is true, which matches
        // initView showing those views only then.
        if (isSpecial) {
            mIvBindHelp.setOnClickListener(view -> showBindDialog());
            mTvBottomBindStudent.setOnClickListener(v -> {
                intent.setClass(this, BindStudentAccountActivity.class);
                intent.putExtra(KEY_VIRTUAL_STUDENT_ID, virtualStudentId);
                startActivityForResult(intent, REQUEST_CODE);
            });
        }
    }

    private void showTipDialog(String msg) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle("温馨提示")
                .setView(view)
                .setPositiveButton("跳过绑定", new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.bindVirtualStudent();
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        // The message is left-aligned and scrolls inside the dialog, so long text stays readable
        // within its bounds.
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(msg);
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        final YxAlertDialog yxAlertDialog = builder.create();
        yxAlertDialog.show();
    }
}

/*
 * Lets the user bind a student account by entering a real name and an exam-ticket or student
 * number. It works in one of three modes: plain binding, changing an existing binding, or binding
 * to a virtual student. The confirm button checks both fields and passes them to the presenter's
 * matchStudent. Candidate students then arrive in showBottomDialog, where the user picks a school.
 * Depending on the mode and whether that pick needs an auth code, the flow binds directly, asks to
 * confirm a change bind, posts the virtual student, or opens the code screen for a result whose OK
 * ends the page through finishPage.
 */
package com.allalix.user.bind.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.BindSuccEvent;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.YxEditText;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.user.ClientServiceActivity;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.bind.CodeEntity;
import com.allalix.user.bind.adapter.SchoolSelectAdapter;
import com.allalix.user.bind.presenter.BindStudentContract;
import com.allalix.user.bind.presenter.BindStudentPresenter;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.DialogView1a;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.userCenter.entity.RelatedStudents;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the bind-student contract; the presenter built in onCreate gets this
 * activity as its view.
 */
public class BindByCertificateActivity extends BaseActivity implements BindStudentContract.View {

    @BindView(R2.id.title)
    YxTitleBar1b mTitle;

    @BindView(R2.id.et_real_name)
    YxEditText mEtRealName;

    @BindView(R2.id.et_certificate_number)
    YxEditText mEtCertificateNumber;

    @BindView(R2.id.btn_confirm)
    YxButton mBtnConfirm;

    @BindView(R2.id.tv_seehelp)
    TextView mTvSeehelp;

    private BindStudentContract.Presenter presenter;
    /**
     * Read from the is_in_user_center extra and defaults to 2; zero makes finishPage open the main
     * screen and makes onBindSuccEvent do nothing, while any other value returns RESULT_OK to the
     * caller.
     */
    private int fromTag;
    // 1: 绑定, 2: 换绑, 3: 绑定虚拟学生
    private int bindMode = 1;

    /**
     * Set from KEY_IS_CHANGE_BIND; when true, the confirm button starts matching only if
     * oldStudent was also supplied.
     */
    private boolean isChangeBind;
    /**
     * The student being replaced in a change bind; it stays null unless that mode was requested
     * with a serializable extra.
     */
    private RelatedStudents oldStudent;

    /**
     * A non-empty value switches bindMode to 3 and is also copied into the CodeEntity handed to
     * the code screen.
     */
    private String virtualStudentId;
    /**
     * onActivityResult reacts only to this request code combined with RESULT_OK.
     */
    public static final int REQUEST_CODE = 999;

    /**
     * Student picked in virtual mode, kept so onBindSuccEvent can store it as the current student;
     * it is not set in other modes.
     */
    private String boundStudentId;

    public static final String KEY_IS_CHANGE_BIND="key_is_change_bind";
    public static final String KEY_CHANGE_BIND_STUDENT="key_change_bind_student";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_by_certificate);
        ButterKnife.bind(this);
        setEventId("zjhxm_bdxs_self_show");
        // This registration pairs with unregister in onDestroy; without it onBindSuccEvent would
        // never be delivered.
        EventBus.getDefault().register(this);
        presenter = new BindStudentPresenter(this);

        fromTag = getIntent().getIntExtra("is_in_user_center", 2);

        isChangeBind=getIntent().getBooleanExtra(KEY_IS_CHANGE_BIND,false);
        if (isChangeBind){
            bindMode=2;
            oldStudent= (RelatedStudents) getIntent().getSerializableExtra(KEY_CHANGE_BIND_STUDENT);
        }

        virtualStudentId=getIntent().getStringExtra("key_virtual_student_id");
        // This check runs after the change-bind one, so a non-empty virtual id wins: with both
        // extras present, bindMode ends as 3 while isChangeBind stays true.
        if (!TextUtils.isEmpty(virtualStudentId)){
            bindMode=3;
        }

        initSeeHelpListener();
        initConfirmButton();
    }

    private void initConfirmButton() {
        mBtnConfirm.setOnClickListener(view -> {
            UmengEvent.onEvent(BindByCertificateActivity.this, "uc_bdxs_Bbdxszj");
            String realName = mEtRealName.getText().toString();
            String certificateNumber = mEtCertificateNumber.getText().toString();
            // Empty name or number shows a message and stops; the text is not trimmed, so input
            // made only of spaces passes.
            if (TextUtils.isEmpty(realName)) {
                DialogUtil.showMessage(this, "名字不能为空");
                return;
            }
            if (TextUtils.isEmpty(certificateNumber)) {
                DialogUtil.showMessage(this, "请输入正确的准考证号\\学号");
                return;
            }

            // In change-bind mode a missing oldStudent makes the click do nothing at all.
            if (isChangeBind){
                if (oldStudent!=null){
                    presenter.matchStudent(bindMode, realName, certificateNumber);
                }
            }else {
                presenter.matchStudent(bindMode, realName, certificateNumber);
            }
        });
    }

    private void initSeeHelpListener() {
        mTvSeehelp.setOnClickListener(view -> toClientService());
    }

    public void toClientService() {
        UmengEvent.onEvent(BindByCertificateActivity.this, "uc_bdxs_Bzxfw");
        Intent intent = new Intent(BindByCertificateActivity.this, ClientServiceActivity.class);
        startActivity(intent);
    }

    @Override
    public void showHelpDialog() {

    }


    /**
     * Lists the matched students by school for the given certificate number; a null list shows no
     * dialog.
     */
    @Override
    public void showBottomDialog(List<MatchStudentInfo.StudentsBean> studentsList,
                                 String certificateNumber) {
        if (studentsList == null) {
            return;
        }
        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_bottom_list, null);
        RecyclerView rcDialogBottom = view.findViewById(R.id.recycle_dialog_bottom);
        rcDialogBottom.setLayoutManager(new LinearLayoutManager(this));
        SchoolSelectAdapter adapter = new SchoolSelectAdapter(this, studentsList);
        rcDialogBottom.setAdapter(adapter);
        // Caps the visible height of the list at seven rows; longer lists scroll.
        RecyclerViewUtils.limitVisibleItems(rcDialogBottom, adapter, 7);
        // Tapping a row only records the selection; nothing is bound until the positive button is
        // pressed.
        adapter.setOnItemClickListener((itemView, position) -> adapter.setSelectedPosition(position));

        builder.setTitle(R.string.choose_school)
                .setContentView(view)
                .setNegativeButton("重新输入", null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    MatchStudentInfo.StudentsBean schoolObj = adapter.getSelectedItem();
                    // With no row selected a message is shown and no bind, code screen or progress
                    // is started.
                    if (schoolObj == null) {
                        DialogUtil.showMessage(this, "请勾选学校");
                        return;
                    }
                    dialog.dismiss();
                    // Progress is shown first, and the auth-code branches dismiss it again before
                    // leaving for the code screen.
                    showProgress(getString(R.string.progressloading));
                    //绑定
                    if (bindMode == 1) {
                        // Mode 1 without an auth code binds at once; with one, the certificate
                        // number travels on to the code screen.
                        if (!schoolObj.isNeedAuthCode()) {
                            presenter.bindStudent(schoolObj, certificateNumber);
                        } else {
                            //绑定，带验证码
                            dismissProgress();
                            toCodeActivity(schoolObj, certificateNumber);
                        }
                    } else {
                        //换绑或绑定虚拟学生
                        if (!schoolObj.isNeedAuthCode()) {
                            // Modes 2 and 3 without an auth code continue through onGetNewStudent,
                            // which either asks for change-bind confirmation or posts the virtual
                            // student.
                            onGetNewStudent(schoolObj.getStudentId(), schoolObj.getStudentName());
                        } else {
                            dismissProgress();
                            toCodeToChangeStudent(schoolObj.getStudentId(), schoolObj.getStudentName());
                        }
                    }
                })
                .setCancelable(false);
        builder.create().show();
    }

    @Override
    public void toCodeActivity(MatchStudentInfo.StudentsBean student, String certificateNumber) {
        // A null student is ignored, so no code screen opens.
        if (student != null) {
            toBindCodeActivity(student.getStudentId(),student.getStudentName(),certificateNumber);
        }
    }

    @Override
    public void onGetNewStudent(String studentId,String studnetName) {
        // Both branches are checked independently; with bindMode 3 and isChangeBind both set, the
        // confirmation dialog appears and the virtual student is also posted.
        if (isChangeBind&&oldStudent!=null){
            showChangeBindConfirmDialog(studnetName,studentId);
        }
        if (bindMode==3&&!TextUtils.isEmpty(virtualStudentId)){
            presenter.postVirtualStudent( virtualStudentId,studentId);
            // Kept so that onBindSuccEvent can later save this id as the current student.
            boundStudentId=studentId;
        }
    }

    @Override
    public void postVirtualStudentSucc() {
        startActivity(new Intent(this,BindLoadingActivity.class));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void finishPage() {
        // Any non-zero fromTag returns to the caller; zero clears the task and opens the main
        // screen instead, passing fromTag along.
        if (fromTag != 0) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ThirdInitUtils.init();
            ARouter.getInstance().build("/app/mainActivity")
                    .withInt("fromTag", fromTag)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code screen was opened with REQUEST_CODE; only its OK result ends this page.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finishPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccEvent(BindSuccEvent event) {
        // With fromTag zero the event is ignored; otherwise boundStudentId, which may still be
        // null outside virtual mode, is saved and marked as not virtual.
        if (fromTag != 0) {
            HfsCommonPref.setStudentId(boundStudentId);
            HfsCommonPref.setVirtualStudent(false);
            if (presenter!=null){
                presenter.refreshStudentInfo();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so the bus stops delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void toCodeToChangeStudent(String studentId, String studnetName) {
        // In virtual mode the chosen id is remembered before the code screen opens, so a later
        // success event can store it.
        if (bindMode==3&&!TextUtils.isEmpty(virtualStudentId)){
            boundStudentId=studentId;
        }
        // The certificate number is not passed in this path, so the code entity's number is null.
        toBindCodeActivity(studentId,studnetName,null);
    }

    private void showChangeBindConfirmDialog(String newName, String newStudentId) {
        AfdDialogsKt.dialog1a(BindByCertificateActivity.this, new Function1<DialogView1a, Unit>() {
            @Override
            public Unit invoke(DialogView1a dialogV1a) {
                dialogV1a.setDialogTitle("是否确认更换绑定");
                // Computes midnight on January 1 of the following year: any day in year N moves to
                // year N+1, and the month, day and time fields are then reset to the start of that
                // year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR,1);
                calendar.set(Calendar.MONTH,Calendar.JANUARY);
                calendar.set(Calendar.DAY_OF_MONTH,1);
                calendar.set(Calendar.HOUR_OF_DAY,0);
                calendar.set(Calendar.MINUTE,0);
                calendar.set(Calendar.SECOND,0);
                calendar.set(Calendar.MILLISECOND,0);
                long nextDate = calendar.getTimeInMillis();
                StringBuffer sb = new StringBuffer();
                sb.append("将").append(oldStudent.getStudentName()).append("换绑为").append(newName)
                        .append("，更换绑定学生后，与原绑定学生相关的数据功能您将不能使用，下" +
                                "次可换绑时间")
                        .append(dateFormat.format(nextDate));
                dialogV1a.setContent(sb.toString());
                dialogV1a.setPositiveButton("确定",true,dialog -> {
                    // Confirming hands the old and the new student ids to the presenter;
                    // oldStudent is non-null here because onGetNewStudent opens this dialog only
                    // after checking it.
                    presenter.changeBindStudent(oldStudent.getStudentId(),newStudentId);
                    return null;
                });
                dialogV1a.setNegativeButton("取消",true,dialog -> {
                    // Cancelling only hides the progress indicator left over from the school
                    // picker.
                    dismissProgress();
                    return null;
                });
                return null;
            }
        }).show();


    }

    /**
     * 弹出验证码Activity
     */
    private void toBindCodeActivity(String bindStudentId, String bindStudentName, String certificateNumber) {

        // Packs the mode, the chosen student, the number and the virtual id into one entity so the
        // code screen can carry on the same flow.
        CodeEntity entity=new CodeEntity();
        entity.setBindMode(bindMode);
        entity.setBindStudentId(bindStudentId);
        entity.setBindStudentName(bindStudentName);
        entity.setNumber(certificateNumber);
        entity.setVirtualStudentId(virtualStudentId);
        // The old student's id and name are added only in change-bind mode; otherwise those fields
        // are left unset.
        if (oldStudent!=null){
            entity.setOldStudentId(oldStudent.getStudentId());
            entity.setOldStudnetName(oldStudent.getStudentName());
        }
        Intent intent = new Intent(this, BindCodeActivity.class);
        intent.putExtra("codeEntity",entity);
        // Started for a result so that an OK return reaches onActivityResult and finishes this
        // page.
        startActivityForResult(intent,REQUEST_CODE);
    }

}

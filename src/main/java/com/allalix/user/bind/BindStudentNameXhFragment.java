/*
 * Collects a student's name and student number, asks the presenter to match them, and then binds,
 * change-binds or links a virtual student to the match. Arguments from getInstance set bindMode in
 * onViewCreated, and bindMode then decides each later branch. A match list comes back through
 * showBottomDialog, where the user picks one school entry. An entry that needs an auth code opens
 * BindCodeActivity, and an OK result from it returns to the host through toMainActivity(false).
 * Otherwise the presenter is called directly, or the change-bind confirm dialog is shown first.
 * Text watchers on both fields report through checkCompleteCallback whether both fields are
 * filled.
 */
package com.allalix.user.bind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.BindSuccEvent;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.user.R;
import com.allalix.user.bind.activity.BindCodeActivity;
import com.allalix.user.bind.activity.BindLoadingActivity;
import com.allalix.user.bind.activity.NewBindStudentActivity;
import com.allalix.user.bind.adapter.SchoolSelectAdapter;
import com.allalix.user.bind.presenter.BindStudentContract;
import com.allalix.user.bind.presenter.BindStudentPresenter;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.DialogView1a;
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

public class BindStudentNameXhFragment extends BaseFragment implements BindStudentContract.View {

    private EditText nameEdit;
    private EditText studentIdEdit;
    /**
     * Request code for BindCodeActivity; onActivityResult only acts on an OK result carrying this
     * code.
     */
    public static final int REQUEST_CODE = 999;
    /**
     * Set directly on the instance rather than put in the arguments, so a fragment rebuilt from
     * its arguments alone has it null; the text watchers check for null before calling it.
     */
    private Function1<Boolean, Unit> checkCompleteCallback;
    private BindStudentContract.Presenter presenter;

    public static final String KEY_IS_CHANGE_BIND = "key_is_change_bind";
    public static final String KEY_CHANGE_BIND_STUDENT = "key_change_bind_student";

    /**
     * Read from arguments with a default of 2 when the key is absent; only the value 0 stops
     * onBindSuccEvent from storing the new student.
     */
    private int inUserCenter;
    private boolean isChangeBind;
    private RelatedStudents changeBindStudent;
    private int bindMode = 1;
    private String virtualStudentId;
    /**
     * The student chosen for a virtual-student link, remembered until onBindSuccEvent writes it to
     * HfsCommonPref.
     */
    private String pendingStudentId;
    private YxBottomDialog schoolDialog = null;

    public static BindStudentNameXhFragment getInstance(int inUserCenter, boolean isChangeBind,
            RelatedStudents relatedStudents, String virtualStudentId,
            Function1<Boolean, Unit> checkCompleteCallback) {
        // Everything except the callback goes into the Bundle, so onViewCreated must read these
        // same keys back.
        BindStudentNameXhFragment fragment = new BindStudentNameXhFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_virtual_student_id", virtualStudentId);
        arguments.putInt("is_in_user_center", inUserCenter);
        arguments.putBoolean(KEY_IS_CHANGE_BIND, isChangeBind);
        arguments.putSerializable(KEY_CHANGE_BIND_STUDENT, relatedStudents);
        fragment.setArguments(arguments);
        fragment.checkCompleteCallback = checkCompleteCallback;
        return fragment;
    }

    /**
     * Reads both fields, so it may only run after onViewCreated has found them. TextUtils.isEmpty
     * checks length only, so a field holding only spaces still counts as filled.
     */
    public Boolean checkInfoComplete() {
        return !TextUtils.isEmpty(nameEdit.getText().toString()) && !TextUtils
                .isEmpty(studentIdEdit.getText().toString());
    }

    @Override
    @SuppressLint("WrongConstant")
    public void finishPage() {
        // The cast assumes the host is NewBindStudentActivity; a detached fragment does nothing.
        if (getActivity() != null) {
            ((NewBindStudentActivity) (getActivity())).toMainActivity(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if(getActivity() != null){
                ((NewBindStudentActivity) (getActivity())).toMainActivity(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 绑定孩子成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccEvent(BindSuccEvent event) {
        // The default of 2 passes this check, and 0 skips it. The active student is switched to
        // the pending one and marked as no longer virtual before the presenter refreshes its data.
        if (inUserCenter != 0) {
            HfsCommonPref.setStudentId(pendingStudentId);
            HfsCommonPref.setVirtualStudent(false);
            if(presenter != null) {
                presenter.refreshStudentInfo();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_student_name_xh, container, false);
    }

    @Override
    public void onGetNewStudent(String bindStudentId, String bindStudentName) {
        // Change-bind wins over the virtual branch only when the old student arrived in the
        // arguments. With neither branch true, as in mode 1, this method does nothing.
        if (isChangeBind && changeBindStudent != null) {
            showConfirmChangeDialog(bindStudentName, bindStudentId);

        }else if(bindMode == 3 && !TextUtils.isEmpty(virtualStudentId)){
            presenter.postVirtualStudent(virtualStudentId, bindStudentId);
            // Stored so the later BindSuccEvent can make this student the current one.
            pendingStudentId = bindStudentId;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the virtual student's bind ends with BindLoadingActivity's BindSuccEvent (onBindSuccEvent)
        EventBus.getDefault().register(this);
        presenter = new BindStudentPresenter(this);
        // Arguments are read before the views are found, so the watchers and the dialogs see the
        // final bindMode.
        inUserCenter = getArguments().getInt("is_in_user_center", 2);
        isChangeBind = getArguments().getBoolean(KEY_IS_CHANGE_BIND, false);
        if (isChangeBind) {
            // bindMode is 1 for a plain bind, 2 for change-bind and 3 for a virtual student. Mode
            // 1 alone goes through presenter.bindStudent(student, number) in the school dialog. Other modes
            // go through onGetNewStudent or the code screen.
            bindMode = 2;
            changeBindStudent = (RelatedStudents) getArguments()
                    .getSerializable(KEY_CHANGE_BIND_STUDENT);
        }
        virtualStudentId = getArguments().getString("key_virtual_student_id");
        // Checked after the change-bind branch, so a virtual student id turns mode 2 into 3. For
        // example, isChangeBind true with a non-empty id ends in mode 3, while changeBindStudent
        // stays set.
        if(!TextUtils.isEmpty(virtualStudentId)){
            bindMode = 3;
        }
        nameEdit = (EditText) view.findViewById(R.id.tvName0);
        studentIdEdit = (EditText) view.findViewById(R.id.tvXueHao0);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of either field so the host can enable or disable its submit
                // control right away.
                if (checkCompleteCallback != null) {
                    checkCompleteCallback.invoke(checkInfoComplete());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        studentIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkCompleteCallback != null) {
                    checkCompleteCallback.invoke(checkInfoComplete());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void postVirtualStudentSucc() {
        if(getActivity() != null){
            // Opens the loading screen once the presenter reports the virtual student was posted.
            startActivity(new Intent(getActivity(), BindLoadingActivity.class));
        }
    }

    @Override
    public void showBottomDialog(List<MatchStudentInfo.StudentsBean> studentsBeans,
            String unReadNumber) {
        // A null list shows no dialog; an empty list still opens one with no rows.
        if (studentsBeans == null) {
            return;
        }
        YxBottomDialog.Builder builder = new YxBottomDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_bottom_list, null);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.bgFl);
        layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c01));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_dialog_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final SchoolSelectAdapter schoolSelectAdapter = new SchoolSelectAdapter(getActivity(),
                studentsBeans);
        recyclerView.setAdapter(schoolSelectAdapter);
        // Passes 7 as the visible-item limit for the school list.
        RecyclerViewUtils.limitVisibleItems(recyclerView, schoolSelectAdapter, 7);
        // Reads the schoolDialog field when a row is tapped. This works because the field is
        // assigned below, before the dialog is shown.
        schoolSelectAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (itemView, position) -> {
            schoolSelectAdapter.setSelectedPosition(position);
            TextView betterButton = schoolDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            betterButton.setEnabled(true);
            // The enabled colour depends on whether the app runs as the parent client.
            if (HfsApp.getInstance().isParentClient()) {
                betterButton.setTextColor(Color.parseColor("#FFB100"));
            } else {
                betterButton.setTextColor(
                        ContextCompat.getColor(getActivity(), R.color.r25));
            }
        });
        builder.setTitle(R.string.choose_school)
                .setContentView(view).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, witch) -> {
                    MatchStudentInfo.StudentsBean students = schoolSelectAdapter
                            .getSelectedItem();
                    MatchStudentInfo.StudentsBean useStudent = students;
                    // With nothing selected, a message is shown and the method returns before
                    // dismiss, so the dialog stays open for another pick.
                    if (useStudent == null) {
                        DialogUtil.showMessage(getActivity(), "请勾选学校");
                        return;
                    }
                    dialog.dismiss();
                    // The progress indicator is hidden on every auth-code path before leaving. The
                    // direct paths leave it showing for the presenter or the confirm dialog to
                    // end.
                    showProgress(getString(R.string.progressloading));
                    // Mode 1 passes the whole entry and the number from the match. Modes 2 and 3
                    // pass only the id and name, through onGetNewStudent or the code screen.
                    if (bindMode == 1) {
                        if (!useStudent.isNeedAuthCode()) {
                            presenter.bindStudent(useStudent, unReadNumber);
                        } else {
                            dismissProgress();
                            toCodeActivity(useStudent, unReadNumber);
                        }
                    } else {
                        if (!useStudent.isNeedAuthCode()) {
                            onGetNewStudent(useStudent.getStudentId(),
                                    useStudent.getStudentName());
                        } else {
                            dismissProgress();
                            toCodeToChangeStudent(useStudent.getStudentId(),
                                    useStudent.getStudentName());
                        }
                    }
                }).setCancelable(false);
        schoolDialog = builder.create();
        // Created before show() so the positive button can be fetched and disabled before the user
        // sees it.
        schoolDialog.create();
        // The confirm button stays disabled until a school is picked
        TextView betterButton = schoolDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        betterButton.setEnabled(false);
        betterButton.setTextColor(Color.parseColor("#FFE09B"));
        schoolDialog.show();
    }

    /**
     * 点击绑定学生
     */
    public void toBindStudent(Activity activity) {
        // The analytics event fires before validation, so it counts taps whether or not the input
        // passes.
        UmengEvent.onEvent(activity, "uc_bdxs_Bbdxszj");
        String name = nameEdit.getText().toString();
        String code = studentIdEdit.getText().toString();
        // Name is checked before the number, so with both empty only the name message appears.
        if (TextUtils.isEmpty(name)) {
            DialogUtil.showMessage(activity, "名字不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            DialogUtil.showMessage(activity, "请输入正确的准考证号\\学号");
            return;
        }
        // In change-bind mode with no old student in the arguments, the tap does nothing and shows
        // no message.
        if (isChangeBind) {
            if (changeBindStudent != null) {
                presenter.matchStudent(bindMode, name, code);
            }
        } else {
            presenter.matchStudent(bindMode, name, code);
        }
    }

    @Override
    public void showHelpDialog() {

    }

    @Override
    public void toCodeActivity(MatchStudentInfo.StudentsBean studentsBean, String unReadNumber) {
        // A null entry opens nothing.
        if (studentsBean != null) {
            startBindCodeActivity(studentsBean.getStudentId(), studentsBean.getStudentName(),
                    unReadNumber);
        }
    }

    @Override
    public void toCodeToChangeStudent(String studentId, String studentName) {
        // Only a virtual-student link needs the pending id for onBindSuccEvent. A plain
        // change-bind sends null as the number, because none is carried on this path.
        if(bindMode == 3 && !TextUtils.isEmpty(virtualStudentId)){
            pendingStudentId = studentId;
        }
        startBindCodeActivity(studentId, studentName, null);
    }

    private void showConfirmChangeDialog(final String newStudentName, final String newStudentId) {
        AfdDialogsKt.dialog1a(getActivity(), new Function1<DialogView1a, Unit>() {
            @Override
            public Unit invoke(DialogView1a dialogView1a) {
                dialogView1a.setDialogTitle("是否确认更换绑定");

                // The shown date is January 1 at midnight of the next year. For example, any day
                // in year Y becomes 1 January of Y+1, formatted with the Chinese year, month and
                // day pattern.
                SimpleDateFormat format =  new SimpleDateFormat("yyyy年MM月dd日");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1); //年份加1
                calendar.set(Calendar.MONTH, Calendar.JANUARY); //月份设置为1月
                calendar.set(Calendar.DAY_OF_MONTH, 1); //日期设置为1号
                calendar.set(Calendar.HOUR_OF_DAY, 0);  //24小时制的小时设置为0
                calendar.set(Calendar.MINUTE, 0);   //分钟设置为0
                calendar.set(Calendar.SECOND, 0);      //秒设置为0
                calendar.set(Calendar.MILLISECOND, 0);     //毫秒设置为0
                long time = (calendar.getTimeInMillis());
                // Names the old student and the new one, then adds the next allowed change date.
                dialogView1a.setContent(new StringBuffer().append("将").append(changeBindStudent.getStudentName())
                        .append("换绑为").append(newStudentName)
                        .append("，更换绑定学生后，与原绑定学生相关的数据功能您将不能使用，下次可换绑时间")
                        .append(format.format(time)).toString());
                dialogView1a.setPositiveButton("确定", true, new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialogInterface) {
                        // Sends the old and the new student ids. The presenter result decides what
                        // happens next; the dialog itself does no further work.
                        presenter.changeBindStudent(changeBindStudent.getStudentId(), newStudentId);
                        return null;
                    }
                });
                dialogView1a.setNegativeButton("取消", true, new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface dialogInterface) {
                        // Cancelling clears the progress shown when the school was confirmed.
                        dismissProgress();
                        return null;
                    }
                });
                return null;
            }
        }).show();
    }

    private void startBindCodeActivity(String studentId, String studentName, String number) {
        // Packs the current mode, the chosen student, the number and the virtual id into one extra
        // for BindCodeActivity.
        CodeEntity codeEntity = new CodeEntity();
        codeEntity.setBindMode(bindMode);
        codeEntity.setBindStudentId(studentId);
        codeEntity.setBindStudentName(studentName);
        codeEntity.setNumber(number);
        codeEntity.setVirtualStudentId(virtualStudentId);
        // The old student's id and name are filled only in change-bind mode; otherwise those
        // fields are left unset.
        if (changeBindStudent != null) {
            codeEntity.setOldStudentId(changeBindStudent.getStudentId());
            codeEntity.setOldStudnetName(changeBindStudent.getStudentName());
        }
        Intent intent = new Intent(getActivity(), BindCodeActivity.class);
        intent.putExtra("codeEntity", codeEntity);
        // Started for a result so that onActivityResult can leave this screen after the code
        // screen succeeds.
        startActivityForResult(intent, BindStudentNameXhFragment.REQUEST_CODE);
    }

}

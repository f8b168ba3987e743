/*
 * Collects a student's sign-up details and sends them to a FuDaoSignUpPresenter, while serving as
 * that presenter's view by passing progress, toasts, schedulers and disposables on to the host
 * BaseActivity. Each sign-up entry point stores the target activity id, and some also store silent
 * and remark, in fields. It then either submits at once with the name, grade and phone held in
 * preferences, or first opens a phone input dialog or a full form dialog. The presenter reports
 * back through onSignUpSuccess and onSignUpFailed, which read the shared silent, openWebView and
 * resultInterceptor fields. Those setters must therefore run before the sign-up they should
 * affect. The subject and grade pickers are built once in the constructor and reused by every
 * form, whose text and arrow views are reassigned each time a form opens.
 */
package com.allalix.hfs.fudao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.fudao.contract.FuDaoSignUpContract;
import com.allalix.hfs.fudao.presenter.FuDaoSignUpPresenter;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.view.WXAttentionFuDaoDialog;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.RxManager;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.activities.entity.PopContentEntity;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.student.Student;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the presenter's view contract for one host activity; the constructor creates the
 * presenter with this instance as its view.
 */
public class SignUpDialogHelper implements FuDaoSignUpContract.FuDaoSignUpView {

    /**
     * Request code passed to startActivityForResult when onSignUpSuccess opens WebViewActivity.
     */
    public static final int WEB_REQUEST_CODE = 999;

    private BaseActivity                                   activity; //当前活动
    private FuDaoSignUpContract.FuDaoSignUpBasePresenter   presenter; //网络请求提交报名
    /**
     * Holds the most recently shown form; each showSignUpDialog(String) call replaces it, so the
     * close icon and the submit button act on the latest form.
     */
    private YxAlertDialog                                  signUpDialog;
    /**
     * Created once in the constructor and shared by every form; their item listeners write into
     * whichever gradeText and subjectText the latest form assigned.
     */
    private FuDaoSignUpPop                                 subjectPop, gradePop;
    private List<String>                                   gradeNames, subjectNames;
    /**
     * Assigned in showSignUpDialog(String), so they stay null until a form has opened; the picker
     * listeners null-check the text views for that reason.
     */
    private ImageView                                      subjectArrow, gradeArrow;
    private TextView                                       gradeText, subjectText;
    /**
     * Written by the phone input dialog's watcher and nowhere else; the other paths read the
     * stored phone into a local variable of the same name.
     */
    private String                                         phone; //用于接收输入的手机号
    /**
     * Written by signUpWithRemark; it is sent by signUpWithRemark, signUpWithStoredPhone and the
     * form's submit, while the other submit paths pass an empty string.
     */
    private String                                         remark;
    private boolean                                        submitted = false;//是否已正式提交信息
    /**
     * Only signUp(FuDaoActivityId, boolean) and signUpWithRemark write this flag;
     * signUpForActivity leaves it at whatever the last such call set. When true, success and
     * failure callbacks return without showing anything.
     */
    private boolean                                        silent; //静默报名
    /**
     * Target of the next sign-up; each entry point overwrites it before submitting, so the phone
     * dialog and the form send whichever id was stored last.
     */
    private FuDaoActivityId                                activityId;
    private DialogInterface.OnClickListener                clickListener  = null;
    // 该标记为true时使用web页面展示弹窗，为false时用APP中控件展示
    private boolean                                        openWebView;
    /**
     * When set, and openWebView is false, onSignUpSuccess hands the result to it instead of
     * showing WXAttentionFuDaoDialog.
     */
    private OnSignUpResultInterceptor                      resultInterceptor;
    /**
     * Read by showSignUpDialog(FuDaoActivityId, boolean) and nowhere else.
     */
    private boolean                                        autoSignUp; // 支付后直接用已保存的手机号报名

    /**
     * Builds the presenter and fills both pickers here, so gradeNames and subjectNames exist
     * before any form looks up indexes in them.
     */
    public SignUpDialogHelper(BaseActivity baseActivity) {
        this.activity = baseActivity;

        presenter = new FuDaoSignUpPresenter(this);
        initSubjectPop();
        initGradePop();
    }

    /**
     * 显示添加手机号的弹框
     */
    private void showPhoneInputDialog() {

        // The watcher copies every edit into the phone field, so the submit button validates the
        // latest text; with auto-dismiss turned off, dismiss is called only after a valid number.
        DialogUtil.createInputDialog(activity, "请输入中国大陆11位手机号", new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }).setPositiveButton("提交", (dialog, which) -> {
            // The empty check runs first, so an untouched field gets the "fill in" toast rather
            // than the format toast; phone is null until the watcher fires, and TextUtils.isEmpty
            // treats null as empty.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(activity, "请填写11位手机号");
            } else if (!CommonUtils.isMobileNumber(phone)) {
                ToastUtils.showToast(activity, "输入手机格式有误");
            } else {
                // Sends the typed phone with the cached name and stored grade, the fixed subject
                // 数学 and an empty remark, for the activityId the caller stored.
                presenter.signUp(StudentInfoSPCache.getStudentName(),
                        Student.Grade.getGradeName(HfsCommonPref.getGrade()), phone, "数学", activityId, "");
                dialog.dismiss();
            }
        }).setNegativeButton("不用了", null)
              .setAutoDismiss(false)
              .setCanceledOnTouchOutside(true)
              .create()
              .show();
    }

    /**
     * 提交报名
     */
    private void submitSignUp() {

        // The stored phone decides the path: with one, the sign-up goes straight out; without one,
        // the phone input dialog asks for it and submits by itself.
        String phone = HfsCommonPref.getUserStringY();
        if (TextUtils.isEmpty(phone)) {
            showPhoneInputDialog();
        } else {
            presenter.signUp(StudentInfoSPCache.getStudentName(),
                    Student.Grade.getGradeName(HfsCommonPref.getGrade()), phone, "数学", activityId, "");
        }
    }

    /**
     * 用已保存的手机号报名
     */
    private void signUpWithStoredPhone() {

        // Unlike submitSignUp, a missing phone opens the full form instead of the phone-only
        // dialog, and the stored remark is sent.
        String phone = HfsCommonPref.getUserStringY();

        //有手机号直接提交,无手机号弹出提示
        if (TextUtils.isEmpty(phone)) {
            promptSignUp("请填写手机号");
        } else {
            presenter.signUp(StudentInfoSPCache.getStudentName(),
                    Student.Grade.getGradeName(HfsCommonPref.getGrade()), phone, "数学", activityId, remark);
        }
    }

    /**
     * This and the other view-contract methods below pass straight through to the host activity,
     * so the presenter's subscriptions and progress UI belong to that activity.
     */
    @Override
    public void addDisposable(Disposable disposable) {
        activity.addDisposable(disposable);
    }

    /**
     * Submits at once with the stored phone, whatever it holds, and an empty remark; the remark
     * field keeps any earlier value for later form submissions.
     */
    public void signUp(FuDaoActivityId activityId, boolean silent) {
        this.silent = silent;
        this.activityId = activityId;
        String phone = HfsCommonPref.getUserStringY();

        presenter.signUp(StudentInfoSPCache.getStudentName(),
                Student.Grade.getGradeName(HfsCommonPref.getGrade()), phone, "数学", this.activityId, "");
    }

    @NotNull
    @Override
    public CompositeDisposable compositeDisposable() {
        return activity.compositeDisposable();
    }

    @Override
    public Context context() {
        return activity.context();
    }

    @Override
    public void dismissProgress() {
        activity.dismissProgress();
    }

    @Override
    public RxManager getRxManager() {
        return activity.getRxManager();
    }

    @Override
    public void showProgress() {
        activity.showProgress();
    }

    @Override
    public void toast(int resId) {
        activity.toast(resId);
    }

    @NotNull
    @Override
    public Scheduler uiScheduler() {
        return activity.uiScheduler();
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void showProgress(String message) {
        activity.showProgress(message);
    }

    @Override
    public void toast(@NotNull String text) {
        activity.toast(text);
    }

    /**
     * Delegates with an empty remark, which also overwrites any remark kept from an earlier call.
     */
    public void signUpWithoutRemark(boolean silent, FuDaoActivityId activityId) {
        signUpWithRemark(silent, activityId, "");
    }

    @Override
    public void showProgress(int resId) {
        activity.showProgress(resId);
    }

    /**
     * Unlike signUp, stores the remark in the field, so a later form submission or
     * signUpWithStoredPhone sends it again.
     */
    public void signUpWithRemark(boolean silent, FuDaoActivityId activityId, String remark) {
        this.silent = silent;
        this.remark = remark;
        this.activityId = activityId;
        String phone = HfsCommonPref.getUserStringY();

        presenter.signUp(StudentInfoSPCache.getStudentName(),
                Student.Grade.getGradeName(HfsCommonPref.getGrade()), phone, "数学", this.activityId, this.remark);
    }

    @Override
    public void showProgress(@NotNull String text, boolean delay) {
        activity.showProgress(text, delay);
    }

    /**
     * The message text comes from the activity id's own string resource; the single button gets no
     * listener.
     */
    private void showReceivedDialog(FuDaoActivityId activityId) {
        DialogUtil.createMessageDialog(activity, activityId.getStringRes(), "收到").setPositiveButton(
                activity.getResources().getString(R.string.i_know), null).create().show();
    }

    /**
     * An entry point that asks for a phone only when none is stored; see submitSignUp.
     */
    public void selectActivity(FuDaoActivityId activityId) {
        this.activityId = activityId;
        submitSignUp();
    }

    private void promptSignUp(String text) {
        showSignUpDialog(text);
    }

    /**
     * Submits immediately with the stored phone and an empty remark, leaving the remark field
     * unchanged.
     */
    public void signUpForActivity(FuDaoActivityId activityId, boolean silent) {
        this.activityId = activityId;
        String phone = HfsCommonPref.getUserStringY();

        presenter.signUp(StudentInfoSPCache.getStudentName(),
                Student.Grade.getGradeName(HfsCommonPref.getGrade()), phone, "数学", this.activityId, "");
    }

    /**
     * 科目选择弹框
     */
    private void initSubjectPop() {
        // List order sets the indexes the picker reports; showSignUpDialog looks up 数学 here to
        // preselect it, and indexOf returns -1 for any name not in the list.
        subjectPop = new FuDaoSignUpPop(activity);
        subjectNames = new ArrayList<>();
        subjectNames.add("数学");
        subjectNames.add("语文");
        subjectNames.add("英语");
        subjectNames.add("物理");
        subjectNames.add("化学");
        subjectNames.add("生物");
        subjectPop.setItems(subjectNames);
        // Receives the tapped row's index and text; it updates the form text, records the
        // selection, closes the picker and turns the arrow back to the dropdown icon.
        subjectPop.setOnItemSelectedListener((index, value) -> {

            if (subjectText != null) {
                subjectText.setText(value);
            }
            if (subjectPop != null) {
                subjectPop.setSelectedIndex(index);
                subjectPop.dismissPop();
                subjectArrow.setImageResource(R.drawable.currency_icon_dropdown);
            }
        });
    }

    /**
     * 显示报名弹框
     */
    private void showSignUpDialog(String text) {
        // Builds a new form on each call and reassigns the shared text and arrow fields to its
        // views, which the picker listeners then update; touches outside the form do not cancel
        // it, and it is not cancelable.
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_fu_dao_sign_up, null);
        builder.setContentView(view);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(text);
        ImageView close_iv = (ImageView) view.findViewById(R.id.close_iv);
        // Closes any open picker before the dialog, so no popup stays anchored to a form that is
        // gone.
        close_iv.setOnClickListener(v -> {
            if (subjectPop != null && subjectPop.isPopShowing()) {
                subjectPop.dismissPop();
            }
            if (gradePop != null && gradePop.isPopShowing()) {
                gradePop.dismissPop();
            }
            if (signUpDialog != null && signUpDialog.isShowing()) {
                signUpDialog.dismiss();
            }
        });

        EditText name_et = (EditText) view.findViewById(R.id.name_et);
        // The name is prefilled from the cache but stays editable; submit sends the typed value,
        // not the cached one.
        name_et.setText(StudentInfoSPCache.getStudentName());

        RelativeLayout grade_rl = (RelativeLayout) view.findViewById(R.id.grade_rl);
        gradeArrow = (ImageView) view.findViewById(R.id.grade_more_iv);
        // Closing the subject picker first keeps at most one popup open; the arrow icon follows
        // whether the grade picker is showing.
        gradeArrow.setOnClickListener(v -> {
            if (subjectPop != null && subjectPop.isPopShowing()) {
                subjectArrow.setImageResource(R.drawable.currency_icon_dropdown);
                subjectPop.dismissPop();
            }
            if (gradePop.isPopShowing()) {
                gradePop.dismissPop();
                gradeArrow.setImageResource(R.drawable.currency_icon_dropdown);
            } else {
                gradePop.showPop(grade_rl);
                gradeArrow.setImageResource(R.drawable.currency_icon_dropup);
            }
        });
        gradeText = (TextView) view.findViewById(R.id.grade_tv);
        // Preselects the stored grade: for example, the name 初二 is found at index 1 of gradeNames,
        // and a name outside the list gives -1.
        gradeText.setText(Student.Grade.getGradeName(HfsCommonPref.getGrade()));
        if (!TextUtils.isEmpty(gradeText.getText())) {
            int index = gradeNames.indexOf(gradeText.getText().toString());
            gradePop.setSelectedIndex(index);
        }

        RelativeLayout subject_rl = (RelativeLayout) view.findViewById(R.id.subject_rl);
        subjectArrow = (ImageView) view.findViewById(R.id.subject_more_iv);
        subjectArrow.setOnClickListener(v -> {
            if (gradePop != null && gradePop.isPopShowing()) {
                gradeArrow.setImageResource(R.drawable.currency_icon_dropdown);
                gradePop.dismissPop();
            }
            if (subjectPop.isPopShowing()) {
                subjectPop.dismissPop();
                subjectArrow.setImageResource(R.drawable.currency_icon_dropdown);
            } else {
                subjectArrow.setImageResource(R.drawable.currency_icon_dropup);
                subjectPop.showPop(subject_rl);
            }
        });
        subjectText = (TextView) view.findViewById(R.id.subject_tv);
        // The subject starts at 数学, which indexOf finds at index 0, so the picker opens with its
        // first row selected.
        subjectText.setText("数学");
        if (!TextUtils.isEmpty(subjectText.getText())) {
            int index = subjectNames.indexOf(subjectText.getText().toString());
            subjectPop.setSelectedIndex(index);
        }

        EditText phoneEt = (EditText) view.findViewById(R.id.phone_et);
        // The phone is prefilled from preferences; if none is stored, the user fills it in here.
        phoneEt.setText(HfsCommonPref.getUserStringY());
        Button sign_up_btn = (Button) view.findViewById(R.id.sign_up_btn);
        sign_up_btn.setOnClickListener(v -> {

            // Checks run in this order: phone present, phone format, grade, subject, name. Only
            // the first failure is toasted, and the form stays open until every check passes.
            if (TextUtils.isEmpty(phoneEt.getText())) {
                ToastUtils.showToast(activity, "请填写11位手机号");
            } else if (!CommonUtils.isMobileNumber(phoneEt.getText().toString())) {
                ToastUtils.showToast(activity, "输入手机格式有误");
            } else if (TextUtils.isEmpty(gradeText.getText())) {
                ToastUtils.showToast(activity, "请填写年级");
            } else if (TextUtils.isEmpty(subjectText.getText())) {
                ToastUtils.showToast(activity, "请填写学科");
            } else if (TextUtils.isEmpty(name_et.getText())) {
                ToastUtils.showToast(activity, "请填写姓名");
            } else {
                submitted = true;
                // Sends the form's values rather than the preference values, so edits to name,
                // grade or subject override the stored ones; remark and activityId come from the
                // fields the entry point set.
                presenter.signUp(name_et.getText().toString(), gradeText.getText().toString(),
                        phoneEt.getText().toString(), subjectText.getText().toString(), activityId, remark);
                if (signUpDialog != null)
                    signUpDialog.dismiss();
            }
        });

        signUpDialog = builder.create();
        // Both built-in buttons are hidden, because the layout supplies its own submit button and
        // close icon.
        signUpDialog.getButton(1).setVisibility(View.GONE);
        signUpDialog.getButton(0).setVisibility(View.GONE);
        signUpDialog.show();
    }

    /**
     * 年级选择弹窗
     */
    private void initGradePop() {
        // Seven grade names, in the order the picker indexes them; showSignUpDialog matches the
        // stored grade's name against this list.
        gradePop = new FuDaoSignUpPop(activity);
        gradeNames = new ArrayList<>();
        gradeNames.add("初一");
        gradeNames.add("初二");
        gradeNames.add("初三");
        gradeNames.add("初四");
        gradeNames.add("高一");
        gradeNames.add("高二");
        gradeNames.add("高三");
        gradePop.setItems(gradeNames);
        gradePop.setOnItemSelectedListener((index, value) -> {
            if (gradeText != null) {
                gradeText.setText(value);
            }
            if (gradePop != null) {
                gradePop.setSelectedIndex(index);
                gradePop.dismissPop();
                gradeArrow.setImageResource(R.drawable.currency_icon_dropdown);
            }
        });
    }

    /**
     * Posts a PaymentsResult on EventBus before the silent check, so subscribers hear of every
     * success. A non-silent success loads the follower phone, then opens the web registration form
     * for a result or, when openWebView is false, calls the interceptor or shows
     * WXAttentionFuDaoDialog.
     */
    @Override
    public void onSignUpSuccess(PopContentEntity result, FuDaoActivityId activityId) {
        EventBus.getDefault().post(new PaymentsResult());
        if (silent) {
            return;
        } else {
            presenter.loadFollowerPhone();
        }
        if (openWebView) {
            String activId = "";
            if (HfsApp.getInstance().isStudentClient()) {
                // The suffix follows the client type. For example, activity id 12 with entrance 3
                // in the student client gives "#/registrationForm/dravotec/3/12_stu/1".
                activId = activityId.getActivityId() + "_stu";
            } else {
                activId = activityId.getActivityId() + "_par";
            }
            String path = "#/registrationForm/dravotec/" + activityId.getEntrance() + "/" + activId + "/1";
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", Constants.getH5Url(path));
            activity.startActivityForResult(intent, WEB_REQUEST_CODE);
        } else {
            // When an interceptor is set, it alone receives the result and no dialog is shown.
            if (resultInterceptor != null) {
                resultInterceptor.onSignUpResult(result == null ? null : result);
                return;
            }
            new WXAttentionFuDaoDialog(activity, 1, result == null ? null : result).show();
        }
    }

    /**
     * Shows progress, fetches the popup content and shows the dialog either way: on success with
     * the fetched data, which is also saved to preferences, and on error with null. doOnTerminate
     * hides progress in both cases, and the disposable is added to the host activity's
     * disposables.
     */
    public void fetchPopContent(final int popType) {
        showProgress();
        Disposable disposable = new FuDaoTask().getPopContent().doOnTerminate(() -> dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<PopContentEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showPopDialog(popType, null);
                    }

                    @Override
                    public void onSuccess(YxHttpResult<PopContentEntity> result) {
                        //保存拉取回来的弹窗内容
                        HfsCommonPref.savePopContent(result.getData());
                        showPopDialog(popType, result.getData());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Also loads the follower phone, as a non-silent success does; popType goes to the dialog
     * unchanged.
     */
    public void showPopDialog(int popType, PopContentEntity result) {
        presenter.loadFollowerPhone();
        new WXAttentionFuDaoDialog(activity, popType, result == null ? null : result).show();
    }

    @Override
    public void onSignUpFailed(YxHttpResult result, FuDaoActivityId activityId) {
        // A silent sign-up fails without any message.
        if (silent) {
            return;
        }
        // Code 4315 gets the activity's own message dialog; any other code toasts the server
        // message followed by the code.
        if (result.getCode() == 4315) {
            showReceivedDialog(activityId);
        } else {
            ToastUtils.showToast(activity, result.getMessage() + "code == " + result.getCode());
        }
    }

    /**
     * Takes effect on the next showSignUpDialog(FuDaoActivityId, boolean) call.
     */
    public void setAutoSignUp(boolean autoSignUp) {
        this.autoSignUp = autoSignUp;
    }

    /**
     * Signs up for the activity after a payment (FuDaoPayHelper): with auto sign-up the stored
     * phone is sent at once (the form opens when none is stored), otherwise the form opens. The
     * result goes to the interceptor unless silent; paid (true from the pay helper) changes
     * nothing here, as signUpForActivity's silent does not.
     */
    public void showSignUpDialog(FuDaoActivityId activityId, boolean paid) {
        // Stores the id first, so whichever path runs next submits for it.
        this.activityId = activityId;
        if (autoSignUp) {
            signUpWithStoredPhone();
        } else {
            promptSignUp("请填写报名信息"); // GUESS: the form's title after a payment
        }
    }

    @Override
    public void loadingImage(ImageView img) {
    }

    /**
     * Takes effect only while openWebView is false and the sign-up is not silent.
     */
    public void setResultInterceptor(OnSignUpResultInterceptor resultInterceptor) {
        this.resultInterceptor = resultInterceptor;
    }

    /**
     * Chooses, for later successes, between the web registration form and the in-app dialog or
     * interceptor.
     */
    public void setOpenWebView(boolean openWebView) {
        this.openWebView = openWebView;
    }

    /**
     * Gets the success result passed to onSignUpSuccess unchanged, in place of the default dialog.
     */
    public interface OnSignUpResultInterceptor {
        void onSignUpResult(PopContentEntity result);
    }

}

/*
 * Collects the student's contact details after a tutoring-lesson purchase and attaches them to the
 * paid order. onCreate reads the payment id from the launching intent, prefills name and phone
 * from stored preferences, fills the fixed grade and subject lists, and asynchronously shows the
 * support phone and WeChat text. Grade and subject are picked in bottom dialogs that are built on
 * first use and write their choice into two text views. confirm validates every field in order and
 * then submitOrder posts them for paymentId. The back key, the title's left button and a
 * successful submit all end in finishWithSuccess, which hands the caller a boolean outcome.
 */
package com.allalix.user.recharge.fudaolessonpackages.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.recharge.fudaolessonpackages.FudaoLessonTask;
import com.allalix.user.recharge.fudaolessonpackages.adapter.FudaoSelectAdapter;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.config.entity.FudaoGoodKefu;
import com.allalix.yxrequest.payments.request.AddOrderNoteReq;

import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class FudaoPaySuccessfulActivity extends BaseActivity {

    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.tv_select_grade)
    TextView mTvSelectGrade;
    @BindView(R2.id.tv_select_subject)
    TextView mTvSelectSubject;
    @BindView(R2.id.et_note)
    EditText mEtNote;
    @BindView(R2.id.tv_fudao_phone)
    TextView mTvFudaoPhone;
    @BindView(R2.id.title)
    YxTitleContainer mTitle;

    /**
     * Intent key for the payment id. It is read once in onCreate and later sent with the order
     * note; getStringExtra yields null if the caller left it out.
     */
    public static final String EXTRA_PAYMENT_ID = "extra_payment_id";

    private String paymentId;

    /**
     * Each dialog is built the first time it is needed and then kept, so later opens reuse the
     * same dialog and adapter instance.
     */
    private YxBottomDialog gradeDialog;
    private YxBottomDialog subjectDialog;
    private YxAlertDialog backDialog;

    /**
     * Filled once by initSelectLists during onCreate. Each adapter receives these lists when its
     * dialog is first built, so they must be filled before any selection dialog opens.
     */
    private List<String> gradeList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();

    /**
     * Shared by loadKefuInfo and submitOrder for both network calls.
     */
    private FudaoLessonTask lessonTask = new FudaoLessonTask();

    /**
     * Back never finishes the screen directly, because super is not called here. The user must
     * confirm leaving first.
     */
    @Override
    public void onBackPressed() {
        backPop();
    }

    /**
     * Choosing 确认 finishes with success=false. Choosing 取消 or tapping outside only closes the
     * dialog, because it is cancelable, and the user stays on the form.
     */
    public void backPop() {
        if (backDialog == null) {
            backDialog = DialogUtil.createAlertDialogBuilder(this,
                    "您需要确认相关信息，否则老师会找不到你欧~ \n是否确认要离开？")
                    .setPositiveButton("确认", (DialogInterface dialog, int which) -> finishWithSuccess(false))
                    .setNegativeButton("取消", null)
                    .setCancelable(true)
                    .create();
        }
        backDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fudao_successful);
        ButterKnife.bind(this);
        mTitle.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                backPop();
            }
        });

        // This must run after setContentView and binding. The value is not checked here, so a
        // missing extra reaches createOrder as null.
        paymentId = getIntent().getStringExtra(EXTRA_PAYMENT_ID);

        // These are only prefills. The user can edit both fields before confirm reads them.
        mEtName.setText(StudentInfoSPCache.getStudentName());
        mEtPhone.setText(HfsCommonPref.getUserStringY());
        initSelectLists();
        loadKefuInfo();
    }

    /**
     * The filter drops results whose isSuccess is false, so on failure nothing is written and the
     * phone view keeps whatever visibility the layout gives it. On success the view is made
     * visible and filled in. The subscription is registered through addDisposable.
     */
    void loadKefuInfo() {
        addDisposable(lessonTask.fetchKefu()
                .filter((Predicate<YxHttpResult<FudaoGoodKefu>>) YxHttpResult::isSuccess)
                .subscribeWith(new YxSubscriber<YxHttpResult<FudaoGoodKefu>>() {
                    @Override
                    public void onResult(YxHttpResult<FudaoGoodKefu> result) {
                        FudaoGoodKefu kefu = result.getData();

                        mTvFudaoPhone.setVisibility(View.VISIBLE);
                        // The string resource takes two format arguments: the telephone first,
                        // then the WeChat value.
                        String phoneText = getString(R.string.fudao_lesson_phone, kefu.getTelephone(),
                                kefu.getWechat());
                        mTvFudaoPhone.setText(phoneText);
                    }
                }));
    }
    /**
     * Checks run in a fixed order and only the first failure is toasted: name, then phone present,
     * then phone format, then grade, then subject. Only the name is trimmed for the emptiness
     * check; the untrimmed text is what gets sent, so " Li " passes and is submitted with its
     * spaces. Grade and subject count as chosen as soon as their text views hold non-empty text.
     */
    @OnClick(R2.id.btn_confirm)
    void confirm() {
        String mName = mEtName.getText().toString();
        String mPhone = mEtPhone.getText().toString();
        String mNote = mEtNote.getText().toString();
        String mGrade = mTvSelectGrade.getText().toString();
        String mSubject = mTvSelectSubject.getText().toString();
        if (TextUtils.isEmpty(mName.trim())) {
            toast("请输入学生姓名");
        } else if (TextUtils.isEmpty(mPhone)) {
            toast("请输入11位手机号");
        } else if (!CommonUtils.isPhoneNumber(mPhone)) {
            toast("输入手机格式有误");
        } else if (TextUtils.isEmpty(mGrade)) {
            toast("请选择年级");
        } else if (TextUtils.isEmpty(mSubject)) {
            toast("请选择辅导学科");
        } else {
            // The note is optional and is sent as extra even when it is empty.
            AddOrderNoteReq req = new AddOrderNoteReq();
            req.setName(mName);
            req.setPhone(mPhone);
            req.setGrade(mGrade);
            req.setSubject(mSubject);
            req.setExtra(mNote);
            submitOrder(req);
        }
    }

    /**
     * Entries are appended, not replaced, so a second call would duplicate every item. onCreate
     * calls it once.
     */
    void initSelectLists() {
        gradeList.add("初一");
        gradeList.add("初二");
        gradeList.add("初三");
        gradeList.add("初四");
        gradeList.add("高一");
        gradeList.add("高二");
        gradeList.add("高三");

        subjectList.add("语文");
        subjectList.add("数学");
        subjectList.add("英语");
        subjectList.add("物理");
        subjectList.add("化学");
        subjectList.add("生物");
        subjectList.add("历史");
        subjectList.add("地理");
        subjectList.add("政治");
    }

    /**
     * If nothing is selected, confirm shows a toast and leaves the dialog open. Otherwise it
     * copies the choice into mTvSelectGrade and dismisses. The listener can safely refer to
     * gradeDialog because the field is assigned before any click can happen.
     */
    @OnClick(R2.id.tv_select_grade)
    void selectGrade() {
        if (gradeDialog == null) {
            final FudaoSelectAdapter adapter = new FudaoSelectAdapter(this);
            adapter.setData(gradeList);
            gradeDialog = createSelectDialog(adapter, "选择年级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String grad = adapter.getSelectedItem();
                    if (TextUtils.isEmpty(grad)) {
                        ToastUtils.show(FudaoPaySuccessfulActivity.this, "请选择年级");
                        return;
                    }
                    mTvSelectGrade.setText(grad);
                    gradeDialog.dismiss();
                }
            });
        }
        gradeDialog.show();
    }

    /**
     * Follows the same flow as selectGrade, but fills mTvSelectSubject and uses the activity's
     * toast helper.
     */
    @OnClick(R2.id.tv_select_subject)
    void selectSubject() {
        if (subjectDialog == null) {
            final FudaoSelectAdapter adapter = new FudaoSelectAdapter(this);
            adapter.setData(subjectList);
            subjectDialog = createSelectDialog(adapter, "选择辅导学科",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String subject1 = adapter.getSelectedItem();
                            if (TextUtils.isEmpty(subject1)) {
                                toast("请选择辅导学科");
                                return;
                            }
                            mTvSelectSubject.setText(subject1);
                            subjectDialog.dismiss();
                        }
                    });
        }
        subjectDialog.show();
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog. The
     * caller's listener decides when a confirm dismisses it.
     */
    YxBottomDialog createSelectDialog(FudaoSelectAdapter adapter, String title,
                                      DialogInterface.OnClickListener listener) {
        YxBottomDialog dialog = DialogUtil.createBottomDialogBuilder(this, adapter)
                .setPositiveButton("确认", listener)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .setTitle(title)
                .create();
        return dialog;
    }

    /**
     * Progress is shown before the request, and doFinally hides it on completion, error or
     * disposal. The result passes through YxResultChecker.checkResult first; the double cast only
     * adapts that raw-typed transformer. If onResult is reached, the activity finishes with
     * success=true.
     */
    void submitOrder(AddOrderNoteReq req) {
        showProgress();
        addDisposable(lessonTask.createOrder(paymentId, req)
            .compose((io.reactivex.FlowableTransformer<YxHttpResult, YxHttpResult>) (io.reactivex.FlowableTransformer) YxResultChecker.checkResult())
            .doFinally(() -> dismissProgress())
            .subscribeWith(new YxSubscriber<YxHttpResult>() {
                @Override
                public void onResult(YxHttpResult result) {
                    finishWithSuccess(true);
                }
            }));
    }

    /**
     * The result always goes back as RESULT_OK with code 0 under the key yxHttpResult. The caller
     * must read the boolean data to tell a saved note (true) from leaving via the back dialog
     * (false).
     */
    void finishWithSuccess(boolean success) {
        YxHttpResult<Boolean> result = new YxHttpResult<>();
        result.setCode(0);
        result.setData(success);

        Intent intent = new Intent();
        intent.putExtra("yxHttpResult", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and then
 * submits the code. Both actions validate the phone locally, show progress and call
 * AccountService, observing the result on the Android main thread. Results go to
 * SendCodeSubscriber and VerifyCodeSubscriber. The latter also receives the phone number that was
 * checked. A help link opens a scrollable explanation dialog.
 */
package com.allalix.haofenshu.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.mine.service.AccountService;
import com.allalix.haofenshu.mine.timer.VerifyCodeTimer;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.ui.dialog.YxAlertDialog;

import rx.android.schedulers.AndroidSchedulers;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private AccountService accountService = new AccountService();
    /**
     * Package-visible, like countDownTimer, so other classes in this package can reach it.
     */
    Button getCodeButton;
    /**
     * Not created in this class; onDestroy cancels it only when something has set it.
     */
    VerifyCodeTimer countDownTimer;
    private TitleView titleView;
    private EditText verifyCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verifucode);
        getCodeButton = (Button) findViewById(R.id.btn_get_verifycode);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.tv_find_pwd_question).setOnClickListener(this);
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.forget_pwd);
        titleView.setIconButton(R.drawable.nav_button_back2_selector, new ForgetPwdBackListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verifycode:
                String phone = this.phoneEdit.getText().toString();
                // Checks run in order: empty, then Utils.isValidPhone, so a malformed number gets
                // the format message and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    Utils.showAlertMessage(this, "请输入11位手机号");
                    return;
                } else if (Utils.isValidPhone(phone)) {
                    showProgress(getString(R.string.progressloading));
                    // observeOn moves the subscriber's callbacks to the main thread, where it may
                    // update views.
                    this.accountService.sendVerifyCode(this.phoneEdit.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendCodeSubscriber(this));
                    return;
                } else {
                    Utils.showAlertMessage(this, "输入手机格式有误");
                    return;
                }
            case R.id.tv_find_pwd_question:
                showHelpDialog(R.string.forgot_pwd_question_title, R.string.forgot_pwd_question_cause);
                return;
            case R.id.btn_next:
                // The number is captured here and passed to VerifyCodeSubscriber, so the next step
                // gets exactly the value that was validated.
                String phoneNumber = this.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Utils.showAlertMessage(this, "请输入11位手机号");
                    return;
                } else if (!Utils.isValidPhone(phoneNumber)) {
                    Utils.showAlertMessage(this, "输入手机格式有误");
                    return;
                } else if (TextUtils.isEmpty(this.verifyCodeEdit.getText().toString())) {
                    Utils.showAlertMessage(this, "请输入验证码");
                    return;
                } else {
                    showProgress(getString(R.string.progressloading));
                    this.accountService.checkVerifyCode(this.phoneEdit.getText().toString(), this.verifyCodeEdit.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyCodeSubscriber(this, phoneNumber));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Both arguments are string resource ids: one for the title, one for the left-aligned,
     * scrollable body text.
     */
    private void showHelpDialog(int titId, int causeId) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(titId).setView(view).setPositiveButton(R.string.i_know, null);
        TextView content = (TextView) view.findViewById(R.id.message);
        content.setText(causeId);
        // Gravity.LEFT
        content.setGravity(3);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }
}

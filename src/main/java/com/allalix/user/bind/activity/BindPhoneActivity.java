/*
 * Binds a phone number to the account in two steps: the get-code button validates the number and
 * asks UserTask to send a verification code, and the bind button sends the number with the entered
 * code. Each request routes its result, or null on any error, into onCodeSent or onPhoneBound,
 * which close the progress dialog and branch on the reply code. A sent code starts a 60-second
 * countdown on the get-code button, held in countDownTimer and cancelled in onDestroy. A
 * successful bind stores the phone in UserInfoSPCache and closes the screen.
 */
package com.allalix.user.bind.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.user.UserTask;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.utils.VerifyCodeTimer;

/**
 * 绑定手机号: the phone and its SMS code (UserTask's bind-code and bind requests, the old BindPresenter
 * being in no file of the tree); a bound phone is kept and the screen closes.
 */
@Route(path = "/user/activity/BindPhoneActivity")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput, codeInput;
    private Button getCodeButton;
    /**
     * One instance serves both the code request and the bind request.
     */
    private final UserTask userTask = new UserTask();
    /**
     * Created on the first successful code send and reused for later ones.
     */
    private VerifyCodeTimer countDownTimer;
    private YxTitleBar titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verifycode);
        initTitle();
        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        codeInput = (EditText) findViewById(R.id.et_verifucode);
        getCodeButton = (Button) findViewById(R.id.btn_get_verifycode);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_next)).setText(R.string.bind);
        findViewById(R.id.tv_not_receive_verifycode).setOnClickListener(this);
    }

    private void initTitle() {
        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setTitle(R.string.bind_phone);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verifycode:
                String phone = phoneInput.getText().toString();
                // Empty input and a failed CommonUtils.isPhoneNumber check get separate toasts;
                // the bind button repeats both checks.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入11位手机号");
                } else if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(this, "输入手机格式有误");
                } else {
                    showProgress(getString(R.string.progressloading));
                    // An error is passed on as a null result, so onCodeSent shows the network
                    // message on the same path as a normal reply.
                    addDisposable(userTask.sendBindMsgCaptcha(phoneInput.getText().toString(), null)
                            .subscribe(this::onCodeSent, error -> onCodeSent(null)));
                }
                break;
            case R.id.btn_next:
                phone = phoneInput.getText().toString();
                String verifyCode = codeInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入11位手机号");
                } else if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(this, "输入手机格式有误");
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(this, "请输入验证码");
                } else {
                    showProgress(getString(R.string.progressloading));
                    // Runs only after all three checks pass; errors again reach onPhoneBound as a
                    // null result.
                    addDisposable(userTask.sendBindMsg(phone, verifyCode)
                            .subscribe(this::onPhoneBound, error -> onPhoneBound(null)));
                }
                break;
            case R.id.tv_not_receive_verifycode:
                showNoCodeHelp();
                break;

        }
    }

    /**
     * Explains why a code may not arrive; the message view is left-aligned and scrollable so long
     * text fits.
     */
    private void showNoCodeHelp() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.no_receive_verifycode_question_title)
                .setView(view)
                .setPositiveButton(R.string.i_know, null);
        TextView tv = (TextView) view.findViewById(R.id.message);
        tv.setText(R.string.no_receive_verifycode_cause);
        tv.setGravity(Gravity.LEFT);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    /**
     * 验证码发送结果
     */
    public void onCodeSent(YxHttpResult result) {
        dismissProgress();
        // null means the request failed; code 0 starts the countdown, 4044 gets the
        // already-registered toast, and any other code shows the server message.
        if (result == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 0) {

            if (countDownTimer == null) {
                // Counts 60 * 1000 ms in 500 ms ticks on getCodeButton, given a seconds format
                // string and a retry label.
                countDownTimer = new VerifyCodeTimer(60 * 1000L, 500L, getCodeButton,
                        "%1$s秒", "重新验证");
            }
            // Cancelling before start restarts the countdown from the full 60 seconds when a code
            // is sent again.
            countDownTimer.cancel();
            countDownTimer.start();
        } else if (result.getCode() == 4044) {
            ToastUtils.show(this, "手机号已被注册");
        } else {
            result.showMessage(this);
        }
    }

    public void onPhoneBound(YxHttpResult result) {
        dismissProgress();
        if (result == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 0) {
            // Stores whatever the phone field holds when the reply arrives, not a value saved at
            // request time.
            UserInfoSPCache.setPhoneNum(phoneInput.getText().toString());
            finish();
        } else if (result.getCode() == 4044) {
            ToastUtils.show(this, "手机号已被注册");
        } else {
            result.showMessage(this);
        }
    }

}

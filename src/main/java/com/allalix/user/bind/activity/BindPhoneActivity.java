package com.allalix.haofenshu.mine.usercenter;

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

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.contract.BindContract;
import com.allalix.haofenshu.mine.presenter.BindPresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.VerifyCodeTimer;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener,
        BindContract.PhoneView {

    private EditText phoneInput, codeInput;
    private Button getCodeButton;
    private BindPresenter presenter;
    private VerifyCodeTimer countDownTimer;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verifycode);
        initTitle();
        initViews();
        presenter = new BindPresenter(this);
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
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.bind_phone);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
                if (TextUtils.isEmpty(phone)) {
                    ScoreFormatter.showToast(this, "请输入11位手机号");
                } else if (!ScoreFormatter.isValidPhone(phone)) {
                    ScoreFormatter.showToast(this, "输入手机格式有误");
                } else {
                    showLoading(getString(R.string.progressloading));
                    presenter.sendCode(phoneInput.getText().toString());
                }
                break;
            case R.id.btn_next:
                phone = phoneInput.getText().toString();
                String verifyCode = codeInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ScoreFormatter.showToast(this, "请输入11位手机号");
                } else if (!ScoreFormatter.isValidPhone(phone)) {
                    ScoreFormatter.showToast(this, "输入手机格式有误");
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ScoreFormatter.showToast(this, "请输入验证码");
                } else {
                    showLoading(getString(R.string.progressloading));
                    presenter.bindPhone(phone, verifyCode);
                }
                break;
            case R.id.tv_not_receive_verifycode:
                showNoCodeHelp();
                break;

        }
    }

    private void showNoCodeHelp() {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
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
    @Override
    public void onCodeSent(YxHttpResult result) {
        hideLoading();
        if (result == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 0) {

            if (countDownTimer == null) {
                countDownTimer = new VerifyCodeTimer(60 * 1000L, 500L, getCodeButton,
                        "%1$s秒", "重新验证");
            }
            countDownTimer.cancel();
            countDownTimer.start();
        } else if (result.getCode() == 4044) {
            ScoreFormatter.showToast(this, "手机号已被注册");
        } else {
            result.showMessage(this);
        }
    }

    @Override
    public void onPhoneBound(YxHttpResult result) {
        hideLoading();
        if (result == null) {
            Toast.makeText(this, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 0) {
            AppConfig.saveMobile(phoneInput.getText().toString());
            finish();
        } else if (result.getCode() == 4044) {
            ScoreFormatter.showToast(this, "手机号已被注册");
        } else {
            result.showMessage(this);
        }
    }

}

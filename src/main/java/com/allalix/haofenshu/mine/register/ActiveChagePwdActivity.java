/*
 * Screen where a user sets a new password while activating an account. The phone number arrives as
 * an intent extra. Confirm checks both fields locally, then asks StudentPresenter to change the
 * password, with this activity as the callback. When the password URL answers, the password is
 * saved for the current account and the app moves on to the main screen as if the user had just
 * logged in. Errors show the server's message.
 */
package com.allalix.haofenshu.mine.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.AccountManager;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.mine.presenter.StudentPresenter;
import com.allalix.haofenshu.utils.MessageUtils;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;

public class ActiveChagePwdActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_PHONE_NUMBER = "phone_number";

    private EditText confirmPwdEdit;
    private EditText newPwdEdit;
    private String phoneNumber;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_change_pwd);
        // Read with the literal key, which has the same value as EXTRA_PHONE_NUMBER.
        phoneNumber = getIntent().getStringExtra("phone_number");
        initTitleBar();
        initViews();
    }

    private void initViews() {
        newPwdEdit = (EditText) findViewById(R.id.et_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_pwd_again);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.change_pwd);
        titleView.setTextButton(R.string.close, new CloseListener(this));
    }

    @Override
    public void onBackPressed() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "click_activation_account_change_password_close");
        super.onBackPressed();
    }

    /**
     * Runs only after the server accepts the new password. It hides the progress shown in onClick,
     * broadcasts the login action, resets MessageUtils and opens MainActivity in a cleared task
     * before calling App.onLoginSuccess.
     */
    final void onChangePwdSuccess() {
        hideProgress();
        App.getInstance().sendBroadcast(new Intent("com.allalix.haofenshu.login"));
        MessageUtils.reset();
        Intent intent = new Intent(this, MainActivity.class);
        // Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        App.onLoginSuccess();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String pwd = this.newPwdEdit.getText().toString();
                String confirmPwd = this.confirmPwdEdit.getText().toString();
                // Rejects empty input, input shorter than 6 characters, or a confirmation that
                // does not match. For example, "abc12" is refused for length, while "abc123" typed
                // twice passes.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || !TextUtils.equals(pwd, confirmPwd)) {
                    Utils.showAlertMessage(this, "新密码与确认密码需要一致，且长度不能小于6位");
                    return;
                }
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_activation_account_change_password");
                showProgress(getString(R.string.progressloading));
                // A fresh presenter per click. The progress dialog stays up until
                // onChangePwdSuccess hides it.
                new StudentPresenter(this).changeActivePassword(this.phoneNumber, pwd);
                return;
            default:
                return;
        }
    }

    @Override
    public <T> void onResponse(String apiName, YxHttpResult<T> yxHttpResult) {
        super.onResponse(apiName, yxHttpResult);
        // Only the password-change response is handled here. All other API names go only to the
        // base class.
        if (apiName.equals(YXServerAPI.passwordUrl)) {
            // The confirm field is saved; validation in onClick already proved it equals the new
            // password.
            AccountManager.getInstance().savePassword(App.getAccount(), this.confirmPwdEdit.getText().toString());
            onChangePwdSuccess();
        }
    }

    @Override
    public void onError(String apiName, YxHttpResult error) {
        super.onError(apiName, error);
        error.showMessage(this);
    }
}

/*
 * Second step of the password change. It checks that the new password is present and matches the
 * confirmation, then sends it with the phone token taken from the intent. A progress indicator
 * covers the request. On success the screen closes. If the isLogin extra is set, the screen first
 * opens the main screen in a cleared task; on failure the server's message is shown.
 */
package com.allalix.user.pwd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.R;
import com.allalix.user.UserTask;

/**
 * The second step of changing the password: the new password, set with the token that
 * ChangePwdSafeActivity got for the SMS code (extras phone_token, phone_number, and isLogin for the
 * forced first-login change).
 */
public class ChangePwdResetActivity extends BaseActivity {

    private EditText pwdEt;
    private EditText confirmEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_reset);
        pwdEt = findViewById(R.id.et_new_pwd);
        confirmEt = findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        String pwd = pwdEt.getText().toString();
        // Checks run in order: first an empty password, then a mismatch. Only when both pass is a
        // request sent.
        if (TextUtils.isEmpty(pwd)) {
            toast("请输入新密码");
        } else if (!pwd.equals(confirmEt.getText().toString())) {
            toast("两次输入的密码不一致");
        } else {
            showProgress();
            // The token comes from the phone_token extra and is read only at submit time.
            addDisposable(new UserTask().setTokenPassword(getIntent().getStringExtra("phone_token"), pwd)
                    .compose(YxSchedulers.<YxHttpResult>ioToMain())
                    .doAfterTerminate(this::dismissProgress)
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void call(YxHttpResult result) {
                            if (result.isSuccess()) {
                                toast("密码修改成功");
                                if (getIntent().getBooleanExtra(ChangePwdSafeActivity.KEY_ISLOGIN, false)) {
                                    // the forced first-login change ends where the sign-in goes
                                    ARouter.getInstance().build("/app/mainActivity")
                                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            .navigation(ChangePwdResetActivity.this);
                                }
                                // Runs in both success cases. With the isLogin extra it runs after
                                // the main screen has been opened.
                                finish();
                            } else {
                                result.showMessage(ChangePwdResetActivity.this);
                            }
                        }
                    }));
        }
    }
}

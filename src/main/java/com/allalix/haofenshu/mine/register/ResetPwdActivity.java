/*
 * Last step of password recovery: sets a new password using a phone token passed in by intent. The
 * phone token and phone number are read from extras. Confirm validates the two password fields
 * locally, shows progress and sends the token and new password to AccountService.resetPassword.
 * The result goes to ResetPwdSubscriber on the main thread.
 */
package com.allalix.haofenshu.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.mine.service.AccountService;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.haofenshu.view.TitleView;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    public static final String EXTRA_PHONE_TOKEN = "phone_token";
    private AccountService accountService = new AccountService();
    private EditText confirmPwdEdit;
    /**
     * Package-visible, like phoneNumber, so classes in this package can read them; phoneNumber is
     * not sent in the reset call.
     */
    EditText newPwdEdit;
    String phoneNumber;
    private String phoneToken;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        // Both extras are read with literal keys that equal EXTRA_PHONE_TOKEN and
        // EXTRA_PHONE_NUMBER.
        phoneToken = getIntent().getStringExtra("phone_token");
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
        titleView.setTitle(R.string.reset_pwd);
        titleView.setIconButton(R.drawable.nav_button_back2_selector, new ResetPwdBackListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String password = this.newPwdEdit.getText().toString();
                String confirmPassword = this.confirmPwdEdit.getText().toString();
                // Mismatch is checked before length, so "abc" typed twice passes here and fails
                // the 6-character check next, while "abc123" against "abc124" fails here.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || !TextUtils.equals(password, confirmPassword)) {
                    Utils.showAlertMessage(this, "两次输入密码不一致");
                    return;
                } else if (password.length() < 6) {
                    Utils.showAlertMessage(this, "请输入6位以上密码");
                    return;
                } else {
                    showProgress(getString(R.string.progressloading));
                    // The token, not the phone number, identifies the account being reset.
                    this.accountService.resetPassword(phoneToken, password).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResetPwdSubscriber(this));
                    return;
                }
            default:
                return;
        }
    }
}

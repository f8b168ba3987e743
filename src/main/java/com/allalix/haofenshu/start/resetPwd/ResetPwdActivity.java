/*
 * Runs the reset-password screen: the phone token and phone number from the starting intent go
 * into the data binding next to a ResetPwdPresenter, which handles the user's input. The presenter
 * then sends the user to MainActivity or back to LoginActivity, and either route clears the
 * current task.
 */
package com.allalix.haofenshu.start.resetPwd;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ResetPwdBinding;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.start.login.LoginActivity;

public class ResetPwdActivity extends BaseActivity implements ResetPwdContract.ResetPwdView {

    public static final String PHONE_TOKEN_KEY = "phone_token";
    public static final String PHONE_NUMBER_KEY = "phone_number";

    ResetPwdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("dl_czmm_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_pwd);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClick);
        // Both extras may be missing from the intent, in which case the binding receives null.
        String token = getIntent().getStringExtra(PHONE_TOKEN_KEY);
        String phoneNumber = getIntent().getStringExtra(PHONE_NUMBER_KEY);
        binding.setPhoneNumber(phoneNumber);
        binding.setPhoneToken(token);
        ResetPwdPresenter resetPwdPresenter = new ResetPwdPresenter(this);
        binding.setPresenter(resetPwdPresenter);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so no explicit
        // finish is needed here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

/*
 * Forgot-password screen whose layout is bound to a ForgetPwdViewModel and a ForgetPwdPresenter.
 * The presenter drives the view through showForgotPwdHint, startCountDown and goToResetPwd. The
 * verify-code button's countdown timer is created on first use and released in onDestroy. Once
 * verification yields a phone token, the flow moves on to ResetPwdActivity and this screen closes.
 */
package com.allalix.haofenshu.start.forgetPwd;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityForgetpwdBinding;
import com.allalix.haofenshu.start.resetPwd.ResetPwdActivity;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.VerifyCodeTimer;

/**
 * Activity that displays forget password screen
 */
public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.View{

    ActivityForgetpwdBinding mBinding;
    private VerifyCodeTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logPageEvent("dl_wjmm_self_in");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgetpwd);
        // The left title-bar button only finishes, which returns to the previous screen.
        mBinding.titleBar.setOnLeftButtonClickListener(this::onBackClicked);

        ForgetPwdViewModel viewModel = new ForgetPwdViewModel();
        mBinding.setViewModel(viewModel);

        ForgetPwdPresenter presenter = new ForgetPwdPresenter(this);
        mBinding.setPresenter(presenter);
    }

    private void onBackClicked(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void showForgotPwdHint() {
        ConfirmDialog.AlertDialogBuilder alertDialogBuilder = new ConfirmDialog.AlertDialogBuilder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        alertDialogBuilder.setTitle(R.string.forgot_pwd_question_title).
                setView(dialogView).
                setPositiveButton(R.string.i_know,null);
        TextView message = (TextView)dialogView.findViewById(R.id.message);
        message.setText(R.string.forgot_pwd_question_cause);
        message.setGravity(Gravity.LEFT);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        alertDialogBuilder.create().show();
    }

    @Override
    public void startCountDown() {
        // There is one timer per activity: 60000 ms total, a 500 ms interval, on the verify-code
        // button, with a seconds format for the count and a retry label. Cancel then start
        // restarts it each time a code is requested.
        if (mCountDownTimer == null) {
            mCountDownTimer = new VerifyCodeTimer(60 * 1000, 500,
                    mBinding.verifyCodeButton,  "%1$s秒","重新验证");
        }
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    @Override
    public void goToResetPwd(String phoneToken, String phoneNumber) {
        Intent intent = new Intent(ForgetPwdActivity.this, ResetPwdActivity.class);
        // ResetPwdActivity must read these extra keys, "phone_token" and "phone_number". Finishing
        // here removes this screen from the back stack, so going back from the reset screen does
        // not return to it.
        intent.putExtra("phone_token", phoneToken);
        intent.putExtra("phone_number", phoneNumber);
        startActivity(intent);
        finish();
    }
}

/*
 * Runs the registration screen: RegisterPresenter handles the user's actions through the
 * data-bound layout and calls back into this activity to show dialogs, start the send-code
 * countdown, or move on to binding a student. If the number is already registered, the "log in
 * now" choice returns it to LoginActivity as a RESULT_OK result under
 * LoginActivity.REGISTER_NUM_KEY. The choice to change the number clears it from the form instead.
 * The countdown timer is created on first use and cancelled in onDestroy so it stops after the
 * screen is gone.
 */
package com.allalix.haofenshu.start.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.RegisterBinding;
import com.allalix.haofenshu.start.bindStudent.BindStudentActivity;
import com.allalix.haofenshu.start.login.LoginActivity;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.VerifyCodeTimer;

public class UserRegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    private RegisterViewModel registerViewModel;

    private RegisterContract.Presenter registerListener;

    RegisterBinding binding;

    private VerifyCodeTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("dl_zc_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClick);
        registerListener = new RegisterPresenter(this);
        registerViewModel = new RegisterViewModel();
        binding.setViewModel(registerViewModel);
        binding.setPresenter(registerListener);
    }

    /**
     * The title-bar back button and the system Back key log the same "click_signup_back" event, so
     * both exits are counted together.
     */
    private void onBackClick(View view) {
        MobclickAgent.onEvent(UserRegisterActivity.this, "click_signup_back");
        finish();
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(UserRegisterActivity.this, "click_signup_back");
        super.onBackPressed();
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
    public void showRegisteredDialog(String phoneNumber) {
        ConfirmDialog.AlertDialogBuilder mBuilder = new ConfirmDialog.AlertDialogBuilder(this);
        // The dialog's message is the phone number passed in by the presenter. Its buttons either
        // hand the number back to login or clear it so another can be typed.
        mBuilder.setMessage(phoneNumber)
                .setPositiveButton(R.string.now_login, this::returnWithRegisterNum)
                .setNegativeButton(R.string.change_number, this::clearRegisterNum);
        mBuilder.create().show();
    }

    final void returnWithRegisterNum(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The number is read from the view model, not from the dialog argument, so it is whatever
        // the form holds when the button is pressed.
        intent.putExtra(LoginActivity.REGISTER_NUM_KEY, registerViewModel.getPhoneNumber());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void clearRegisterNum(DialogInterface dialog, int which) {
        registerViewModel.setPhoneNumber("");
    }

    @Override
    public void showNoVerifyCodeHelp() {
        MobclickAgent.onEvent(UserRegisterActivity.this, "click_signup_no_verificationcode");
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.no_receive_verifycode_question_title)
                .setView(dialogView)
                .setPositiveButton(R.string.i_know, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.message);
        messageView.setText(R.string.no_receive_verifycode_cause);
        // The help text is left-aligned and scrollable inside the dialog's custom view, so a long
        // explanation stays readable.
        messageView.setGravity(Gravity.LEFT);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    @Override
    public void navigateToBindStudent() {
        Intent intent = new Intent(this, BindStudentActivity.class);
        // Passes 0 for "is_in_user_center" and finishes registration, so Back from student binding
        // does not return here.
        intent.putExtra("is_in_user_center", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void startCountDown() {
        if (countDownTimer == null) {
            // A 60000 ms countdown updated every 500 ms on the send-code button, using the "%1$s秒"
            // pattern and then the "重新验证" label.
            countDownTimer = new VerifyCodeTimer(60000, 500, binding.sendCodeButton, "%1$s秒", "重新验证");
        }
        // Cancelling before starting makes a repeated request restart from the full 60 seconds
        // with the single timer instance.
        countDownTimer.cancel();
        countDownTimer.start();
    }
}

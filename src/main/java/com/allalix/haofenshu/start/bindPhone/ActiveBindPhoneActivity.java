/*
 * Runs the account-activation screen, where the user binds a phone number with a verification
 * code. The presenter is bound into the layout and drives this activity through the view
 * interface. It can start the resend countdown, show help for codes that did not arrive, or report
 * success, which finishes the screen with RESULT_OK. Closing through the title button or the back
 * key logs the same analytics event.
 */
package com.allalix.haofenshu.start.bindPhone;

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
import com.allalix.haofenshu.databinding.ActiveAccountBinding;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.VerifyCodeTimer;

public class ActiveBindPhoneActivity extends BaseActivity implements BindPhoneContract.BindPhoneView{
    private ActiveAccountBinding binding;
    private BindPhoneContract.BindPhonePresenter presenter;
    private VerifyCodeTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_active_account);
        // The close button and the back key send the same analytics event before finishing.
        binding.titleBar.setTextButton(R.string.close, this::onCloseClicked);
        presenter = new ActiveBindPhonePresenter(this);
        binding.setPresenter(presenter);
    }

    private void onCloseClicked(View v){
        MobclickAgent.onEvent(this,"click_activation_account_close");
        finish();
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(this,"click_activation_account_close");
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the button after the activity is gone.
        if(null != countDownTimer){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPhoneBound() {
        // RESULT_OK lets the caller that started this screen for a result know the phone was
        // bound.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showNoReceiveHelp() {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        View messageView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.no_receive_verifycode_question_title).setView(messageView).setPositiveButton(R.string.i_know, null);
        TextView tvMessage = (TextView) messageView.findViewById(R.id.message);
        tvMessage.setText(R.string.no_receive_verifycode_cause);
        // Left alignment and a scrolling movement method let a long explanation scroll inside the
        // dialog.
        tvMessage.setGravity(Gravity.LEFT);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.create().show();
    }

    @Override
    public void startCountdown() {
        // 60 second countdown on the verify code button, ticking every 500 ms
        if(null == countDownTimer){
            countDownTimer = new VerifyCodeTimer(60000L, 500L, binding.verifyCodeButton, "%1$s秒", "重新验证");
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }
}

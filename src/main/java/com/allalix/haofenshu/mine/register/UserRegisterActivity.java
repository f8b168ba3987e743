/*
 * Registers a new account from a phone number, a password and an SMS verification code. Button
 * clicks check the input locally, show a progress indicator and send requests through a new
 * StudentPresenter each time. Results come back through onApiResult and onApiError, which tell the
 * requests apart by URL. A successful code request starts a 60-second countdown on the code
 * button. A successful activation stores the account, runs the login hooks and broadcast, then
 * opens BindStudentActivity and closes this screen. A "phone already registered" error instead
 * opens a dialog that lets the user leave or clear the number.
 */
package com.allalix.haofenshu.mine.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.account.greendao.AccountDb;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.AccountManager;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.mine.helper.LoginHelper;
import com.allalix.haofenshu.mine.helper.VerifyCodeTimer;
import com.allalix.haofenshu.mine.presenter.StudentPresenter;
import com.allalix.haofenshu.start.entity.LoginInfo;
import com.allalix.haofenshu.utils.MessageUtils;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.constant.NetworkErrorCodes;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.YxAlertDialog;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private, and read again in onApiResult after activation, so the stored account and
     * prefs take whatever the field holds at that moment, not the text checked at click time.
     */
    EditText phoneEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private Button verifyCodeButton;
    /**
     * Created lazily on the first successful code request and reused afterwards; onDestroy cancels
     * and clears it.
     */
    private VerifyCodeTimer countDownTimer;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verifucode);
        verifyCodeButton = (Button) findViewById(R.id.btn_get_verifycode);
        verifyCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.tv_not_receive_verifycode).setOnClickListener(this);
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.register_student_account);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.setBottomLine(true);
    }

    @Override
    public void onBackPressed() {
        // Logs the back-click event on every back path, including the title bar button, because
        // that button calls this method.
        com.umeng.analytics.MobclickAgent.onEvent(this, "click_signup_back");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown tied to verifyCodeButton once the screen is destroyed, and drops the
        // reference.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public <T> void onApiResult(String url, YxHttpResult<T> result) {
        super.onApiResult(url, result);
        // The two URL checks are separate ifs, so each result is matched against both endpoints
        // independently.
        if (url.equals(YXServerAPI.nativeUsersVerificationMsgUrl)) {
            if (countDownTimer == null) {
                // Counts down 60000 ms, ticking every 500 ms (twice a second). It gets the button,
                // a seconds format string and the label for requesting again.
                countDownTimer = new VerifyCodeTimer(60000L,
                        500L, verifyCodeButton, "%1$s秒", "重新验证");
            }
            // Cancelling before starting makes every new successful code request restart from the
            // full 60 seconds.
            countDownTimer.cancel();
            countDownTimer.start();
        }
        if (url.equals(YXServerAPI.nativeUsersActivationUrl)) {
            //激活成功
            LoginInfo userInfo = (LoginInfo) result.getData();
            // The stored account pairs the returned user id with the phone and password typed in
            // the fields, stamped with the current time.
            AccountDb account = new AccountDb(userInfo.getUserId(), phoneEdit.getText().toString(),
                    passwordEdit.getText().toString(), System.currentTimeMillis(), true);
            AccountManager.getInstance().saveAccount(account);
            // Login side effects run in a fixed sequence: account saved, login hooks run, user id
            // and phone written to prefs, login broadcast sent, messages refreshed, and only then
            // the bind screen opened.
            LoginHelper.onLoginSuccess();
            App.onLogin();
            UserPrefs.setUserId(userInfo.getUserId());
            UserPrefs.setPhoneNumber(phoneEdit.getText().toString());
            App.getContext()
                    .sendBroadcast(new Intent("com.allalix.haofenshu.login"));
            MessageUtils.refresh();
            Intent intent = new Intent(this, BindStudentActivity.class);
            intent.putExtra("is_in_user_center", 0);//不是从个人中心进入去关联账号
            startActivity(intent);
            // Finishing means that leaving the bind screen does not return to the registration
            // form.
            finish();
        }
    }

    @Override
    public void onApiError(String url, YxHttpResult result) {
        super.onApiError(url, result);
        // Only this error code gets its own dialog. Every other failure shows the message carried
        // by the result.
        if (result.getCode() == NetworkErrorCodes.PHONE_ALREADY_REGISTERED) {
            showPhoneRegisteredDialog("手机号已被注册");
        } else {
            result.showMessage(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch checks its fields in order and breaks at the first failure with a toast, so
        // a request is sent only when every check passes.
        switch (v.getId()) {
            case R.id.btn_get_verifycode:
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast(this, "请输入11位手机号");
                    break;
                }

                if (!Utils.isPhoneNumber(phone)) {
                    Utils.showToast(this, "输入手机格式有误");
                    break;
                }
                showProgress(getString(R.string.progressloading));
                // The phone number is read from the field again rather than reusing the checked
                // local value.
                new StudentPresenter(this).sendVerifyCode(phoneEdit.getText().toString());
                break;
            case R.id.btn_next:
                String phoneNumber = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Utils.showToast(this, "请输入11位手机号");
                    break;
                }

                if (!Utils.isPhoneNumber(phoneNumber)) {
                    Utils.showToast(this, "输入手机格式有误");
                    break;
                }

                // Rejects passwords under 6 characters: "abc12" (5) shows the toast, while
                // "abc123" (6) passes.
                if (TextUtils.isEmpty(passwordEdit.getText().toString()) ||
                        passwordEdit.getText().toString().length() < 6) {
                    Utils.showToast(this, "请输入6位及以上密码");
                    break;
                }

                // The code is checked only for being non-empty. Its length and content are not
                // checked here.
                if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    Utils.showToast(this, "请输入验证码");
                    break;
                }
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_signup_nextstep");
                showProgress(getString(R.string.progressloading));
                // The first argument is the fixed string "1"; the phone, password and code follow.
                new StudentPresenter(this).activate("1", phoneNumber, passwordEdit.getText().toString(),
                        verifyCodeEdit.getText().toString());
                break;
            case R.id.tv_not_receive_verifycode:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_signup_no_verificationcode");
                showNoReceiveCodeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The explanation sits in an inflated text view, aligned left and given a scrolling movement
     * method so long text can scroll inside the dialog.
     */
    private void showNoReceiveCodeDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.no_receive_verifycode_question_title)
                .setView(view)
                .setPositiveButton(R.string.i_know, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(R.string.no_receive_verifycode_cause);
        textView.setGravity(Gravity.LEFT);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        builder.create().show();
    }

    private void showPhoneRegisteredDialog(String message) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        builder.setMessage(message);
        // The positive button only finishes this screen, returning to whatever screen opened it.
        // The negative button keeps the screen open and empties the phone field.
        builder.setPositiveButton(R.string.now_login, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.change_number, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                phoneEdit.setText("");
            }
        });
        builder.create().show();
    }
}

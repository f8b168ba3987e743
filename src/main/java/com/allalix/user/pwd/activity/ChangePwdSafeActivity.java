/*
 * Runs the SMS verification step of a password change. It shows the masked phone number and asks
 * the presenter to send a code. With SMS permissions granted, it also fills in the code from an
 * incoming message. Next is enabled once any text is entered, and a 6-character code is sent for
 * checking. On success the presenter calls gotoResetPwd. In login mode the title and hint change,
 * back is blocked, and Skip goes to the main screen instead.
 */
package com.allalix.user.pwd.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.YxEditText;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.user.SMSBroadcastReceiver;
import com.allalix.user.pwd.presenter.ForgetPwdContract;
import com.allalix.user.pwd.presenter.ForgetPwdPresenter;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.StringUtils;
import com.allalix.utils.TimeCount;

import kotlin.Unit;

/**
 * 短信验证、账号安全
 */

public class ChangePwdSafeActivity extends BaseActivity implements
        SMSBroadcastReceiver.OnReceiveSMSListener, ForgetPwdContract.View {

    /**
     * Read in onCreate and passed on to the reset screen, so it keeps the same mode.
     */
    public static final String KEY_ISLOGIN = "isLogin";

    private YxTitleBar titleBar;
    private TextView phoneNumTv, notReceiveTv, pwdTipTv;
    private YxEditText verifyCodeEt;
    private Button getVerifyCodeBtn;
    private YxButton nextBtn;
    private SMSBroadcastReceiver smsReceiver;
    private ForgetPwdContract.Presenter presenter;
    private String phone;
    private TimeCount timeCount;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("wd_xgmm_self_in");
        setContentView(R.layout.activity_change_pwd_safe);
        // Shown masked, but sent in full to the presenter for both sending and checking the code.
        phone = HfsCommonPref.getUserStringY();
        isLogin = getIntent().getBooleanExtra(KEY_ISLOGIN, false);
        initView();
        initListener();
    }

    private void initView() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        phoneNumTv = (TextView) findViewById(R.id.tv_phone_num);
        phoneNumTv.setText(StringUtils.maskPhone(phone));
        pwdTipTv = (TextView) findViewById(R.id.pwd_tip_tv);
        verifyCodeEt = (YxEditText) findViewById(R.id.et_verifucode);
        getVerifyCodeBtn = (Button) findViewById(R.id.btn_get_verifycode);
        nextBtn = (YxButton) findViewById(R.id.btn_next);
        /* 设置验证码按钮颜色 */
        if (HfsCommonPref.isStudentClient()) {
            getVerifyCodeBtn.setBackgroundResource(R.drawable.btn_get_verify_code_bg_student);
            getVerifyCodeBtn.setTextColor(getResources().getColor(R.color.r01));
        } else {
            getVerifyCodeBtn.setBackgroundResource(R.drawable.btn_get_verify_code_bg_parent);
            getVerifyCodeBtn.setTextColor(getResources().getColor(R.color.o02));
        }
        if (isLogin) {
            titleBar.setTitle("修改初始密码");
            pwdTipTv.setText("初始密码无法保障您的隐私，建议先修改您的初始密码");
            // In login mode the left button is hidden and replaced by Skip, which opens the main
            // route and closes this screen.
            titleBar.hideLeftButton();
            titleBar.setRightText("跳过", new YxTitleBar.OnRightButtonClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/mainActivity").navigation(ChangePwdSafeActivity.this);
                    finish();
                }
            });
            titleBar.getRightTv().setTextColor(getResources().getColor(R.color.r01));
        } else {
            titleBar.setTitle("账号安全");
            pwdTipTv.setText("为了您的账号安全，需要验证您的手机号码");
        }
        titleBar.getTitle().setTypeface(Typeface.DEFAULT_BOLD);
        titleBar.getTitle().setTextColor(ContextCompat.getColor(this.context(), R.color.c12));
        notReceiveTv = (TextView) findViewById(R.id.tv_not_receive_verifycode);

        // The presenter reports back through this activity's ForgetPwdContract.View methods, such
        // as startTimeCount and gotoResetPwd.
        presenter = new ForgetPwdPresenter(this);
    }

    private void initListener() {
        titleBar.setOnLeftButtonClickListener(new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

        // A code is requested whether or not SMS permissions are granted; only a grant also
        // registers the auto-fill receiver.
        getVerifyCodeBtn.setOnClickListener(v -> requestSmsPermission());

        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text enables Next; length is checked on click, so "12345" enables
                // it but shows the 6-digit dialog.
                if (charSequence.toString().length() > 0) {
                    nextBtn.setEnabled(true);
                } else {
                    nextBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        nextBtn.setOnClickListener(v -> {
            UmengEvent.onEvent(ChangePwdSafeActivity.this, "uc_zhaq_Bxyb");
            String verifyCode = verifyCodeEt.getText().toString();
            // Only length is checked; exactly six characters are sent to the presenter, whatever
            // the characters are.
            if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
                presenter.checkVerifyCode(phone, verifyCode);
            } else {
                DialogUtil.show(ChangePwdSafeActivity.this, "验证码必须6位");
            }
        });
        nextBtn.setEnabled(false);

        notReceiveTv.setOnClickListener(v -> showNoReceiveDialog());
    }

    private void registerSmsReceiver() {
        // Tapping the button again does not register a second receiver.
        if (smsReceiver != null) {
            return;
        }
        smsReceiver = new SMSBroadcastReceiver();
        smsReceiver.setOnReceiveSMSListener(this);
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Asks for priority 1000 among the receivers of the ordered SMS_RECEIVED broadcast.
        intentFilter.setPriority(1000);
        registerReceiver(smsReceiver, intentFilter);
    }

    private void requestSmsPermission() {
        OnGrantedListener listener = () -> {
            registerSmsReceiver();
            requestVerifyCode();
        };
        PermissionUtil.Companion.create(ChangePwdSafeActivity.this)
                .setPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)
                .checkPermissions(() -> {
                    listener.onGranted();
                    return Unit.INSTANCE;
                }, () -> {
                    requestVerifyCode();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The left button is also hidden in this mode, so Skip and going on to the reset screen
        // are the ways to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLogin) {
            //强制修改初始密码
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showQuestionDialog() {
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // Checked in order: no phone shows a bind prompt, a malformed number shows a format error,
        // and only a valid one goes to the presenter.
        if (TextUtils.isEmpty(phone)) {
            DialogUtil.show(this, "请先绑定手机！");
        } else if (!CommonUtils.isMobileNumber(phone)) {
            DialogUtil.show(this, "手机格式有误");
        } else {
            presenter.sendVerifyCode(phone, "");
        }
    }

    private void showNoReceiveDialog() {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text, null);
        builder.setTitle(R.string.no_receive_verifycode_question_title)
                .setView(contentView)
                .setPositiveButton(R.string.i_know, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.message);
        contentText.setText(R.string.no_receive_verifycode_cause);
        // Left alignment and scrolling keep a long explanation readable inside the dialog.
        contentText.setGravity(Gravity.LEFT);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        YxAlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void startTimeCount() {
        if (timeCount == null) {
            // Created once with 60000 ms and a 500 ms step and reused. Each call replaces its
            // listener and cancels it before starting it again.
            timeCount = new TimeCount(60000L, 500L, getVerifyCodeBtn, "%1$ss重新发送", "重新验证");
        }
        timeCount.setOnTimeListener(new TimeCount.OnTimeListener() {
            @Override
            public void onTick() {
                getVerifyCodeBtn.setTextColor(getResources().getColor(R.color.c01));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the text colour goes back to the client-specific colour
                // set in initView.
                if (HfsCommonPref.isStudentClient()) {
                    getVerifyCodeBtn.setTextColor(getResources().getColor(R.color.r01));
                } else {
                    getVerifyCodeBtn.setTextColor(getResources().getColor(R.color.o02));
                }
            }
        });
        timeCount.cancel();
        timeCount.start();
    }

    @Override
    public void gotoResetPwd(String phoneToken, String phoneNumber) {
        Intent intent = new Intent(this, ChangePwdResetActivity.class);
        intent.putExtra("phone_token", phoneToken);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra(KEY_ISLOGIN, isLogin);
        startActivity(intent);
        // In login mode this screen stays on the back stack under the reset screen.
        if (!isLogin) {
            finish();
        }
    }

    @Override
    public void onReceived(String verifyCode) {
        // Setting the text fires the TextWatcher, which enables Next; the user still has to tap it
        // to submit.
        verifyCodeEt.setText(verifyCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only after a permission grant; unregistering a receiver that was
        // never registered would throw IllegalArgumentException.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }
}

/*
 * Binds a phone number to the current account, confirmed by an SMS verification code. Clicks check
 * the input, show progress and subscribe to Observables from AccountService. Results are delivered
 * on the Android main thread to VerifyCodeSubscriber or BindPhoneSubscriber, which receive this
 * activity. loadUserInfo, requestBindInfo and onBindSuccess are not called inside this class and
 * are exposed as follow-up steps for other code. onBindSuccess posts a score refresh event,
 * returns the bound phone number as the activity result and closes the screen.
 */
package com.allalix.haofenshu.mine.usercenter;

import android.app.Activity;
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
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.mine.helper.VerifyCodeTimer;
import com.allalix.haofenshu.mine.presenter.StudentPresenter;
import com.allalix.haofenshu.mine.service.AccountService;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.ui.dialog.YxAlertDialog;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

import rx.android.schedulers.AndroidSchedulers;

public class ScoreBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    /**
     * Package-private, unlike the other views, so code in the same package can reach it.
     */
    Button verifyCodeButton;
    /**
     * Never assigned within this class; onDestroy cancels and clears it only if something else has
     * set it.
     */
    VerifyCodeTimer countDownTimer;
    private TitleView titleView;

    /**
     * One AccountService instance lives with the activity and supplies the Observables used in
     * onClick.
     */
    private AccountService bindPresenter = new AccountService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_account);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verifucode);
        verifyCodeButton = (Button) findViewById(R.id.btn_get_verifycode);
        verifyCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_next)).setText(R.string.bind);
        findViewById(R.id.tv_not_receive_verifycode).setOnClickListener(this);
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.active_account);
        titleView.setLeftTextButton(R.string.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "click_activation_account_close");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verifycode: //获取验证码
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast(this, "请输入11位手机号");
                    // Returning here has the same effect as breaking out of the switch: no request
                    // is sent.
                    return;
                }

                if (!Utils.isPhoneNumber(phone)) {
                    Utils.showToast(this, "输入手机格式有误");
                    return;
                }
                showProgress(getString(R.string.progressloading));
                // observeOn(mainThread) makes the subscriber's callbacks run on the Android main
                // thread, where views and dialogs may be touched.
                bindPresenter.sendVerifyCode(phoneEdit.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerifyCodeSubscriber(this));
                break;
            case R.id.btn_next: //绑定
                String phoneNumber = phoneEdit.getText().toString();
                // pwd holds the text of verifyCodeEdit, which is sent as the second argument of
                // bindPhone.
                String pwd = verifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Utils.showToast(this, "请输入11位手机号");
                    return;
                }

                if (!Utils.isPhoneNumber(phoneNumber)) {
                    Utils.showToast(this, "输入手机格式有误");
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    Utils.showToast(this, "请输入验证码");
                    return;
                }
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_activation_account");
                showProgress(getString(R.string.progressloading));
                // The checked number goes to the subscriber with the activity, so the success path
                // can use the number that was actually sent.
                bindPresenter.bindPhone(phoneNumber, pwd).observeOn(AndroidSchedulers.mainThread()).subscribe(new BindPhoneSubscriber(this, phoneNumber));
                break;
            case R.id.tv_not_receive_verifycode:
                showNoReceiveCodeDialog();
                break;
            default:
                break;
        }
    }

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

    public void loadUserInfo() {
        // Results of the user-info request go to a UserInfoRequestListener wrapping this activity,
        // not to the activity itself.
        StudentPresenter presenter = new StudentPresenter(new UserInfoRequestListener(this));

        presenter.requestUserInfo();
    }

    public void requestBindInfo() {
        // The request carries the stored user token. The URL joins the HAOFENSHU base with the
        // school-config path, and the response type comes from SchoolConfigTypeToken. The same
        // path string is passed as the request key, and SchoolConfigCallback handles the reply.
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        String url = UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, YXServerAPI.schoolConfigUrl);
        Type type = new SchoolConfigTypeToken(this).getType();
        builder.setUrl(url);
        builder.setType(type);
        RequestSender.send(App.getContext(), builder, YXServerAPI.schoolConfigUrl, new SchoolConfigCallback(this));
    }

    /**
     * Posts ScoreRefreshEvent(true) on the default EventBus, then sets RESULT_OK with the field's
     * current phone text under "phone_number" before finishing. The result must be set before
     * finish() for the caller to receive it.
     */
    final void onBindSuccess() {
        EventBus.getDefault().post(new ScoreRefreshEvent(true));
        setResult(Activity.RESULT_OK, new Intent().putExtra("phone_number", phoneEdit.getText().toString()));
        finish();
    }
}

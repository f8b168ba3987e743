/*
 * Shows which account identifiers are bound and opens the screens that bind missing ones.
 * initViews runs once and fills the email row from AppConfig, while onResume reloads username and
 * phone every time the screen comes back, so a value bound on another screen appears on return.
 * Each row shows either the bound value or a hint with an arrow, and only rows with nothing bound
 * react to taps.
 */
package com.allalix.haofenshu.mine.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.TitleView;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private TextView phoneText;
    private TextView usernameText;
    private TextView emailText;

    private TextView usernameHint;
    private TextView phoneHint;
    private TextView emailHint;
    private View phoneArrow;
    private View usernameArrow;
    private View emailArrow;

    private String username;
    private String phone;
    private String email;

    /**
     * Set in onResume: true only when the stored username is empty; onClick checks it before
     * opening the username screen.
     */
    private boolean usernameEditable;
    private String userId;

    private RelativeLayout usernameRow;
    private RelativeLayout phoneRow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        trackPage("wd_zhbd_self_in");
        initTitle();
        initViews();
    }

    /**
     * The email is read only here, so unlike username and phone it is not refreshed by onResume.
     */
    private void initViews() {
        usernameText = (TextView) findViewById(R.id.tv_username);
        phoneText = (TextView) findViewById(R.id.tv_phone_number);
        emailText = (TextView) findViewById(R.id.tv_email);
        emailHint = (TextView) findViewById(R.id.tv_email_hint);
        emailArrow = findViewById(R.id.iv_email_arrow);

        usernameHint = (TextView) findViewById(R.id.tv_username_hint);
        usernameArrow = findViewById(R.id.iv_username_arrow);

        phoneHint = (TextView) findViewById(R.id.tv_phone_number_hint);
        phoneArrow = findViewById(R.id.iv_phone_arrow);

        usernameRow = (RelativeLayout) findViewById(R.id.rl_username);
        usernameRow.setOnClickListener(this);
        phoneRow = (RelativeLayout) findViewById(R.id.rl_phone);
        phoneRow.setOnClickListener(this);

        email = AppConfig.getEmail();
        userId = AppConfig.getUserId();
        // With no email stored, tapping the row only logs an event and shows a toast; when an
        // email exists the row gets no click listener at all.
        if (TextUtils.isEmpty(email)) {
            findViewById(R.id.rl_email).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(BindAccountActivity.this, "click_personal_binding_account_mail");
                    Toast.makeText(BindAccountActivity.this, "请到官网scores.example绑定邮箱", Toast.LENGTH_SHORT).show();
                }
            });
            emailHint.setVisibility(View.VISIBLE);
            emailArrow.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.GONE);
        } else {
            emailHint.setVisibility(View.GONE);
            emailArrow.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);
            emailText.setText(email);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        username = AppConfig.getUsername();
        phone = AppConfig.getPhone();
        // An empty username enables the row for binding, and a stored one disables it, so a bound
        // username cannot be changed from this screen.
        if (username.equals("") || username.isEmpty()) {
            usernameRow.setEnabled(true);
            usernameEditable = true;
        } else {
            usernameRow.setEnabled(false);
            usernameEditable = false;
        }

        // In the editable state the hint and arrow show and the value text hides; otherwise the
        // value text shows the stored username.
        if (usernameEditable) {
            usernameHint.setVisibility(View.VISIBLE);
            usernameArrow.setVisibility(View.VISIBLE);
            usernameText.setVisibility(View.GONE);
            usernameHint.setText(username);
        } else {
            usernameHint.setVisibility(View.GONE);
            usernameArrow.setVisibility(View.GONE);
            usernameText.setVisibility(View.VISIBLE);
            usernameText.setText(username);
        }

        // Same hint-or-value switch for the phone, decided by whether a phone is stored.
        if (TextUtils.isEmpty(phone)) {
            phoneHint.setVisibility(View.VISIBLE);
            phoneArrow.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
        } else {
            phoneHint.setVisibility(View.GONE);
            phoneArrow.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(phone);
        }
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.account_bind);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

    }

    /**
     * Each row logs an analytics event and opens its binding screen only while its value is
     * missing; the phone check uses the value loaded in the last onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_username:
                if (usernameEditable) {
                    MobclickAgent.onEvent(this, "click_personal_binding_account_name");
                    startActivity(new Intent(this, BindUserNameActivity.class));
                }
                break;
            case R.id.rl_phone:
                if (TextUtils.isEmpty(phone)) {
                    MobclickAgent.onEvent(this, "click_personal_binding_account_phone_number");
                    startActivity(new Intent(this, BindPhoneActivity.class));
                }
                break;

        }
    }

}

/*
 * Shows a screen for a phone number taken from the intent, binding it together with a
 * ChangePwdPresenter into the layout. Closing by the title-bar button or the back key logs the
 * same analytics event and runs returnToMain, which the presenter can also reach through the view
 * contract. returnToMain sends the login broadcast, records the login through AccountUtils, opens
 * MainActivity in a cleared task, resets the account DAO master and finishes.
 */
package com.allalix.haofenshu.start.changePwd;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityActiveChangePwdBinding;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.utils.AccountUtils;

public class ActiveChangePwdActivity extends BaseActivity implements ChangePwdContract.View {

    public static final String EXTRA_PHONE_NUMBER = "phone_number";

    ActivityActiveChangePwdBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_active_change_pwd);

        String phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        setupCloseButton();
        ChangePwdPresenter presenter = new ChangePwdPresenter(this);
        mBinding.setPhoneNumber(phoneNumber);
        mBinding.setPresenter(presenter);
    }

    private void setupCloseButton() {
        mBinding.titleBar.setRightButton(R.string.close, this::onCloseClicked);
    }

    private void onCloseClicked(View view){
        MobclickAgent.onEvent(this, "click_activation_account_change_password_close");
        returnToMain();
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(this, "click_activation_account_change_password_close");
        returnToMain();
    }

    @Override
    public void returnToMain() {
        sendBroadcast(new Intent("com.allalix.haofenshu.login"));
        AccountUtils.onLogin(HFSApplicationLike.getInstance().getApplication());
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        HFSApplicationLike.resetAccountDaoMaster();
        finish();
    }
}

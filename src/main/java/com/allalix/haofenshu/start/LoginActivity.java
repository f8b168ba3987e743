/*
 * A sign-in screen that fills its fields from stored accounts, sends account and password to
 * LoginPresenter on click, and reacts to the presenter's callbacks. A successful login ends in
 * startMain, which marks the app signed in and then opens either the forced password change or the
 * main screen, with the student binding on top when no student is bound. Several callbacks only
 * show a message and navigate nowhere.
 */
package com.allalix.haofenshu.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.haofenshu.R;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.user.pwd.activity.ChangePwdSafeActivity;
import com.allalix.user.start.presenter.LoginContract;
import com.allalix.user.start.presenter.LoginPresenter;
import com.allalix.yxrequest.users.entity.LoginInfo;

import java.util.List;

/**
 * The student's sign-in screen: account and password against the app's own login request.
 * Signed in, it goes on to binding a student when none is bound, else to the main screen; an
 * account still on its initial password (answer code 11) goes to the forced password change.
 */
@Route(path = "/app/loginActivity")
public class LoginActivity extends BaseActivity implements LoginContract.View {

    EditText accountEt;
    EditText pwdEt;
    Button loginBtn;

    private LoginContract.Presenter presenter;
    /**
     * The list handed over by setAccounts; deleteAccount removes entries from this same object.
     */
    private List<AccountDb> accounts;
    /**
     * Set by the presenter through setNeedChangePwd and read once in startMain, so it must arrive
     * before startMain; left false, the main screen opens.
     */
    private boolean needChangePwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountEt = findViewById(R.id.et_login_account);
        pwdEt = findViewById(R.id.et_login_pwd);
        loginBtn = findViewById(R.id.btn_login);
        presenter = new LoginPresenter(this);
        // Stored accounts are requested before the button works; the texts are read only when it
        // is tapped, so edits made after prefilling count.
        presenter.loadAccounts();
        loginBtn.setOnClickListener(v -> presenter.login(accountEt.getText().toString(), pwdEt.getText().toString()));
    }

    @Override
    public void setAccounts(List<AccountDb> accounts) {
        this.accounts = accounts;
        // A null or empty list leaves both fields blank; otherwise the first stored account and
        // its password are filled in.
        if (accounts != null && !accounts.isEmpty()) {
            accountEt.setText(accounts.get(0).getAccount());
            pwdEt.setText(accounts.get(0).getPassword());
        }
    }

    @Override
    public void deleteAccount(AccountDb db) {
        if (accounts != null) {
            accounts.remove(db);
        }
        // The fields are cleared only when the removed account is the one shown; TextUtils.equals
        // also copes with a null account.
        if (TextUtils.equals(db.getAccount(), accountEt.getText().toString())) {
            accountEt.setText("");
            pwdEt.setText("");
        }
    }

    @Override
    public void setNeedChangePwd(boolean needChange) {
        needChangePwd = needChange;
    }

    @Override
    public void showChangeBind(LoginInfo data) {
        toast(getString(R.string.login_wechat_bound_other));
    }

    @Override
    public void showNotKedaAccountDialog() {
        toast(getString(R.string.login_not_keda_account));
    }

    @Override
    public void startBindPhone() {
        ARouter.getInstance().build("/user/activity/WeChatBindPhoneActivity")
                .withBoolean("fromLancher", true)
                .navigation(this);
    }

    @Override
    public void startBindWeChat(boolean needGoToWXLogin) {
        toast(getString(R.string.login_wechat_not_bound));
    }

    @Override
    public void startMain() {
        // The signed-in flag and the after-login set-up come before any navigation, on both the
        // password-change and main paths.
        HfsApp.setIsLogin(true);
        ThirdInitUtils.initAfterLogin();
        if (needChangePwd) {
            // the forced first-login change comes first; its skip opens the main screen
            toast(getString(R.string.login_change_password));
            // Clearing the task drops this screen and anything under it, so back cannot return to
            // the login.
            startActivity(new Intent(this, ChangePwdSafeActivity.class)
                    .putExtra(ChangePwdSafeActivity.KEY_ISLOGIN, true)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        ARouter.getInstance().build("/app/mainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this);
        if (!HfsApp.isBindStudent()) {
            // the bind opens over the main screen, which shows when the bind screens close
            ARouter.getInstance().build("/user/bind/activity/BindStudentActivity").navigation(this);
        }
        finish();
    }

    @Override
    public void toRegisterPwdSetting(String account, String registerToken) {
        toast(getString(R.string.login_set_password_first));
    }
}

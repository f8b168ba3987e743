/*
 * Authorization screen that hands a login token back to the app that started it. If no user is
 * logged in, it first launches AuthLoginActivity with request code 10. Otherwise it shows the
 * avatar and a display name. Tapping the login text asks the presenter for a token. The presenter
 * answers through setToken, which returns the token as a "token" extra with RESULT_OK and closes
 * the screen, or through tokenFail, which only shows a toast.
 */
package com.allalix.user.fdLogin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.user.R;
import com.allalix.user.UserTask;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class AuthActivity extends BaseActivity implements AuthContract.View {

    ImageView avatarIv;
    TextView nameTv;
    TextView loginTv;
    AuthContract.Presenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, which AuthLoginActivity sets in startMain. Any other result
        // closes this screen too, including the user backing out, as does any other request code.
        if (requestCode == 10 && resultCode == -1) {
            loadUserInfo();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        findViewById(R.id.backIv).setOnClickListener((v) -> {
            finish();
        });

        avatarIv = findViewById(R.id.avatar_iv);
        nameTv = findViewById(R.id.name_tv);
        loginTv = findViewById(R.id.loginTv);

        presenter = new AuthPresenter(this, new UserTask());
        if (!HfsApp.isUserLogin()) {
            startActivityForResult(new Intent(this, AuthLoginActivity.class), 10);
        } else {
            loadUserInfo();
        }

        loginTv.setOnClickListener((v1) -> {
            // getAppVersionCode returns 0 when the package is missing, so an absent app gets the
            // same update toast as an old one.
            if(getAppVersionCode() < 136){
                toast("请更新辅导版本后再来尝试～");
                return;
            }

            // Login is checked again because the session can lapse after onCreate. startLogin
            // reuses request code 10, so a successful re-login reloads the user info and a failed
            // one finishes this screen.
            if (!HfsApp.isUserLogin()) {
                ToastUtils.show(this, "登录失效，请重新登录");
                startLogin();
            } else {
                presenter.getToken();
            }

        });
    }

    /**
     * Reads the version code of the package "com.dravotec". Returns 0 when that package is not
     * installed, because the empty catch leaves the default in place.
     */
    private int getAppVersionCode() {
        PackageManager manager = this.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo("com.dravotec", 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    /**
     * Both display-name paths read cached data only; nothing here waits on the network.
     */
    private void loadUserInfo() {
        UmengEvent.onEvent(AuthActivity.this,"uc_fdsq_Pfddly");

        GlideUtil.loadImage(this, UserInfoSPCache.getAvatar(), R.drawable.bitmap_student, avatarIv);
        if (HfsApp.getInstance().isStudentClient()) {
            showStudentName();
        } else {
            showParentName();
        }
    }

    /**
     * In the parent client, the student's name is shown with the parent suffix appended; the
     * account name is shown only when no student name is cached.
     */
    void showParentName() {
        String parentName = StudentInfoSPCache.getStudentName();
        if (!TextUtils.isEmpty(parentName)) {
            nameTv.setText(parentName + "家长");
        } else {
            String name = HfsCommonPref.getAccountDb().getAccount();
            nameTv.setText(name);
        }
    }

    /**
     * Falls back from student name to nickname to account name, each used only if the one before
     * it is empty.
     */
    void showStudentName() {
        String studentName = StudentInfoSPCache.getStudentName();
        if (!TextUtils.isEmpty(studentName)) {
            nameTv.setText(studentName);
        } else {
            String name = UserInfoSPCache.getNickname();
            if (!TextUtils.isEmpty(name)) {
                nameTv.setText(name);
            } else {
                String account = HfsCommonPref.getAccountDb().getAccount();
                nameTv.setText(account);
            }
        }
    }

    void startLogin(){
        startActivityForResult(new Intent(this,AuthLoginActivity.class),10);
    }

    @Override
    public void setToken(@NotNull String token) {
        // The token travels back to the caller as the "token" extra of the result intent, and
        // finish ends the flow right away.
        UmengEvent.onEvent(AuthActivity.this,"uc_dlsq_Bljdl");

        Intent resultIntent = new Intent();
        resultIntent.putExtra("token", token);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void tokenFail() {
        ToastUtils.show(this, "登录失败");
    }
}

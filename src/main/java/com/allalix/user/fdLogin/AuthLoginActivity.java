/*
 * Account-and-password login screen opened by AuthActivity, which also offers WeChat login and a
 * dropdown of saved accounts. onCreate binds views through viewBind, registers with EventBus and
 * asks LoginPresenter for the saved accounts. setAccounts then pre-fills the fields with the first
 * account. The login button passes the fields to presenter.login. The WeChat button calls
 * WXUtil.requestLogin, and the resulting code arrives as an FdLoginEvent that goes to
 * loginByWeChat. Either path ends in startMain on success, which returns RESULT_OK. Bind and
 * activation problems only show toasts.
 */
package com.allalix.user.fdLogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.ad.wxAd.enums.FromType;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.event.FdLoginEvent;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.Utils;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.ui.YxEditText;
import com.allalix.user.R;
import com.allalix.user.start.adapter.AccountPopAdapter;
import com.allalix.user.start.presenter.LoginContract;
import com.allalix.user.start.presenter.LoginPresenter;
import com.allalix.user.start.test.AccountFactory;
import com.allalix.user.start.test.TestAccountActivity;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.ConfigUtils;
import com.allalix.yxrequest.users.entity.LoginInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthLoginActivity extends BaseActivity implements LoginContract.View {
    /**
     * Request code for TestAccountActivity; its result fills both fields in onActivityResult.
     */
    public static final int ACCOUNT_CODE = 0x2;
    TextView versionInfoTv;

    Button testAccountBtn;

    FrameLayout loginLogoFl;

    CheckBox releaseCheckBox;

    YxEditText accountEt;

    ImageView showPopIv;

    View lineLogin;

    YxEditText pwdEt;

    Button loginBtn;

    LinearLayout rootView;

    /**
     * Saved accounts are set by setAccounts and shrunk by deleteAccount. They are handed to the
     * popup adapter when the popup is first built.
     */
    private List<AccountDb> accounts;
    /**
     * Built lazily on the first showWindow call and reused after that.
     */
    private PopupWindow accountPopupWindow;
    private AccountPopAdapter accountPopAdapter;
    private RecyclerView accountRecyclerView;

    private InputMethodManager inputMethodManager;


    LoginContract.Presenter presenter;

    private String loginCode;

    private void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not already hidden and a
        // view has focus. With no focused view it does nothing.
        if (getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void onReleaseChanged(CompoundButton compoundButton, boolean b) {
        presenter.setRelease(b);
    }

    private void openTestAccount(View v) {
        Intent intent = new Intent(context(), TestAccountActivity.class);
        intent.putExtra("isRelease", ConfigUtils.isHostRelease());
        startActivityForResult(intent, ACCOUNT_CODE);
    }

    /**
     * The account hint and the login button background both depend on whether this is the student
     * or the parent client.
     */
    private void initView() {
        if (HfsApp.getInstance().isStudentClient()) {
            accountEt.setHint(R.string.hint_login_account_student);
            loginBtn.setBackgroundResource(R.drawable.log_icon_default_xs);
        } else {
            accountEt.setHint(R.string.hint_login_account_parent);
            loginBtn.setBackgroundResource(R.drawable.log_icon_default_jz);
        }

    }

    void goBack() {
        finish();
    }

    public void wechatLogin() {
        // The WeChat result does not come back here; it is delivered later as an FdLoginEvent to
        // onLoginEvent.
        if (!WXUtil.isWeChatInstalled(this)) {
            ToastUtils.show(this, "请确认安装并打开微信客户端");
        } else {
            WXUtil.requestLogin(this, FromType.WECHATE_FD_LOGIN.getValue());
        }
    }

    @Override
    public void deleteAccount(AccountDb db) {
        accounts.remove(db);
        if (TextUtils.equals(db.getAccount(), accountEt.getText().toString())) {
            accountEt.setText("");
            pwdEt.setText("");
        }

        // If accounts remain, the list is resized with the same adjustHeight call that showWindow
        // uses. If none remain, the popup closes and the dropdown arrow is hidden.
        if (accounts != null && accounts.size() > 0) {
            showPopIv.setVisibility(View.VISIBLE);
            RecyclerViewUtils.adjustHeight(accountRecyclerView, accountPopAdapter, 6);
        } else {
            accountPopupWindow.dismiss();
            showPopIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TestAccountActivity returns the chosen account as a serializable "curAccount" extra,
        // which fills both fields.
        if (requestCode == ACCOUNT_CODE && resultCode == RESULT_OK) {
            AccountFactory.Account account = (AccountFactory.Account) data.
                    getSerializableExtra("curAccount");
            accountEt.setText(account.getAccount());
            pwdEt.setText(account.getPwd());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_login);

        UmengEvent.onEvent(AuthLoginActivity.this,"uc_fdsq_Pfddlf");

        // Must run before initView and before anything else in onCreate that touches the view
        // fields, since it assigns all of them.
        viewBind(this, getWindow().getDecorView());

        // Registration is paired with the unregister in onDestroy; FdLoginEvent from WeChat login
        // reaches this screen only while it is registered.
        EventBus.getDefault().register(this);
        initView();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter = new LoginPresenter(this);
        presenter.loadAccounts();
        // The release switch, test-account button and version info stay hidden on this screen.
        releaseCheckBox.setVisibility(View.GONE);
        testAccountBtn.setVisibility(View.GONE);
        versionInfoTv.setVisibility(View.GONE);
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the account field also clears the password, so a pre-filled password is
                // never sent with a different account.
                if (TextUtils.isEmpty(s)) {
                    pwdEt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        loginBtn.setOnClickListener((v) -> {
            UmengEvent.onEvent(AuthLoginActivity.this,"uc_fdsq_Bdl");
            presenter.login(accountEt.getText().toString(), pwdEt.getText().toString());
        });
        // accounts is still null here unless loadAccounts called setAccounts synchronously. Either
        // way, setAccounts sets this visibility again when the list arrives.
        showPopIv.setVisibility(accounts == null || accounts.size() == 0 ? View.GONE : View.VISIBLE);

        // The popup hangs below lineLogin. When the root's bottom edge moves, for example when the
        // window is resized, the open popup is dismissed rather than left at its old position.
        rootView.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom,
                                            int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
            if (oldBottom != bottom) {
                if (accountPopupWindow != null && accountPopupWindow.isShowing()) {
                    accountPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. If the presenter does not exist yet, one is created so the
     * WeChat code is not dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(FdLoginEvent event) {
        if (null == presenter)
            presenter = new LoginPresenter(this);
        loginCode = event.getCode();
        presenter.loginByWeChat(loginCode);
    }

    @Override
    public void setAccounts(List<AccountDb> accounts) {
        // The first saved account pre-fills both fields; an empty or null list leaves the fields
        // untouched and hides the arrow.
        this.accounts = accounts;
        showPopIv.setVisibility(this.accounts == null || this.accounts.size() == 0 ? View.GONE :
                View.VISIBLE);

        if (this.accounts != null && this.accounts.size() > 0) {
            accountEt.setText(this.accounts.get(0).getAccount());
            pwdEt.setText(this.accounts.get(0).getPassword());
        }
    }

    @Override
    public void setNeedChangePwd(boolean needChange) {

    }

    @Override
    public void showChangeBind(LoginInfo data) {
        ToastUtils.show(this, "微信未绑定好分数，请移步至好分数APP绑定微信后再试！");
    }

    @Override
    public void showNotKedaAccountDialog() {

    }

    @Override
    public void startBindPhone() {
        ToastUtils.show(this, "该账号需要激活手机，请打开好分数激活");
    }

    @Override
    public void startBindWeChat(boolean needGoToWXLogin) {
        ToastUtils.show(this, "微信未绑定好分数，请移步至好分数APP绑定微信后再试！");
    }

    @Override
    public void startMain() {
        CommonSPCache.setHasLoggedIn(true);
        HfsApp.setIsLogin(true);

        ThirdInitUtils.initAfterLogin();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void toRegisterPwdSetting(String account, String registerToken) {


    }

    /**
     * The first call builds the popup. Later calls only resize and re-show it, using the accounts
     * list passed to the adapter on that first build.
     */
    public void showWindow() {
        UmengEvent.onEvent(AuthLoginActivity.this,"uc_dl_Bzhxl");
        // When the password field has focus, the keyboard is closed before the list drops down.
        if (pwdEt.isFocused()) {
            hideKeyboard();
        }
        if (accountPopupWindow == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout
                    .popwindow_login, null);

            accountRecyclerView = layout.findViewById(R.id.lv_pop_account);
            accountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            accountPopAdapter = new AccountPopAdapter(this, presenter);
            accountRecyclerView.setHasFixedSize(true);
            accountRecyclerView.setAdapter(accountPopAdapter);
            accountPopAdapter.setData(accounts);
            accountPopupWindow = new PopupWindow();
            accountPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            accountPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background drawable, together with outside-touchable and focusable, lets a tap
            // outside the popup dismiss it.
            accountPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            accountPopupWindow.setOutsideTouchable(true);
            accountPopupWindow.setFocusable(true);
            accountPopupWindow.setContentView(layout);
            // Every dismissal restores the down arrow, whichever way the popup was closed.
            accountPopupWindow.setOnDismissListener(() -> {
                showPopIv.setImageResource(R.drawable.down_icon_default);
            });
            // Tapping the popup's own background outside any list item also closes it.
            layout.setOnClickListener((View view) -> {
                accountPopupWindow.dismiss();
            });
            accountPopAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (view, position) -> {
                UmengEvent.onEvent(AuthLoginActivity.this,"uc_dl_Bzhxl_xz");
                // A null item is ignored and leaves the popup open; a real item fills both fields
                // and closes it.
                AccountDb accountDb = accountPopAdapter.getItem(position);
                if (accountDb != null) {
                    accountEt.setText(accountDb.getAccount());
                    pwdEt.setText(accountDb.getPassword());
                    accountPopupWindow.dismiss();
                }
            });
        }
        // Resized on every show, because the list may have shrunk through deleteAccount since the
        // last time.
        RecyclerViewUtils.adjustHeight(accountRecyclerView, accountPopAdapter, 6);
        showPopIv.setImageResource(R.drawable.up_icon_default);
        accountPopupWindow.showAsDropDown(lineLogin);
    }

    // Looks up the views in the given root and wires the click handlers.
    @UiThread
    public void viewBind(AuthLoginActivity target, View view) {
        target.versionInfoTv = Utils.findRequiredViewAsType(view, R.id.tv_version_info, "field 'mTvVersionInfo'", TextView.class);
        target.testAccountBtn = Utils.findRequiredViewAsType(view, R.id.btn_test_account, "field 'mBtnTestAccount'", Button.class);
        target.loginLogoFl = Utils.findRequiredViewAsType(view, R.id.fl_login_logo, "field 'mFlLoginLogo'", FrameLayout.class);
        target.releaseCheckBox = Utils.findRequiredViewAsType(view, R.id.cb_release, "field 'mCbRelease'", CheckBox.class);
        target.accountEt = Utils.findRequiredViewAsType(view, R.id.et_login_account, "field 'mEtLoginAccount'", YxEditText.class);
        target.showPopIv = Utils.findRequiredViewAsType(view, R.id.iv_show_pop, "field 'mIvShowPop'", ImageView.class);
        target.showPopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.showWindow();
            }
        });
        target.lineLogin = Utils.findRequiredView(view, R.id.line_login, "field 'mLineLogin'");
        target.pwdEt = Utils.findRequiredViewAsType(view, R.id.et_login_pwd, "field 'mEtLoginPwd'", YxEditText.class);
        target.loginBtn = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        target.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'mRootView'", LinearLayout.class);
        // The back and WeChat buttons are looked up only to attach click handlers and are not kept
        // in fields.
        Utils.findRequiredView(view, R.id.back_iv, "method 'back'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.goBack();
            }
        });
        Utils.findRequiredView(view, R.id.wechat_login_btn, "method 'wechatLogin'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.wechatLogin();
            }
        });
    }
}

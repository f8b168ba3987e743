/*
 * Runs the login screen: the presenter loads saved accounts and reports them through showAccounts,
 * which fills the form with the first one and hands the list to the view model. showWindow builds
 * a drop-down of saved accounts once, below binding.anchor. Picking an entry fills the form, and
 * removeAccount shrinks or closes the same popup. The location array and the accounts list are
 * shared between the popup code and removeAccount, so removeAccount relies on showWindow having
 * run first. Results from registration and phone binding come back through onActivityResult, and a
 * successful login replaces the whole task with MainActivity.
 */
package com.allalix.haofenshu.start.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.account.greendao.AccountDb;
import com.allalix.haofenshu.databinding.LoginBinding;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.start.bindPhone.ActiveBindPhoneActivity;
import com.allalix.haofenshu.start.changePwd.ActiveChangePwdActivity;
import com.allalix.haofenshu.start.forgetPwd.ForgetPwdActivity;
import com.allalix.haofenshu.start.register.UserRegisterActivity;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.utils.LoginUtils;

import java.util.List;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    public static final String REGISTER_NUM_KEY = "register_num";
    public static final int REQUEST_REGISTER = 0;
    public static final int REQUEST_BIND_PHONE = 1;
    /**
     * Cap on visible rows in the account drop-down; longer lists keep this height and scroll
     * inside the RecyclerView.
     */
    private static final int MAX_POPUP_ITEMS = 6;

    LoginContract.LoginPresenter presenter;

    LoginViewModel loginViewModel;

    /**
     * Screen position of binding.anchor, filled by showWindow and reused by removeAccount to keep
     * the resized popup at the same vertical offset.
     */
    private int[] location = new int[2];
    private LoginBinding binding;

    private PopupWindow accountPopup;
    private AccountAdapter accountAdapter;
    private RecyclerView accountList;
    /**
     * Saved accounts as reported by the presenter; it may be null when showAccounts has not been
     * called.
     */
    private List<AccountDb> accounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("dl_home_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        loginViewModel = new LoginViewModel(this);
        presenter = new LoginPresenterImpl(this);
        // showAccounts is the presenter's route for filling the accounts field, so the setAccounts
        // call below passes whatever that field holds by then.
        presenter.loadAccounts();
        loginViewModel.setAccounts(accounts);
        binding.setViewModel(loginViewModel);
        binding.setPresenter(presenter);
    }

    @Override
    public void showAccounts(List<AccountDb> accounts) {
        this.accounts = accounts;
        // Prefills the form with the first stored account's name and password; an empty or null
        // list leaves the fields untouched.
        if (this.accounts != null && this.accounts.size() > 0) {
            loginViewModel.setAccount(this.accounts.get(0).getAccount());
            loginViewModel.setPassword(this.accounts.get(0).getPassword());
        }
        loginViewModel.setAccounts(accounts);
    }

    @Override
    public void navigateToMain() {
        // The broadcast and LoginUtils.onLoginSuccess run before MainActivity starts, so other
        // components learn of the login first.
        sendBroadcast(new Intent("com.allalix.haofenshu.login"));
        LoginUtils.onLoginSuccess(HFSApplicationLike.getInstance().getApplication());
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);

        // NEW_TASK with CLEAR_TASK empties the current task, so Back from MainActivity cannot
        // return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        HFSApplicationLike.resetAccountDaoMaster();
        finish();
    }

    @Override
    public void navigateToBindPhone() {
        startActivityForResult(new Intent(this, ActiveBindPhoneActivity.class), REQUEST_BIND_PHONE);
    }

    @Override
    public void navigateToRegister() {
        MobclickAgent.onEvent(this, "click_signup");
        startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_REGISTER);
    }

    @Override
    public void navigateToLoginHelp() {
        MobclickAgent.onEvent(this, "click_login_help");
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://help.app.example/v2/#/registerhelp");
        startActivityWithEvent(intent, "dl_dlwt_self_in");
    }

    @Override
    public void navigateToForgetPwd() {
        MobclickAgent.onEvent(this, "click_forget_password");
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    public void showWindow(View parent) {
        // The popup, its list and adapter are built once and reused on later calls; only the
        // position and arrow icon are refreshed each time.
        if (accountPopup == null) {
            LinearLayout content = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popwindow_login, null);
            accountList = (RecyclerView) content.findViewById(R.id.lv_pop_account);
            accountList.setLayoutManager(new DefaultLinearLayoutManager(this));
            accountAdapter = new AccountAdapter(this, presenter);
            accountList.setHasFixedSize(true);
            accountList.setAdapter(accountAdapter);
            accountAdapter.setData(accounts);
            // 重置高度
            adjustPopupHeight();
            accountPopup = new PopupWindow();
            accountPopup.setWidth(binding.anchor.getWidth());
            accountPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it, which then runs setArrowDown.
            accountPopup.setBackgroundDrawable(new BitmapDrawable());
            accountPopup.setOutsideTouchable(true);
            accountPopup.setFocusable(true);
            accountPopup.setContentView(content);
            accountPopup.setOnDismissListener(this::setArrowDown);
            accountAdapter.setOnItemClickListener(this::onAccountItemClick);
        }
        binding.anchor.getLocationOnScreen(location);
        binding.arrow.setImageResource(R.drawable.up_icon_default);
        // The popup's top edge sits just under the anchor: with the anchor at y = 400 and 120 px
        // tall, it appears at y = 520, centred horizontally.
        accountPopup.showAtLocation(binding.anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + binding.anchor.getHeight());
    }

    final void setArrowDown() {
        binding.arrow.setImageResource(R.drawable.down_icon_default);
    }

    private void onAccountItemClick(View view, int position) {
        AccountDb accountDb = accountAdapter.getItem(position);
        // An item lookup that returns null leaves the form and popup as they are.
        if (accountDb != null) {
            loginViewModel.setAccount(accountDb.getAccount());
            loginViewModel.setPassword(accountDb.getPassword());
            accountPopup.dismiss();
        }
    }

    /**
     * Sizes the list to show at most MAX_POPUP_ITEMS rows. For example, 9 accounts with 48 px rows
     * give 6 × 48 = 288 px, while 3 accounts give 144 px. It builds a throwaway view holder from
     * the adapter and measures it unconstrained (measure(0, 0)) to get one row's height.
     */
    private void adjustPopupHeight() {
        int itemCount = accountAdapter.getItemCount();
        int popHeight;
        if (itemCount <= MAX_POPUP_ITEMS) {
            popHeight = accountAdapter.getItemCount();
        } else {
            popHeight = MAX_POPUP_ITEMS;
        }
        // 测量item高度
        RecyclerView.ViewHolder viewHolder = accountAdapter.buildViewHolder(accountList, 0);
        View itemView = viewHolder.itemView;
        itemView.measure(0, 0);
        int optimalHeight = popHeight * itemView.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = accountList.getLayoutParams();
        layoutParams.height = optimalHeight;
        accountList.setLayoutParams(layoutParams);
    }

    @Override
    public void removeAccount(AccountDb accountDb) {
        // Uses the same list the adapter received in showWindow, which is why the item count read
        // below already reflects the removal.
        accounts.remove(accountDb);
        loginViewModel.setAccounts(accounts);
        // Clears the form only when the deleted account is the one currently shown, so a stored
        // password is not left filled in for an account that is gone.
        if (TextUtils.equals(accountDb.getAccount(), loginViewModel.getAccount())) {
            loginViewModel.setAccount("");
            loginViewModel.setPassword("");
        }
        if (accounts != null && accounts.size() > 0) {
            binding.arrow.setVisibility(View.VISIBLE);
            // 计算弹出框高度
            int popHeight;
            int itemCount = accountAdapter.getItemCount();
            if (itemCount <= MAX_POPUP_ITEMS) {
                popHeight = accountAdapter.getItemCount();
            } else {
                popHeight = MAX_POPUP_ITEMS;
            }
            // 测量item高度
            RecyclerView.ViewHolder viewHolder = accountAdapter.buildViewHolder(accountList, 0);
            View itemView = viewHolder.itemView;
            itemView.measure(0, 0);
            int optimalHeight = popHeight * itemView.getMeasuredHeight();
            // Repeats adjustPopupHeight's row-count × row-height calculation, but resizes the open
            // popup in place through update instead of changing the list's layout params.
            accountPopup.update(0, location[1] + binding.anchor.getHeight(), binding.anchor.getWidth(), optimalHeight);
        } else {
            // With no accounts left, the popup closes and the arrow is hidden, so the drop-down
            // cannot be reopened empty.
            accountPopup.dismiss();
            binding.arrow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration returns the phone number under REGISTER_NUM_KEY; it becomes the account,
        // and the password is cleared because the new number has none saved.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            String registerNum = data.getStringExtra(REGISTER_NUM_KEY);
            if (!TextUtils.isEmpty(registerNum)) {
                loginViewModel.setAccount(registerNum);
                loginViewModel.setPassword("");
            }
        }
        // After a successful phone binding, the user goes straight on to change the password for
        // the view model's phone number, and the login screen closes.
        if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ActiveChangePwdActivity.class);
            intent.putExtra("phone_number", loginViewModel.getPhoneNumber());
            startActivity(intent);
            finish();
        }
    }
}

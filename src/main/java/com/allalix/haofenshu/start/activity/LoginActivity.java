/*
 * Drives the login screen: it pre-fills the first saved account, offers a drop-down of saved
 * accounts that can be removed, and starts the login. The login button checks the input and hands
 * the credentials to a LoginPresenter together with this activity. Results come back by URL
 * through onApiResult and onApiError. A user snapshot is saved, and if a student is linked, the
 * school config is fetched before navigateToMain clears the task and opens MainActivity.
 * onActivityResult handles the return from registration (pre-filling the number) and from phone
 * binding (moving on to password change).
 */
package com.allalix.haofenshu.start.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.account.greendao.AccountDb;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.AccountManager;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.mine.entity_v2.UserSnapshot;
import com.allalix.haofenshu.mine.register.ActiveChagePwdActivity;
import com.allalix.haofenshu.mine.register.ForgetPwdActivity;
import com.allalix.haofenshu.mine.register.UserRegisterActivity;
import com.allalix.haofenshu.mine.usercenter.ScoreBindPhoneActivity;
import com.allalix.haofenshu.start.adapter.AccountAdapter;
import com.allalix.haofenshu.start.entity.SchoolConfig;
import com.allalix.haofenshu.start.presenter.LoginPresenter;
import com.allalix.haofenshu.utils.MessageUtils;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.haofenshu.view.YxEditText;
import com.allalix.networkmodule.error.NetworkErrorCodes;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;

import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Caps the popup height: with 9 saved accounts only 6 rows are visible and the rest scroll.
	 */
	private static final int MAX_VISIBLE_ACCOUNTS = 6; // 弹窗中可以呈现的最大user数目
    /**
     * Request codes let onActivityResult tell the phone-binding and registration results apart.
     */
    public static final int REQUEST_BIND_PHONE = 1;
    public static final int REQUEST_REGISTER = 0;
    /**
     * Key under which the registration screen returns the new account number.
     */
    public static final String EXTRA_REGISTER_NUM = "register_num";
	YxEditText accountInput; // 账号输入框
    EditText passwordInput;  // 密码输入框
	PopupWindow popupWindow; // 账号下拉弹窗
	ImageView showPopButton; // 打开下拉弹框的按钮
    private RecyclerView accountList ;  // 弹窗中的账号列表
	private View dividerLine;  // 账号输入框和下拉弹框之间的分界线
	
	private LoginPresenter loginPresenter = new LoginPresenter();
	/**
	 * Reloaded after every deletion in onAccountSelected; the drop-down button is shown only while
	 * this list is non-empty.
	 */
	private List<AccountDb> savedAccounts; // 本地记录所有帐号信息
    AccountAdapter accountAdapter;
    /**
     * Filled by getLocationOnScreen in showAccountPopup and reused by onAccountSelected so a
     * resized popup keeps the same vertical position.
     */
    private int[] anchorLocation = new int[2];  // 记录分界线的坐标（屏幕坐标）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		initViews();
		savedAccounts = AccountManager.getInstance().getAccounts();
		// The first stored account, in AccountManager's order, pre-fills both fields.
		if (savedAccounts != null && savedAccounts.size() > 0){
				accountInput.setText(savedAccounts.get(0).getAccount());
				passwordInput.setText(savedAccounts.get(0).getPassword());
				showPopButton.setVisibility(View.VISIBLE);
		} else {
			showPopButton.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		accountInput = (YxEditText) findViewById(R.id.et_login_account);
		passwordInput = (EditText) findViewById(R.id.et_login_pwd);
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
		// 登录和注册按钮
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.tv_login_user_help).setOnClickListener(this);
		findViewById(R.id.tv_login_forget_pwd).setOnClickListener(this);
		showPopButton = (ImageView) findViewById(R.id.iv_show_pop);
		showPopButton.setOnClickListener(this);
		// The divider's width and screen position determine the popup's width and its placement.
		dividerLine = (View) findViewById(R.id.line_login);
	}


	private void doLogin(String account, String password) {
		// The progress dialog stays up until navigateToMain dismisses it.
		showProgressDialog(R.string.logining);
    	LoginPresenter p = new LoginPresenter();
    	// This activity is passed along with the credentials so the results can reach its API
    	// callbacks.
    	p.login(account,password,this);
	}
	
	public void requestSchoolConfig(){
		// Authenticated with the stored token; the response is parsed to the type from
		// SchoolConfigTypeToken and delivered back under schoolConfigUrl.
		RequestBuilder loginbuilder = new RequestBuilder(UserPrefs.getToken());
		loginbuilder.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, YXServerAPI.schoolConfigUrl));
        loginbuilder.setType(new SchoolConfigTypeToken(this).getType());
        RequestSender.send(App.getInstance(), loginbuilder, YXServerAPI.schoolConfigUrl, this);
	}
	
	@Override
    public <T> void onApiResult(String apiUrl, YxHttpResult<T> requestResult) {
		// The snapshot is saved first; with a linked student, navigation waits for the school
		// config, otherwise it happens at once.
		if (TextUtils.equals(apiUrl, YXServerAPI.userSnapshotUrl)) {
	        UserSnapshot snapshot = (UserSnapshot) requestResult.getData();
	        UserPrefs.saveUserSnapshot(snapshot);
	        if(snapshot.getLinkedStudent()!=null)
	        {
	        	requestSchoolConfig();
	        }
	        else
	        {
	        	navigateToMain();
	        }
		}
		// A successful school config is stored before entering the main screen.
		if(TextUtils.equals(apiUrl,YXServerAPI.schoolConfigUrl))
		{
			SchoolConfig schoolConfig=(SchoolConfig)requestResult.getData();
			UserPrefs.saveSchoolConfig(schoolConfig);
			navigateToMain();
		}
	}

	private void navigateToMain() {
        dismissProgressDialog();
        // Tells broadcast receivers that a login happened before the main screen is started.
        App.getInstance().sendBroadcast(new Intent("com.allalix.haofenshu.login"));
        MessageUtils.onLogin();
		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the main screen
		// cannot return to login or the splash.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
        App.onLoggedIn();
		finish();
	}
	
	@Override
	public void onApiError(String apiUrl,YxHttpResult result)
	{
		super.onApiError(apiUrl, result);

        // A NEED_BIND_PHONE error from the session call opens phone binding for a result.
        if (TextUtils.equals(apiUrl, YXServerAPI.usersSessionsUrl) && result.getCode() == NetworkErrorCodes.NEED_BIND_PHONE) {
            startActivityForResult(new Intent(this, ScoreBindPhoneActivity.class), REQUEST_BIND_PHONE);
        } else if(TextUtils.equals(apiUrl, YXServerAPI.schoolConfigUrl)) {
            navigateToMain();
		} else {
			result.showMessage(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 显示账号弹窗
		case R.id.iv_show_pop:
			showAccountPopup();
			break;

		// 执行登录
		case R.id.btn_login:
            final String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
			// Both fields must be non-empty before anything is sent.
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				Toast.makeText(this, R.string.login_not_null_tip, Toast.LENGTH_SHORT).show();
			} else {
                // Accounts matched by Utils.isPracticeCode are refused with a toast, and no
                // request is made.
                if (Utils.isPracticeCode(account)) {
                    Toast.makeText(this, "家长账号。请下载好分数家长端使用", Toast.LENGTH_SHORT).show();
                } else {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "click_login_button");
                    doLogin(account, password);
                }
			}
			break;

		case R.id.btn_register:
			com.umeng.analytics.MobclickAgent.onEvent(this, "click_signup");
			// Started for a result so the new account number can be pre-filled when registration
			// finishes.
			startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_REGISTER);
			break;

        case R.id.tv_login_user_help:
            com.umeng.analytics.MobclickAgent.onEvent(LoginActivity.this, "click_login_help");
            // Opens the help page in WebViewActivity, passing the address in the "url" extra.
            Intent loginHelp = new Intent(LoginActivity.this, WebViewActivity.class);
            String strUrl = "http://m2.portal.example#/registerhelp";
            loginHelp.putExtra("url", strUrl);
            startActivity(loginHelp);
            break;

    	case R.id.tv_login_forget_pwd:
    		com.umeng.analytics.MobclickAgent.onEvent(this, "click_forget_password");
    		startActivity(new Intent(this, ForgetPwdActivity.class));
    		break;
		}
	}

    /**
     * 弹出账号列表
     */
    public void showAccountPopup(){

        // The popup is built once and reused; the adapter receives savedAccounts as they stand at
        // that moment.
        if(popupWindow == null){ //create and config popupWindow
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popwindow_login, null);
            accountList = (RecyclerView) contentView.findViewById(R.id.lv_pop_account);
            accountList.setLayoutManager(new LinearLayoutManager(this));
            accountAdapter = new AccountAdapter(this);
            accountList.setHasFixedSize(true);
            accountList.setAdapter(accountAdapter);
            accountAdapter.setAccounts(savedAccounts);
            adjustPopupHeight();
            popupWindow = new PopupWindow();
            popupWindow.setWidth(dividerLine.getWidth());

            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that outside touches reach the popup and dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(contentView);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            accountAdapter.setOnAccountSelectListener(new AccountSelectListener(this));
        }

        // 下拉帐号列表出现在分界线下方
        dividerLine.getLocationOnScreen(anchorLocation);
        // The arrow turns up while the popup is open; the dismiss listener is set on the popup
        // above.
        showPopButton.setImageResource(R.drawable.up_icon_default);
        // Placed just under the divider: a divider at screen y 400 with height 2 puts the popup's
        // top at 402, centred horizontally.
        popupWindow.showAtLocation(dividerLine, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, anchorLocation[1]+dividerLine.getHeight());
    }

    /**
     * 根据列表的高度调整弹窗大小
     */
    private void adjustPopupHeight(){
        // This is min(count, 6): 3 accounts give 3 rows, and 10 accounts give 6.
        int visibleNum = accountAdapter.getItemCount()<=MAX_VISIBLE_ACCOUNTS?accountAdapter.getItemCount():MAX_VISIBLE_ACCOUNTS;
        // A throwaway row of view type 0 is measured with unspecified specs (measure(0,0)) to get
        // one row's height, and every row is taken to be that tall.
        View itemView = accountAdapter.createViewHolder(accountList,0).itemView;
        itemView.measure(0,0);
        int itemHeight = itemView.getMeasuredHeight();
        // For example, 48 px rows times 3 visible rows set the list height to 144 px.
        int popHeight = itemHeight*visibleNum;
        ViewGroup.LayoutParams layoutParams = accountList.getLayoutParams();  // 重新设置弹窗的高度
        layoutParams.height = popHeight;
        accountList.setLayoutParams(layoutParams);
    }

    /**
     * Despite its name, this removes the chosen account: it logs that user out, deletes it from
     * AccountManager and reloads the list.
     */
    public void onAccountSelected(AccountDb info){
        App.logoutUser(this,info.getUserId());
        AccountManager.getInstance().deleteAccount(info.getUserId());
        savedAccounts = AccountManager.getInstance().getAccounts();
        // The input fields are cleared only when they show the removed account.
        if(TextUtils.equals(info.getAccount(),accountInput.getText().toString())){  // 删除的帐号与面板上的帐号一致
            accountInput.setText("");
            passwordInput.setText("");
        }
        if(savedAccounts!=null && savedAccounts.size()>0){
            showPopButton.setVisibility(View.VISIBLE); // 弹出按钮
            // 弹窗大小重置
            int visibleNum = accountAdapter.getItemCount()<=MAX_VISIBLE_ACCOUNTS?accountAdapter.getItemCount():MAX_VISIBLE_ACCOUNTS;
            View itemView = accountAdapter.createViewHolder(accountList,0).itemView;
            itemView.measure(0,0);
            int itemHeight = itemView.getMeasuredHeight();
            int popHeight = itemHeight*visibleNum;
            popupWindow.update(0,anchorLocation[1]+dividerLine.getHeight(),dividerLine.getWidth(),popHeight);
        }else {
            // Once the last account is gone, the popup closes and the drop-down button is hidden.
            popupWindow.dismiss();
            showPopButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful registration, the returned number pre-fills the account field and any
        // old password is cleared.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            String registerNum = data.getStringExtra(EXTRA_REGISTER_NUM);
            if (!TextUtils.isEmpty(registerNum)) {
                accountInput.setText(registerNum);
                passwordInput.setText("");
            }

        }
        // After a successful phone binding, the "phone_number" extra is forwarded to the
        // password-change screen and the login screen finishes.
        if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK) {
            Intent activeChangePwdIntent = new Intent(this, ActiveChagePwdActivity.class);
            activeChangePwdIntent.putExtra("phone_number", data.getStringExtra("phone_number"));
            startActivity(activeChangePwdIntent);
            finish();
        }
    }
}

/*
 * Changes the signed-in account's password. The confirm handler compares the typed old password
 * with the one stored for the current account in AccountDbManager. It then requires the new
 * password to be non-empty, at least six characters long and equal to its repeat. If all checks
 * pass, it shows progress and sends old and new passwords to the BindPresenter created in
 * onCreate. The presenter answers through onChangePwdResult, which on a non-null result writes the
 * new password to the local account store and closes the screen; in every case it dismisses the
 * progress indicator.
 */
package com.allalix.haofenshu.mine.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.db.AccountDbManager;
import com.allalix.haofenshu.mine.contract.BindContract;
import com.allalix.haofenshu.mine.presenter.BindPresenter;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.ToastUtils;

/**
 * [修改密码]
 * <p>
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, BindContract.ChangePwdView {

    private TitleView titleView;
    private BindPresenter presenter;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText newPwdAgainEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setPageName("");
        initTitle();
        initViews();
        presenter = new BindPresenter(this);
    }

    private void initViews() {
        oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        newPwdAgainEdit = (EditText) findViewById(R.id.et_new_pwd_again);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.change_pwd);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_confirm:
            // The old password sent to the server is the stored value rather than the typed text;
            // the two are equal once the check below passes.
            String oldPwd = AccountDbManager.getInstance().getCurrentAccount().getPassword();
            String newPwd = newPwdEdit.getText().toString();
            String newPwdConfirm = newPwdAgainEdit.getText().toString();
            // TextUtils.equals compares characters, so the stored String and the Editable from the
            // field match when their text is the same.
            if (!TextUtils.equals(oldPwd, oldPwdEdit.getText())) {
                ScoreFormatter.showToast(this, "");
            } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || !TextUtils.equals(newPwd, newPwdConfirm)) {
                ScoreFormatter.showToast(this, "新密码与确认密码需要一致，且长度不能小于6位");
            } else {
                showProgress(getString(R.string.progressloading));
                // The presenter replies through onChangePwdResult, which dismisses the indicator
                // shown just above.
                presenter.changePassword(oldPwd, newPwd);
            }
            break;
        default:
            break;
        }
    }

    /**
     * @param yxHttpResult
     * @Description: 修改密码结果
     */
    @Override
    public void onChangePwdResult(YxHttpResult yxHttpResult) {
        if (yxHttpResult != null) {
            ToastUtils.show(this, "");
            // Keeps the locally stored password in step with the server, so the old-password check
            // in onClick compares against the new value next time.
            AccountDbManager.getInstance().updatePassword(HFSApplicationLike.getUserId(), newPwdAgainEdit.getText().toString());
            finish();
        }
        dismissProgress();
    }

}

/*
 * Lets the user choose a username. The bind button reads the edit text and rejects empty or
 * invalid input with a toast. Otherwise it asks for confirmation in a dialog. Confirming shows a
 * progress indicator and passes the name to a new BindPresenter that has this activity as its
 * view. The presenter answers through onUserSnapshot, which stores the returned username in
 * AppConfig, clears the need-to-bind flag and closes the screen, then dismisses the progress
 * indicator whether or not a snapshot arrived.
 */
package com.allalix.haofenshu.mine.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.contract.BindContract;
import com.allalix.haofenshu.mine.presenter.BindPresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.ui.YxButton;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

/**
 * [绑定用户名]
 * <p>
 */

public class BindUserNameActivity extends BaseActivity implements View.OnClickListener, BindContract.BindNameView {

    private TitleView titleView;
    //用户名输入编辑框
    private EditText usernameEdit;


    private YxButton checkNameButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_username);

        initTitle();
        initViews();
    }

    private void initViews() {
        checkNameButton = (YxButton) findViewById(R.id.yxbtn_check_name);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        checkNameButton.setOnClickListener(this);
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.set_username);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the bind button has a case here; any other id falls to default and nothing happens.
        switch (v.getId()) {
            case R.id.btn_bind:
                String username = usernameEdit.getText().toString();
                // Emptiness is checked first, so FormatUtils.isValidUsername is only reached with
                // non-empty text, and the two failures get different toasts.
                if (TextUtils.isEmpty(username)) {
                    ScoreFormatter.showToast(this, "用户名不能为空");
                } else if (FormatUtils.isValidUsername(username)) {
                    showConfirmDialog(username);
                } else {
                    ScoreFormatter.showToast(this, "用户名不合法,用户名长度是6-30位，首位必须是字母开头，后面支持数字，减号，字母.");
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 确定类型对话弹框
     */
    private void showConfirmDialog(final String username) {
        // The warning says the name cannot be changed after it is set, so the request is sent only
        // from the positive button.
        final ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        builder.setMessage("用户名设置后不可修改");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The indicator shown here is dismissed in onUserSnapshot once the presenter
                // answers.
                showProgress(getString(R.string.progressloading));
                // A fresh presenter is built on each confirmation with this activity as its
                // BindNameView, so its result comes back to onUserSnapshot.
                BindPresenter bindPresenter = new BindPresenter(BindUserNameActivity.this);
                bindPresenter.bindUsername(username);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    @Override
    public void onUserSnapshot(UserSnapshot userSnapshot) {
        // A null snapshot keeps the screen open with the typed name, so the user can try again.
        if (userSnapshot != null) {
            Log.e("username", userSnapshot.getUsername());
            // The name stored is the one in the server's snapshot, not the edit text.
            AppConfig.setUsername(userSnapshot.getUsername());
            AppConfig.setNeedBindUsername(false);
            finish();
        }
        // Runs for a null snapshot too, so the indicator shown on confirm is not left up either
        // way.
        dismissProgress();
    }
}

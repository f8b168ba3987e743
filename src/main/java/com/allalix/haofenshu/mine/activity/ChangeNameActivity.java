/*
 * Lets the user edit a nickname: the field is prefilled from the cached nickname, the confirm
 * button validates the input, and a changed name is sent through UpdateUserInfoPresenter. The
 * presenter's callback either stores the name and closes the screen or rolls the change back.
 * currentNickName is updated before the request succeeds, and previousNickName holds the value to
 * restore on failure.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.presenter.UpdateUserInfoPresenter;
import com.allalix.haofenshu.utils.PrefUtil;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

public class ChangeNameActivity extends BaseActivity implements UserCenterContract.UpdateUserInfoView {

    private EditText nickNameEdit;
    private String currentNickName;
    private String previousNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        setEventId("wd_nc_self_in");
        nickNameEdit = (EditText) findViewById(R.id.et_change_nick_name);
        currentNickName = UserInfoSPCache.getNickname();
        findViewById(R.id.btn_changename_confirm).setOnClickListener(v -> {
            String nickName = nickNameEdit.getText().toString();
            if (TextUtils.isEmpty(nickName)) {
                Toast.makeText(ChangeNameActivity.this, R.string.username_is_empty, Toast.LENGTH_SHORT).show();
            } else {
                // An unchanged name closes the screen without sending any request.
                if (!TextUtils.equals(nickName, currentNickName)) {
                    updateNickName(nickName);
                } else {
                    finish();
                }
            }
        });
    }

    private void updateNickName(String nickName) {
        // The old value is saved first, since currentNickName is overwritten before the server
        // answers.
        previousNickName = currentNickName;
        currentNickName = nickName;
        showProgress("正在更新昵称...");
        // A fresh presenter is made per request; its result comes back through
        // onUpdateUserInfoFinished on this view.
        UpdateUserInfoPresenter updateNickNamePresenter = new UpdateUserInfoPresenter(this);
        updateNickNamePresenter.updateUserInfo("nickName", nickName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refilling on each resume puts currentNickName back in the field, replacing whatever text
        // was typed, and moves the cursor to the end.
        nickNameEdit.setText(currentNickName);
        Editable etext = nickNameEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

    @Override
    public void onUpdateUserInfoFinished(UserSnapshot snapshot) {
        // A null snapshot counts as failure: the name reverts and the activity stays open so the
        // user can retry; progress is dismissed either way.
        if (snapshot != null) {
            PrefUtil.setNickName(currentNickName);
            finish();
        } else {
            currentNickName = previousNickName;
        }
        dismissProgress();
    }
}

/*
 * Binds a student by account and password. The bind button sends both texts and the optional
 * virtual student id to BindAccountPresenter, which reports success through bindAccountSucc. On
 * success the screen either returns RESULT_OK to its caller or opens the main screen in a new
 * task, depending on the is_in_user_center extra.
 */
package com.allalix.user.bind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.button.YxButton;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.ui.YxEditText;
import com.allalix.user.ClientServiceActivity;
import com.allalix.user.R;
import com.allalix.user.R2;
import com.allalix.user.bind.presenter.BindAccountContract;
import com.allalix.user.bind.presenter.BindAccountPresenter;

public class BindStudentAccountActivity extends BaseActivity implements BindAccountContract.View {
    private BindAccountPresenter presenter;
    private int fromUserCenter;
    private String virtualStudentId;

    @BindView(R2.id.et_account)
    YxEditText mEtAccount;
    @BindView(R2.id.et_password)
    YxEditText mEtPassword;
    @BindView(R2.id.btn_bind)
    YxButton mBtnBind;
    @BindView(R2.id.tv_service_online)
    TextView mTvOnLine;

    private void init() {
        presenter = new BindAccountPresenter(this);
        // The listener reads virtualStudentId at click time, so the value set after init in
        // onCreate still takes effect.
        mBtnBind.setOnClickListener(v -> {
            presenter.bindAccount(mEtAccount.getText().toString(), mEtPassword.getText().toString(),
                    virtualStudentId);
        });
        mTvOnLine.setOnClickListener(v -> {
            Intent intent = new Intent(this, ClientServiceActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void bindAccountSucc() {
        // With the default of 2 for a missing extra, only an explicit 0 routes to the main screen,
        // which then receives fromTag 0.
        if (fromUserCenter != 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            ThirdInitUtils.init();
            ARouter.getInstance().build("/app/mainActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .withInt("fromTag", fromUserCenter)
                    .navigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_student_account);
        ButterKnife.bind(this);
        init();
        fromUserCenter = getIntent().getIntExtra("is_in_user_center", 2);
        virtualStudentId = getIntent().getStringExtra("key_virtual_student_id");
    }
}

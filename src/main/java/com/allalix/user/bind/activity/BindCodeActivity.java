/*
 * Binds the student chosen earlier by the code the user types. The CodeEntity from the intent
 * supplies the student name to show. When the entity carries a virtual student id, the flow goes
 * on to the loading screen instead of storing the student here. bindWithCode checks the entry and
 * shows progress until the request ends. On success it either opens BindLoadingActivity or saves
 * the student id and the non-virtual flag in HfsCommonPref, and both paths end in finishPage with
 * RESULT_OK. A refusal shows the server's message and keeps the screen open.
 */
package com.allalix.user.bind.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.R;
import com.allalix.user.UserTask;
import com.allalix.user.bind.CodeEntity;
import com.allalix.user.bind.presenter.BindCodeContract;
import com.allalix.yxrequest.userRegister.entity.StudentInfo;

/**
 * The picked student needs a bind code (given by the school): the code binds it. The student comes
 * in "codeEntity"; RESULT_OK goes back once it is bound.
 */
public class BindCodeActivity extends BaseActivity implements BindCodeContract.View {

    private CodeEntity entity;
    private UserTask userTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_code);
        // A missing extra falls back to an empty entity, so its getters return null and the name
        // field stays blank.
        entity = (CodeEntity) getIntent().getSerializableExtra("codeEntity");
        if (entity == null) {
            entity = new CodeEntity();
        }
        userTask = new UserTask();
        ((TextView) findViewById(R.id.tv_bind_code_student)).setText(entity.getBindStudentName());
        EditText codeEt = findViewById(R.id.et_bind_code);
        // The code is read and trimmed only on click, so spaces around it are dropped before the
        // empty check.
        findViewById(R.id.btn_bind_code).setOnClickListener(v -> bindWithCode(codeEt.getText().toString().trim()));
    }

    private void bindWithCode(String code) {
        // An empty entry only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            toast(getString(R.string.bind_code_empty));
            return;
        }
        showProgress();
        addDisposable(userTask.bindStudentId(code)
                .doAfterTerminate(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<StudentInfo>>() {
                    @Override
                    public void call(YxHttpResult<StudentInfo> result) {
                        if (!result.isSuccess()) {
                            result.showMessage(BindCodeActivity.this);
                            return;
                        }
                        StudentInfo info = result.getData();
                        // The id returned by the server wins. When the answer has no data or an
                        // empty id, the id from the entity is used instead.
                        String studentId = info != null && !TextUtils.isEmpty(info.studentId) ? info.studentId : entity.getBindStudentId();
                        // A non-empty virtual id sends the flow to the loading screen, and nothing
                        // is written to the preferences here.
                        if (!TextUtils.isEmpty(entity.getVirtualStudentId())) {
                            postVirtualStudentSucc();
                            return;
                        }
                        // Both values are stored before finishPage, so they are already saved when
                        // the caller receives RESULT_OK.
                        HfsCommonPref.setStudentId(studentId);
                        HfsCommonPref.setVirtualStudent(false);
                        finishPage();
                    }
                }));
    }

    @Override
    public void finishPage() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void postVirtualStudentSucc() {
        // The loading screen is started before this one finishes.
        startActivity(new android.content.Intent(this, BindLoadingActivity.class));
        finishPage();
    }
}

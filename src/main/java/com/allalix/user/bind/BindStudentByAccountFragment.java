/*
 * Collects a student account and secret in two text fields and hands them, with a virtual student
 * id, to BindAccountPresenter for binding. getInstance stores the id in the arguments bundle and
 * keeps the two callbacks directly on the instance. onViewCreated wires up the fields and the
 * presenter, and onActivityCreated reads the id back afterwards. Every edit in either field
 * reports through infoCompleteCallback whether both are filled. The presenter reports success
 * through bindAccountSucc, which forwards it to bindSuccCallback.
 */
package com.allalix.user.bind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.user.R;
import com.allalix.user.bind.presenter.BindAccountContract;
import com.allalix.user.bind.presenter.BindAccountPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class BindStudentByAccountFragment extends BaseFragment implements BindAccountContract.View {

    private String virtualStudentId; //虚拟学生id

    private EditText accountInput;
    private EditText secretInput;
    private BindAccountPresenter presenter;

    private Function0<Unit> bindSuccCallback;
    private Function1<Boolean, Unit> infoCompleteCallback;

    /**
     * The callbacks are kept only in fields, not in the bundle, so an instance created any other
     * way has null callbacks; every place that invokes them checks for null first.
     */
    public static BindStudentByAccountFragment getInstance(String virtualStudentId, Function0<Unit>
            bindSuccCallback, Function1<Boolean, Unit> infoCompleteCallback) {
        BindStudentByAccountFragment fragment = new BindStudentByAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_virtual_student_id", virtualStudentId);
        fragment.setArguments(bundle);
        fragment.bindSuccCallback = bindSuccCallback;
        fragment.infoCompleteCallback = infoCompleteCallback;
        return fragment;
    }

    @Override
    public void bindAccountSucc() {
        if (bindSuccCallback != null) {
            bindSuccCallback.invoke();
        }
    }

    /**
     * Sends the raw text of both fields unchanged, so it must run after onViewCreated has created
     * the inputs and the presenter.
     */
    public void bindStudentByAccount() {
        presenter.bindAccount(accountInput.getText().toString(), secretInput.getText().toString(), virtualStudentId);
    }

    /**
     * True only when both fields are non-empty; nothing is trimmed, so a lone space counts as
     * content.
     */
    public Boolean checkInfoComplete() {
        return !TextUtils.isEmpty(accountInput.getText().toString())
                && !TextUtils.isEmpty(secretInput.getText().toString());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here, after onViewCreated, with an empty-string fallback when the key is missing,
        // so bindStudentByAccount never passes null.
        virtualStudentId = getArguments().getString("key_virtual_student_id", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_student_by_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountInput = (EditText) view.findViewById(R.id.tvStuAccount);
        secretInput = (EditText) view.findViewById(R.id.tvSecret);
        presenter = new BindAccountPresenter(this);

        // Both watchers fire on every change, so the host learns at once when either field becomes
        // empty or filled.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (infoCompleteCallback != null) {
                    infoCompleteCallback.invoke(checkInfoComplete());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        secretInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (infoCompleteCallback != null) {
                    infoCompleteCallback.invoke(checkInfoComplete());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
}

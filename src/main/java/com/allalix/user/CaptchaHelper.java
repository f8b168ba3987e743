package com.allalix.user;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.YxAlertDialog;

/**
 * The check a server asks for (code 4048) before it sends an SMS code: a dialog shows the
 * server's message and takes the check code; confirming hands the phone and the code to the
 * caller, which sends its request again. The dialog stays until dismiss(), so the retry's own
 * answer can close it.
 */
public class CaptchaHelper {

    public interface OnVerifyConfirmListener {
        void onVerifyConfirm(String phone, String code);
    }

    private final BaseView view;
    private YxAlertDialog dialog;

    public CaptchaHelper(BaseView view) {
        this.view = view;
    }

    public void verify(Context context, final String phone, YxHttpResult<?> result,
                       final OnVerifyConfirmListener listener) {
        dismiss();
        final EditText codeEt = new EditText(context);
        codeEt.setInputType(InputType.TYPE_CLASS_TEXT);
        codeEt.setSingleLine(true);
        codeEt.setHint("请输入验证码");
        String message = result == null ? null : result.getMsg();
        dialog = new YxAlertDialog.Builder(context)
                .setTitle("安全验证")
                .setMessage(TextUtils.isEmpty(message) ? "请先完成安全验证" : message)
                .setView(codeEt)
                .setNegativeButton("取消", (di, which) -> dismiss())
                .setPositiveButton("确定", new YxAlertDialog.YxAlertDialogOnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        String code = codeEt.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            view.toast("请输入验证码");
                            return;
                        }
                        listener.onVerifyConfirm(phone, code);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}

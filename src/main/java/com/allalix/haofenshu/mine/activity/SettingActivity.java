package com.allalix.haofenshu.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.m7.imkfsdk.MobileApplication;
import com.router.Router;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.mine.entity.MemberManager;
import com.allalix.haofenshu.start.login.LoginActivity;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.YxListItem;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.StorageUtils;
import com.allalix.utils.UserDataUtils;
import com.allalix.yxrequest.RequestConfig;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView cacheSizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        trackEvent("wd_sz_self_in");
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(this::onLeftButtonClicked);

        findViewById(R.id.rl_set_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_set_about_us).setOnClickListener(this);
        findViewById(R.id.btn_set_logout).setOnClickListener(this);
        cacheSizeView = (TextView) findViewById(R.id.tv_setting_cache_size);

        // Both test rows are hidden, and none of their handlers are attached in this screen.
        findViewById(R.id.rl_native_test).setVisibility(View.GONE);
        findViewById(R.id.rl_set_rap).setVisibility(View.GONE);
    }

    private void onLeftButtonClicked(View v) {
        finish();
    }

    private void openNativeJump(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://m2.app.example/v2/#/nativeJump");
        startActivity(intent);
    }

    private void onRapItemClick(YxListItem item, View v) {
        showRapHostDialog(item);
    }

    private static void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        RequestConfig.setRapEnabled(isChecked);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The size is recomputed on every resume, so it updates after returning from
        // ClearCacheActivity.
        refreshCacheSize();
    }


    /**
     * 计算缓存大小并显示
     */
    public void refreshCacheSize() {
        // The size is computed inside the Observable, so the schedulers from applySchedulers
        // decide which thread does the work.
        Subscription disposable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(StorageUtils.getCacheSize(SettingActivity.this));
                subscriber.onCompleted();
            }
        })
                .compose(ObservableTransformers.<String>applySchedulers())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String size) {
                        // A null or empty size shows a blank field.
                        cacheSizeView.setText(TextUtils.isEmpty(size) ? "" : size);
                    }
                });
        addSubscription(disposable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set_clear_cache:
                MobclickAgent.onEvent(this,"click_setting_clear_cache");
                Intent intent = new Intent(this, ClearCacheActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set_about_us:
                MobclickAgent.onEvent(this,"click_setting_about_haofenshu");
                Router.getInstance().build(this,"app://about/activity").navigate();
                break;
            // The push alias is unbound using the current user id, so that step runs before the
            // user info is cleared.
            case R.id.btn_set_logout:
                //解除绑定个推别名，使自己不会收到个推消息
                PushManager.getInstance().unBindAlias(HFSApplicationLike.getInstance().getApplication(), HFSApplicationLike.getUserId(), true);
                MemberManager.getInstance().clear();
                MobileApplication.isKFSDK = false;
                HFSApplicationLike.clearWebViewCookie();
                HFSApplicationLike.setIsLogin(false);
                HFSApplicationLike.clearUserInfo();
                UserDataUtils.clearUserData(HFSApplicationLike.getInstance().getApplication());
                // Other components learn of the logout through this broadcast action.
                sendBroadcast(new Intent("com.allalix.haofenshu.logout"));
                intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot
                // return to screens from the signed-in session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // finish() does not destroy the activity immediately, so it can still be passed as
                // context here.
                MobclickAgent.onEvent(this,"click_setting_out");
                break;
            default:
                break;
        }
    }

    /**
     * The dialog can only be closed with its buttons. Cancel is disabled on both the builder and
     * the dialog, and touching outside is off.
     */
    private void showRapHostDialog(final YxListItem item) {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.alert_dialog_input, null);
        final EditText etInput = (EditText) v.findViewById(R.id.et_alert_dialog_content);
        etInput.setHint("请输入RAP接口的host地址");
        etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // An empty filter array drops any length limit set in the layout.
        etInput.setFilters(new InputFilter[0]);
        etInput.setText(RequestConfig.getRapHost());
        Editable editable = etInput.getText();
        // This places the cursor after the prefilled host.
        Selection.setSelection(editable, editable.length());

        builder.setView(v);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (dialog, which) -> saveRapHost(etInput, item, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> onCancelClicked(dialog, which));

        ConfirmDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
    }

    private static void saveRapHost(EditText etInput,YxListItem item, DialogInterface dialog, int which) {
        String text = etInput.getText().toString();
        // The text is stored exactly as entered, including an empty string, with no trimming.
        RequestConfig.setRapHost(text);
        item.setLeftText2("host地址:" + text);
        dialog.dismiss();
    }

    /**
     * Cancel leaves the stored host and the item text unchanged.
     */
    static void onCancelClicked(DialogInterface dialog, int which) {
        // do nothing
    }
}

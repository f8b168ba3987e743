package com.allalix.haofenshu.mine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.db.UserDbUtil;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.StorageUtils;

import rx.Observable;
import rx.Subscriber;

public class ClearCacheActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private TextView systemCacheSizeView;
    private TextView questionCacheSizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        titleView = (TitleView)findViewById(R.id.title);
        trackEvent("wd_qchc_self_in");
        titleView.showLeftIcon(
                R.drawable.nav_button_back2_selector, this::onBackClick);

        titleView.setTitle(R.string.clear_cache);
        findViewById(R.id.tv_clear_system_cache_btn).setOnClickListener(this);
        findViewById(R.id.tv_clear_question_cache_btn).setOnClickListener(this);

        systemCacheSizeView = (TextView) findViewById(R.id.tv_clear_system_cache_size);
        questionCacheSizeView = (TextView) findViewById(R.id.tv_clear_question_cache_size);

    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_clear_system_cache_btn:
                MobclickAgent.onEvent(this, "click_mine_clearcache_system");
                showClearDialog(R.id.tv_clear_system_cache_btn);
                break;
            case R.id.tv_clear_question_cache_btn:
                MobclickAgent.onEvent(this, "click_mine_clearcache_question");
                showClearDialog(R.id.tv_clear_question_cache_btn);
                break;
        }
    }

    private void showClearDialog(final int cacheType) {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(this);
        builder.setMessage(R.string.clearcache_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache(cacheType);
                    }
                });
        builder.create().show();
    }

    private void clearCache(int cacheType) {
        switch (cacheType){
            case R.id.tv_clear_question_cache_btn:
                showProgress("正在清除缓存");
                addSubscription(Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        com.bumptech.glide.l.b(HFSApplicationLike.getInstance().getApplication()).l();
                        UserDbUtil.clearQuestionCache(ClearCacheActivity.this);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                })
                        .compose(ObservableTransformers.applySchedulers())
                        .subscribe(new HttpObserver<Object>() {
                            @Override
                            public void onResult(Object o) {
                                ClearCacheActivity.this.dismissProgress();
                                Toast.makeText(ClearCacheActivity.this,"清除完成",Toast.LENGTH_SHORT).show();
                                loadCacheSize();
                            }
                        }));
                break;
        }
    }

    public void loadCacheSize(){
        addSubscription(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(StorageUtils.getCacheSize(ClearCacheActivity.this));
                subscriber.onCompleted();
            }
        })
                .compose(ObservableTransformers.applySchedulers())
                        .subscribe(new HttpObserver<String>() {
                            @Override
                            public void onResult(String questionSize) {
                                questionCacheSizeView.setText(TextUtils.isEmpty(questionSize) ? ""
                                        : questionSize);
                            }
                        }));


    }

}

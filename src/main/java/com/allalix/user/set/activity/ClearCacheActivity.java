/*
 * A settings screen that clears cached data. Each button logs an analytics event and asks for
 * confirmation, and confirming calls clearCache with the button's view id. For the question-cache
 * button, clearCache wipes the app cache and the HTTP cache off the screen's thread, then closes
 * the progress dialog, shows a toast and reloads the size. The formatted cache size goes into the
 * question-cache label, and it is reloaded on every resume and after each clear.
 */
package com.allalix.user.set.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.CacheUtil;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;

import io.reactivex.Flowable;

public class ClearCacheActivity extends BaseActivity implements View.OnClickListener {

    private YxTitleBar titleView;
    private TextView systemCacheSizeView;
    private TextView questionCacheSizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        titleView = (YxTitleBar)findViewById(R.id.title);
        setEventId("wd_qchc_self_in");
        titleView.setLeftButton(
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
        // Because this runs on every resume, including the first one after onCreate, the label is
        // refreshed whenever the screen comes back to the front.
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

    /**
     * cacheType is the pressed button's view id, reused as the cache kind. The cancel button has
     * no listener, so it only closes the dialog.
     */
    private void showClearDialog(final int cacheType) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(this);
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
                // The progress dialog opens before the background work starts and is closed only
                // in the subscriber's call.
                showProgress("正在清除缓存");
                // The cache the size below counts: downloaded images and the HTTP cache.
                addDisposable(Flowable.fromCallable(() -> {
                        CacheUtil.clearAppCache(ClearCacheActivity.this);
                        CacheUtil.clearHttpCache();
                        // The value is required because RxJava 2's fromCallable treats a null
                        // return as an error, and the subscriber only needs some emitted item to
                        // run.
                        return true;
                })
                        .compose(YxSchedulers.applySchedulers())
                        .subscribeWith(new YxSubscriber<Object>() {
                            @Override
                            public void call(Object o) {
                                ClearCacheActivity.this.dismissProgress();
                                Toast.makeText(ClearCacheActivity.this,"清除完成",Toast.LENGTH_SHORT).show();
                                // Reloading after the clear makes the label show the size that is
                                // left.
                                loadCacheSize();
                            }
                        }));
                break;
        }
    }

    public void loadCacheSize(){
        // The stream delivers one formatted size string.
        addDisposable(CacheUtil.getFormattedCacheSize(this)
                        .subscribeWith(new YxSubscriber<String>() {
                            @Override
                            public void call(String questionSize) {
                                // Both a null size and an empty size show as an empty label.
                                questionCacheSizeView.setText(TextUtils.isEmpty(questionSize) ? ""
                                        : questionSize);
                            }
                        }));


    }

}

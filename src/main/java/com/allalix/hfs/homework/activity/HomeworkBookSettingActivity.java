/*
 * Screen for choosing the textbook version of one subject. It reads the subject and an optional
 * ExamQuestionUserConfig from the intent. It titles the bar with the subject plus a fixed suffix
 * and closes on the back icon. It hosts the settings fragment, built from those two values.
 */
package com.allalix.hfs.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.homework.fragment.HomeworkBookSettingFragment;
import com.allalix.hfs.knowledge.R;
import com.allalix.ui.titlebarfactory.ATitleBarFactory;
import com.allalix.ui.titlebarfactory.TitleBarClickListener;
import com.allalix.ui.titlebarfactory.TitleBarType;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

public class HomeworkBookSettingActivity extends BaseActivity {

    public static final String KEY_SUBJECT = "key_subject";
    public static final String KEY_CONFIG = "key_config";

    private String subject;
    private ExamQuestionUserConfig config;

    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // A restored activity already has the fragment in its container, so returning here avoids
        // adding a duplicate.
        if (manager.findFragmentById(R.id.fragment_container_fl) != null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        HomeworkBookSettingFragment fragment = HomeworkBookSettingFragment.getInstance(subject, config);
        transaction.add(R.id.fragment_container_fl, fragment);
        transaction.commit();
    }

    private void initTitleBar() {
        YxTitleContainer titleContainer = (YxTitleContainer) findViewById(R.id.title);
        // The title is the subject followed by a fixed suffix; a null subject would appear as the
        // text "null".
        titleContainer.createTitleBar(ATitleBarFactory.class, TitleBarType.A_1)
                .setTitle(subject + "版本与教材设置")
                .setClickListener(new TitleBarClickListener(){
                    @Override
                    public void onLeftClick() {
                        super.onLeftClick();
                        finish();
                    }
                });
    }

    private void initViews() {
        initTitleBar();
        addFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("zyds_szjc_self_in");
        setContentView(R.layout.activity_home_work_book_setting);
        Intent intent = getIntent();
        subject = intent.getStringExtra(KEY_SUBJECT);
        // May be null when the caller had no config yet. It is passed to the fragment as is.
        config = (ExamQuestionUserConfig) intent.getSerializableExtra(KEY_CONFIG);
        initViews();
    }
}

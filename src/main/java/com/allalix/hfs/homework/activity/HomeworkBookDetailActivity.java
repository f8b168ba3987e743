/*
 * Hosts the textbook detail fragment for one subject, named by an intent extra. It also lets the
 * user open the textbook settings screen from the right text of the title bar. updateTitle sets
 * both title texts and builds mConfig, which openSettings passes to the settings screen. When that
 * screen returns RESULT_OK, the fragment is told to refresh.
 */
package com.allalix.hfs.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.homework.fragment.HomeworkBookDetailFragment;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

public class HomeworkBookDetailActivity extends BaseActivity {

    /**
     * Request code for the settings screen; onActivityResult matches it before refreshing.
     */
    private static final int REQUEST_CODE_SETTING = 1001;
    public static final String KEY_SUBJECT = "key_subject";
    private String subject;
    private YxTitleBar3a mTitleBar;
    private HomeworkBookDetailFragment mDetailFragment;
    /**
     * Built only by updateTitle; until that has been called, openSettings puts a null config into
     * the intent.
     */
    private ExamQuestionUserConfig mConfig;

    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mDetailFragment = HomeworkBookDetailFragment.getInstance(subject);
        transaction.add(R.id.fragment_container_fl, mDetailFragment);
        transaction.commit();
    }

    private void initTitleBar() {
        mTitleBar = (YxTitleBar3a) findViewById(R.id.title);
        mTitleBar.getTitleView().setText(subject);
        TextView rightTitleView = mTitleBar.getRightTitleView();
        rightTitleView.setMaxEms(8);
        // Ellipsizing at the start keeps the end of the version-plus-grade text visible once it
        // passes 8 ems.
        rightTitleView.setEllipsize(TextUtils.TruncateAt.START);
        rightTitleView.setOnClickListener(v -> openSettings());
    }

    private void initViews() {
        initTitleBar();
    }

    private void openSettings() {
        UmengEvent.onEvent(this, "kb_zyds_sx_Bjcsz");
        Intent intent = new Intent(this, HomeworkBookSettingActivity.class);
        intent.putExtra(HomeworkBookSettingActivity.KEY_SUBJECT, subject);
            szjcSubject(subject);
        intent.putExtra(HomeworkBookSettingActivity.KEY_CONFIG, mConfig);
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    public static void szjcSubject(String subject) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the settings screen reported RESULT_OK for this request code. Other
        // results leave the fragment as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SETTING) {
                mDetailFragment.refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_book_detail);
        Intent intent = getIntent();
        subject = intent.getStringExtra(KEY_SUBJECT);
        initViews();
        // After the activity is recreated, the FragmentManager restores the earlier fragment.
        // Looking it up first reuses it instead of adding a second copy to the container.
        mDetailFragment = (HomeworkBookDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_fl);
        if (mDetailFragment == null) {
            addFragment();
        }
    }

    /**
     * The right text joins version and grade with no separator, so version "A" and grade "B" shows
     * "AB". The same values fill mConfig, with publishYear stored as the period and the type fixed
     * to "book".
     */
    public void updateTitle(String subject, String publishYear, String version, String grade) {
        mTitleBar.getTitleView().setText(subject);
        mTitleBar.getRightTitleView().setText(version + grade);
        if (mConfig == null) {
            mConfig = new ExamQuestionUserConfig();
        }
        mConfig.setSubject(subject);
        mConfig.setPeriod(publishYear);
        mConfig.setPressVersion(version);
        mConfig.setGrade(grade);
        mConfig.setType("book");
    }
}

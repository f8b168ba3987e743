/*
 * Hosts a single ExamPaperConfigSettingFragment and passes it a subject name, a user config and a
 * period read from the launching Intent. The activity can be opened through the ARouter path in
 * its @Route annotation. When the Intent carries a config, that config's own period replaces the
 * period extra before the fragment is created.
 */
package com.allalix.hfs.knowledge.exampaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.fragment.ExamPaperConfigSettingFragment;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

@Route(path = "/knowledge/ExamPaperConfigSettingActivity")
public class ExamPaperConfigSettingActivity extends BaseActivity {
    /**
     * Intent extra keys for the Serializable user config and the period string.
     */
    public static final String KEY_CONFIG = "key_config";
    public static final String KEY_PERIOD = "key_period";

    private String subjectName;
    private ExamPaperUserConfig userConfig;
    private ExamPaperConfigSettingFragment settingFragment;
    private String period;

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into the container. Reusing it avoids adding a second copy on top.
        Fragment existing = fm.findFragmentById(R.id.fragment_container_ll);
        if (existing instanceof ExamPaperConfigSettingFragment) {
            settingFragment = (ExamPaperConfigSettingFragment) existing;
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        settingFragment = ExamPaperConfigSettingFragment.getInstance(subjectName,
                userConfig, period);
        transaction.add(R.id.fragment_container_ll, settingFragment);
        // The transaction is committed asynchronously, so the fragment is attached after onCreate
        // returns rather than immediately.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_paper_config_setting);
        Intent intent = getIntent();
        // Read with a literal key, unlike the other two extras, which use the constants.
        subjectName = intent.getStringExtra("key_subject_name");
        userConfig =
                (ExamPaperUserConfig) intent.getSerializableExtra(KEY_CONFIG);
        period = intent.getStringExtra(KEY_PERIOD);
        // A config that is present always wins over the KEY_PERIOD extra, even if the config's
        // period is null.
        if (userConfig != null) {
            period = userConfig.getPeriod();
        }
        initFragment();
    }
}

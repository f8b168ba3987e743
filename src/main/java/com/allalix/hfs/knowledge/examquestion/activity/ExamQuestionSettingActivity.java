/*
 * Hosts either the textbook-and-grade settings or the knowledge-tree settings, chosen by the
 * key_config_type extra. The subject name from key_subject and the serialized
 * ExamQuestionUserConfig from KEY_CONFIG are passed to the matching fragment's getInstance. When
 * the type extra is missing it reads as -1, and onCreate returns early, leaving the screen with no
 * title and no fragment.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.fragment.BookConfigSettingFragment;
import com.allalix.hfs.knowledge.examquestion.fragment.KnowledgeTreeConfigSettingFragment;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

/**
 * 模考试题-书籍和年级类型设置页面
 */
@Route(path = "/knowledge/ExamQuestionSettingActivity")
public class ExamQuestionSettingActivity extends BaseActivity {

    /**
     * Expected to be TYPE_BOOK or TYPE_KNOWLEDGE_TREE. Any other non-negative value sets no title
     * and adds no fragment.
     */
    private int configType;

    public final static int TYPE_BOOK = 1001;
    public final static int TYPE_KNOWLEDGE_TREE = 1002;

    private String subject;
    private ExamQuestionUserConfig userConfig;


    /**
     * 传递用户设置内容
     */
    public final static String KEY_CONFIG = "key_config";

    private YxTitleBar1b titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question_setting);
        Intent intent = getIntent();
        configType = intent.getIntExtra("key_config_type", -1);
        subject = intent.getStringExtra("key_subject");
        userConfig = (ExamQuestionUserConfig) intent.getSerializableExtra(KEY_CONFIG);
        if (configType < 0) {
            return;
        }
        showConfigFragment();
    }

    /**
     * 设置标题
     */
    private void setTitleText() {
        titleBar = findViewById(R.id.title);
        if (configType == TYPE_BOOK) {
            // Both types get the same title, prefixed with the subject; a null subject is printed
            // as the text "null" by string concatenation.
            titleBar.getTitleView().setText(subject + "教材与年级设置");
        } else if (configType == TYPE_KNOWLEDGE_TREE) {
            titleBar.getTitleView().setText(subject + "教材与年级设置");
        }
    }

    /**
     * 显示教材和知识树填充fragment
     */
    private void showConfigFragment() {
        setTitleText();
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment in the container, so a second one is not added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_ll) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (configType == TYPE_BOOK) {
            ft.add(R.id.fragment_container_ll, BookConfigSettingFragment.getInstance(subject, userConfig));
            ft.commit();

        } else if (configType == TYPE_KNOWLEDGE_TREE) {
            ft.add(R.id.fragment_container_ll, KnowledgeTreeConfigSettingFragment.getInstance(subject, userConfig));
            ft.commit();
        }
    }

}

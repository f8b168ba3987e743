/*
 * Shows the detail of one question in QuestionDetailFragment and lets the user open the
 * error-report screen for it. When the KEY_QUESTION extra carries a KbQuestionDetail, its blocks,
 * difficulty, description, type and id are copied into the fragment's arguments. Otherwise only
 * key_question_id is read from the intent, and it defaults to 0. The resolved id goes into the
 * fragment's arguments and is also what the title bar's right action sends to CheckErrorActivity.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.fragment.QuestionDetailFragment;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;

import java.io.Serializable;

/**
 * 知识点题目详情
 */
@Route(path = "/knowledge/KnowledgePointQuestionDetailActivity")
public class KnowledgePointQuestionDetailActivity extends BaseActivity {

    /**
     * 题目
     */
    public static final String KEY_QUESTION = "key_question";

    /**
     * Set in onCreate before initTitleBar runs, so the click handler sends the resolved id.
     */
    private long questionId;
    private KbQuestionDetail question;

    private YxTitleBar3a titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_point_question_detail);
        Intent intent = getIntent();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        if (intent.getSerializableExtra(KEY_QUESTION) != null) {
            question = (KbQuestionDetail) intent.getSerializableExtra(KEY_QUESTION);
            bundle.putSerializable("key_question_block", question.getBlocks());
            bundle.putInt("key_question_difficulty", question.getDifficulty());
            // getDescription is cast to Serializable because Bundle.putSerializable only accepts
            // Serializable values.
            bundle.putSerializable("key_question_description", (Serializable) question.getDescription());
            bundle.putString("key_question_type", question.getType());
            questionId = question.getId();
        } else {
            questionId = getIntent().getLongExtra("key_question_id", 0);
        }
        initTitleBar();
        bundle.putLong("key_question_id", questionId);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on the first creation.
        if (savedInstanceState == null) {
            ft.add(R.id.fragment_container_ll, QuestionDetailFragment.getInstance(bundle));
            ft.commit();
        }
        setEventId("zsk_stk_tmxq_in");
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title);
        // Tapping the right title view opens CheckErrorActivity with this question's id as
        // KEY_RESOURCE_ID.
        titleBar.getRightTitleView().setOnClickListener(v -> {
            Intent intent = new Intent(this, CheckErrorActivity.class);
            intent.putExtra(CheckErrorActivity.KEY_RESOURCE_ID, questionId);
            startActivity(intent);
        });
    }


}

/*
 * Reads the subject, knowledge id and name from the intent, shows the name, and on a tap asks
 * PracticePkOtherPresenter to create a PK. The reply comes back through getPkIdSucc, which opens
 * PkDetailActivity with the new PK id.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.timeline.presenter.PracticePkOtherContract;
import com.allalix.hfs.raise.timeline.presenter.PracticePkOtherPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.raise.entity.pk.GeneratePk;

/**
 * Starts a knowledge PK: the student sets one up on a knowledge point of the timeline, then the
 * PK's page opens, where it can be shared and answered.
 */
public class PracticePkActivity extends BaseActivity implements PracticePkOtherContract.View {

    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_KNOWLEDGE_ID = "knowledge_id";
    public static final String EXTRA_KNOWLEDGE_NAME = "knowledge_name";

    private PracticePkOtherPresenter presenter;
    private int subject;
    private long knowledgeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_pk);
        // Missing extras fall back to -1 and are sent to the presenter unchanged.
        subject = getIntent().getIntExtra(EXTRA_SUBJECT, -1);
        knowledgeId = getIntent().getLongExtra(EXTRA_KNOWLEDGE_ID, -1L);
        // A missing name shows as an empty label rather than "null".
        String knowledgeName = getIntent().getStringExtra(EXTRA_KNOWLEDGE_NAME);

        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle("知识点PK");
        titleBar.setOnLeftButtonClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_knowledge_name)).setText(String.format("知识点：%s",
                knowledgeName == null ? "" : knowledgeName));

        presenter = new PracticePkOtherPresenter();
        // The view is attached before the start button is wired, so no tap can reach a presenter
        // without its view.
        presenter.attachView(this);
        findViewById(R.id.tv_start_pk).setOnClickListener(v -> presenter.generatePk(subject, knowledgeId));
    }

    @Override
    public void getPkIdSucc(YxHttpResult<GeneratePk> result) {
        if (result == null) {
            toast(getString(R.string.error_msg_network));
        } else if (result.getCode() == 0 && result.getData() != null) {
            Intent intent = new Intent(this, PkDetailActivity.class);
            intent.putExtra("practicePkId", result.getData().getPkId());
            startActivity(intent);
            // Finishing means that going back from the PK page skips this setup screen.
            finish();
        } else {
            result.showMessage(this);
        }
    }
}

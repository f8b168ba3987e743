package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.umeng.fb.fragment.FeedbackFragment;
import com.allalix.haofenshu.R;
import com.allalix.ui.YxTitleBar;

public class ConversationDetailActivity extends FragmentActivity {

    YxTitleBar titleView;
    private FeedbackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        titleView = (YxTitleBar) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());
        titleView.setTitle(R.string.product_comd);
        if (savedInstanceState == null) {
            String conversationId = getIntent().getStringExtra("conversation_id");
            fragment = FeedbackFragment.newInstance(conversationId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        fragment.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}

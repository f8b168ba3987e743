/*
 * Reads the book name and paper id from the intent, sets up the list, then asks a presenter to
 * load the paper's questions. It closes itself if no id was passed. The two view callbacks fill
 * the adapter and set the empty view, so the empty state shows both for an empty result and for a
 * failed load.
 */
package com.allalix.hfs.knowledge.raisebook.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.raisebook.adapter.RaiseBookExamPaperQuestionListAdapter;
import com.allalix.hfs.knowledge.raisebook.contract.RaiseBookExamPaperQuestionListContract;
import com.allalix.hfs.knowledge.raisebook.presenter.RaiseBookExamPaperQuestionListPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of one paper of the raise book; a tap opens them one by one.
 */
public class RaiseBookQuestionListActivity extends BaseActivity
        implements RaiseBookExamPaperQuestionListContract.RaiseBookExamPaperQuestionListView {

    public static final String KEY_RAISE_BOOK_NAME = "key_raise_book_name";
    public static final String KEY_RAISE_BOOK_SUBJECT = "key_raise_book_subject";
    public static final String KEY_PAPER_ID = "key_paper_id";

    private RaiseBookExamPaperQuestionListAdapter adapter;
    private View emptyView;

    /**
     * The paper id may come as a number or as text.
     */
    static String paperId(Bundle extras) {
        // Bundle.get returns the raw object, so a Long 123 and a String "123" both become the text
        // 123; missing extras or a missing key give null.
        Object id = extras == null ? null : extras.get(KEY_PAPER_ID);
        return id == null ? null : String.valueOf(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_book_question_list);
        String name = getIntent().getStringExtra(KEY_RAISE_BOOK_NAME);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle(name == null ? "" : name);
        titleBar.setOnLeftButtonClickListener(view -> finish());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RaiseBookExamPaperQuestionListAdapter(this);
        adapter.setRaiseBookName(name);
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.tv_no_data);

        String paperId = paperId(getIntent().getExtras());
        // The layout and adapter are already set up, but with no id the screen closes before any
        // request is made.
        if (paperId == null) {
            finish();
            return;
        }
        RaiseBookExamPaperQuestionListPresenter presenter = new RaiseBookExamPaperQuestionListPresenter();
        // The view is attached before the load, so the presenter has a target for its callbacks.
        presenter.setView(this);
        presenter.loadExamPaperQuestions(paperId);
    }

    @Override
    public void onGetRaiseBookExamPaperQuestionList(RaiseBookExamPaperQuestionList list) {
        // A null list or null questions counts as empty, which clears the adapter and shows the
        // empty view.
        List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions =
                list == null || list.getQuestions() == null ? new ArrayList<>() : list.getQuestions();
        adapter.setQuestions(questions);
        emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetRaiseBookExamPaperQuestionError(YxHttpResult result) {
        // Shows the empty view even if earlier data is still in the adapter, and shows the message
        // only when a result was passed.
        emptyView.setVisibility(View.VISIBLE);
        if (result != null) {
            result.showMessage(this);
        }
    }
}

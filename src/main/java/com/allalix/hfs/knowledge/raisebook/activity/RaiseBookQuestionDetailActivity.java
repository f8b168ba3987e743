/*
 * Reads the question list, starting index and book name from the launching intent and hands the
 * list to a fragment pager adapter. The current page drives one updateIndicator method, which sets
 * the page text and enables the previous and next buttons. Those buttons in turn just move the
 * pager by one.
 */
package com.allalix.hfs.knowledge.raisebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.raisebook.adapter.RaiseBookQuestionDetailViewPagerAdapter;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;

import java.util.List;

/**
 * Pages through the questions of a raise-book paper, starting at the one tapped, with
 * previous/next buttons and an "n/total" indicator.
 */
public class RaiseBookQuestionDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_QUESTION_LIST = "key_question_detail_list";
    public static final String KEY_POSITION = "key_question_detail_position";
    public static final String KEY_RAISE_BOOK_NAME = "key_raise_book_name";

    private ViewPager viewPager;
    private TextView pageNumberView;
    private TextView lastButton;
    private TextView nextButton;
    private List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> questions;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_book_question_detail);
        Intent intent = getIntent();
        // Unchecked cast of the Serializable extra; a missing extra gives null, which the count
        // checks below treat as zero questions.
        questions = (List<RaiseBookExamPaperQuestionList.ExamPaperQuestion>) intent.getSerializableExtra(KEY_QUESTION_LIST);
        int position = intent.getIntExtra(KEY_POSITION, 0);
        String name = intent.getStringExtra(KEY_RAISE_BOOK_NAME);

        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setTitle(name == null ? "" : name);
        titleBar.setOnLeftButtonClickListener(view -> finish());

        pageNumberView = (TextView) findViewById(R.id.page_number);
        lastButton = (TextView) findViewById(R.id.last);
        nextButton = (TextView) findViewById(R.id.next);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        RaiseBookQuestionDetailViewPagerAdapter adapter =
                new RaiseBookQuestionDetailViewPagerAdapter(this, getSupportFragmentManager());
        adapter.setRaiseBookName(name);
        viewPager.setAdapter(adapter);
        adapter.setData(questions);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // An out-of-range start falls back to the first page, so position 7 with 5 questions
        // starts at 0.
        int count = questions == null ? 0 : questions.size();
        int start = position >= 0 && position < count ? position : 0;
        viewPager.setCurrentItem(start);
        // setCurrentItem reports no page change when the page is already current, as with start 0
        // on a fresh pager, so the indicator is set directly here.
        updateIndicator(start);
    }

    /**
     * Example with 5 questions: page 0 shows 1/5 with previous disabled, and page 4 shows 5/5 with
     * next disabled. With no questions it shows 0/0 and disables both buttons.
     */
    private void updateIndicator(int position) {
        int count = questions == null ? 0 : questions.size();
        pageNumberView.setText(count == 0 ? "0/0" : (position + 1) + "/" + count);
        lastButton.setEnabled(position > 0);
        nextButton.setEnabled(position < count - 1);
    }

    @Override
    public void onClick(View v) {
        // updateIndicator disables the buttons at the ends, and ViewPager clamps the index anyway,
        // so current - 1 on the first page stays put.
        int current = viewPager.getCurrentItem();
        if (v.getId() == R.id.last) {
            viewPager.setCurrentItem(current - 1);
        } else if (v.getId() == R.id.next) {
            viewPager.setCurrentItem(current + 1);
        }
    }
}

/*
 * Pages through a list of exam paper questions passed in the intent, starting at a given index. A
 * ViewPager adapter holds the list. A page change listener keeps the current index, the "n/total"
 * counter and the enabled state of the previous and next buttons in step. The two buttons move the
 * pager one page either way. The title bar's right text opens an error report screen for the
 * question on the current page.
 */
package com.allalix.hfs.knowledge.exampaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.adapter.ExamPaperQuestionDetailViewPagerAdapter;
import com.allalix.hfs.knowledge.examquestion.activity.CheckErrorActivity;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperQuestionList;

import java.util.List;

public class ExamPaperQuestionDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: a serializable question list, and the start index, which defaults to 0.
     */
    public static final String KEY_QUESTION_LIST = "key_question_list";
    public static final String KEY_CURRENT_POSITION = "key_current_position";
    private TextView pageNumberTv;
    private YxTitleBar3a titleBar;
    private ViewPager viewPager;
    private TextView lastBtn;
    private TextView nextBtn;
    private ExamPaperQuestionDetailViewPagerAdapter pagerAdapter;

    private List<ExamPaperQuestionList.ExamPaperQuestion> questionList;
    /**
     * Updated on each page change; read by the buttons and the error report action.
     */
    private int currentPosition;

    /**
     * Example: index 2 of 10 questions shows "3/10". It also moves the pager to the start index.
     */
    private void updatePageIndicator() {
        if (questionList != null && questionList.size() > 0) {
            pageNumberTv.setText((currentPosition + 1) + "/" + questionList.size());
        }
        viewPager.setCurrentItem(currentPosition);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title);
        titleBar.getRightTitleView().setOnClickListener((view) -> {
            Intent intent = new Intent(this, CheckErrorActivity.class);
            // Reports the question on the current page by its id.
            intent.putExtra("key_resource_id",questionList.get(currentPosition).getId());
            startActivity(intent);
        });
    }

    private void initViews() {

        initTitleBar();

        viewPager = findViewById(R.id.view_paper);

        pagerAdapter = new ExamPaperQuestionDetailViewPagerAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);
        // The list may be null here, in which case the counter and position are not updated on
        // page changes.
        pagerAdapter.setData(questionList);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (questionList != null && questionList.size() > 0) {
                    pageNumberTv.setText((position + 1) + "/" + questionList.size());
                    currentPosition = position;
                }
                if (questionList == null) {
                    return;
                }
                // Example with 5 questions: at index 4 next is disabled, at index 0 previous is
                // disabled, in between both are enabled.
                if (currentPosition == questionList.size() - 1) {
                    nextBtn.setEnabled(false);
                    lastBtn.setEnabled(true);
                } else if (currentPosition == 0) {
                    lastBtn.setEnabled(false);
                    nextBtn.setEnabled(true);
                } else {
                    lastBtn.setEnabled(true);
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Looked up before updatePageIndicator in onCreate, the first code that uses the counter.
        pageNumberTv = findViewById(R.id.page_number);
        lastBtn = findViewById(R.id.last);
        nextBtn = findViewById(R.id.next);
        lastBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.last) {
            // ViewPager clamps the target to its page range, so pressing at either end stays on
            // the same page.
            viewPager.setCurrentItem(currentPosition - 1);
        } else if (view.getId() == R.id.next) {
            viewPager.setCurrentItem(currentPosition + 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_paper_question_detail);

        Intent intent = getIntent();
        // The serializable extra is cast unchecked to the question list type.
        questionList = (List<ExamPaperQuestionList.ExamPaperQuestion>) intent.getSerializableExtra(KEY_QUESTION_LIST);
        currentPosition = intent.getIntExtra(KEY_CURRENT_POSITION, 0);
        initViews();
        // Runs after initViews so the pager already has its adapter and data when it jumps to the
        // start index.
        updatePageIndicator();
        setEventId("zsk_sjk_tmxq_in");
    }
}

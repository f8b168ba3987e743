/*
 * Takes the sticky ExamDataEvent, builds a pager for its paper, then fetches the paper's questions
 * and jumps to the event's index. The event is removed on read, so if this activity is created
 * again, it finds none and closes unless another event has been posted. The title follows the
 * pager through onPageSelected and updateTitle.
 */
package com.allalix.exam.paperAnalysis.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.paperAnalysis.adapter.PaperAnalyzeDetailAdapter;
import com.allalix.exam.paperAnalysis.event.ExamDataEvent;
import com.allalix.exam.paperAnalysis.task.PaperAnalysisTask;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The questions of a paper one page each, opened on the tapped question. What to show comes from
 * the sticky ExamDataEvent the question list posts before starting this screen.
 */
public class PaperAnalyzeDetailActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView titleView;
    private ExamDataEvent data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_analyze_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        titleView = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.view_pager);
        // Returns the event and clears it in one step.
        data = EventBus.getDefault().removeStickyEvent(ExamDataEvent.class);
        // A missing event or paper closes the screen before any view is filled.
        if (data == null || data.getExamPaper() == null) {
            finish();
            return;
        }
        final String paperId = data.getExamPaper().getPaperId();
        final PaperAnalyzeDetailAdapter adapter = new PaperAnalyzeDetailAdapter(getSupportFragmentManager(),
                this, paperId, data.getExamId(), data.isShow());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position, adapter.getCount());
            }
        });
        // The same questions as the list the event's index and count come from (PaperAnalysisActivity
        // lists them all), so the page opens on the question tapped.
        addDisposable(new PaperAnalysisTask().fetchQuestionList(data.getExamId(), paperId, false)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<List<PaperQuestionDetail.QuestionListBean>>() {
                    @Override
                    public void onResult(List<PaperQuestionDetail.QuestionListBean> questions) {
                        adapter.setData(questions);
                        // The index is clamped into the list. Index 7 with 5 questions opens page
                        // 4; with no questions it is max(0, -1) = 0.
                        int index = Math.max(0, Math.min(data.getIndex(), questions.size() - 1));
                        // False jumps straight to the page without the scroll animation.
                        viewPager.setCurrentItem(index, false);
                        updateTitle(index, questions.size());
                    }
                }));
    }

    void updateTitle(int position, int count) {
        // The position is shown 1-based in full-width brackets, so page 2 of 10 reads
        // subject（3/10）.
        titleView.setText(data.getExamPaper().getSubject() + "（" + (position + 1) + "/" + count + "）");
    }
}

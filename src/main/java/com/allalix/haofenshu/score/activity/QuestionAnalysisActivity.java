/*
 * Shows the question analysis for one exam: easy, medium and hard question figures, the exam's
 * type name and time, and a two-column grid of subject buttons. Data is looked up first in
 * TrendCache and then in OverviewCache. Each miss sends a network request, and its reply is saved
 * back to the cache before the screen is drawn. onRequestSuccess tells replies apart by tag:
 * "trend", "overview", or the expanded overview path used by the retry. The trend is always
 * resolved before loadOverview runs.
 */
package com.allalix.haofenshu.score.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.OverviewCache;
import com.allalix.haofenshu.busness.impl.TrendCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.score.entity.ExamOverView;
import com.allalix.haofenshu.score.entity.ExamPaper;
import com.allalix.haofenshu.score.entity.ExamTrends;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 试题分析
 */
public class QuestionAnalysisActivity extends BaseActivity {
    /**
     * Intent extra holding the exam id; it keys both caches and fills the {examId} placeholder in
     * the overview path.
     */
    public static final String EXTRA_EXAM_ID = "extra_examid";
    private static final int COLUMN_COUNT = 2;
    private TextView easyQuestionView, mediumQuestionView, hardQuestionView, examTimeView;
    String examId;
    ExamOverView examOverView;
    private Trend trend;
    private GridLayout subjectContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_analysis);
        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new QuestionAnalysisBackListener(this));
        easyQuestionView = (TextView) findViewById(R.id.tv_easy_question);
        mediumQuestionView = (TextView) findViewById(R.id.tv_medium_question);
        hardQuestionView = (TextView) findViewById(R.id.tv_hard_question);
        examTimeView = (TextView) findViewById(R.id.tv_exam_time);
        subjectContainer = (GridLayout) findViewById(R.id.gl_subject_container);
        loadTrend();
    }

    private void loadTrend() {
        // A cache hit goes straight to the overview; a miss shows the loading indicator and
        // requests the trends.
        trend = TrendCache.getInstance().getTrend(examId);
        if (trend == null) {
            showProgress(R.string.progressloading);
            requestTrend();
        } else {
            loadOverview();
        }
    }

    private void requestTrend() {
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        builder.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, YXServerAPI.EXAM_TRENDS));
        // The trends URL carries no exam id; the reply is a list, and the entry for examId is
        // picked from the cache afterwards.
        builder.setType(new TrendTypeToken(this).getType());
        RequestSender.send(App.getInstance(), builder, "trend", this);
    }

    private void loadOverview() {
        examOverView = OverviewCache.getInstance().getOverview(examId);
        if (examOverView == null) {
            showProgress(R.string.progressloading);
            requestOverview();
        } else {
            // On a cache hit, dismissProgress clears any indicator left over from the trend step
            // before drawing.
            dismissProgress();
            updateViews();
        }
    }

    private void requestOverview() {
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        // The braces are escaped because replaceFirst takes a regex; for examId 42, the path's
        // {examId} becomes 42.
        String url = YXServerAPI.EXAM_OVERVIEW.replaceFirst("\\{examId\\}", examId);
        builder.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, url));
        builder.setType(new OverviewTypeToken(this).getType());
        RequestSender.send(App.getInstance(), builder, "overview", this);
    }

    private void updateViews() {
        // A missing overview shows dashes and starts one retry; the retry's reply only redraws
        // when it has data, so a second empty reply leaves the dashes without another request.
        if (examOverView == null) {
            easyQuestionView.setText("-");
            mediumQuestionView.setText("-");
            hardQuestionView.setText("-");
            requestOverviewAgain();
        } else {
            // Expects at least three entries, read in order as easy, medium and hard.
            List<Float> questionStats = examOverView.getQuestionStats();
            easyQuestionView.setText(Utils.formatFloat(questionStats.get(0)));
            mediumQuestionView.setText(Utils.formatFloat(questionStats.get(1)));
            hardQuestionView.setText(Utils.formatFloat(questionStats.get(2)));
            addSubjectButtons(examOverView.getPapers());
        }
        // The time label depends only on trend, so it is filled even while the stats show dashes.
        if (trend == null) {
            examTimeView.setText("暂无数据");
        } else {
            examTimeView.setText(trend.getType().getName() + Utils.formatTime(trend.getTime()));
        }
    }

    private void requestOverviewAgain() {
        showProgress(R.string.progressloading);
        RequestBuilder builder = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.EXAM_OVERVIEW.replaceFirst("\\{examId\\}", examId);
        builder.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, url));
        // Uses a separate type token, and the reply is tagged with the expanded path, so it lands
        // in the third branch of onRequestSuccess rather than the "overview" one.
        builder.setType(new OverviewAgainTypeToken(this).getType());
        // tagged with the url itself, not with "overview"
        RequestSender.send(App.getInstance(), builder, url, this);
    }

    @Override
    public <T> void onRequestSuccess(String url, YxHttpResult<T> result) {
        super.onRequestSuccess(url, result);
        // Trend reply: the whole list goes into the cache, and loadOverview then runs exactly
        // once, either inside the found branch or in the trend == null check below.
        if (TextUtils.equals(url, "trend")) {
            ExamTrends data = (ExamTrends) result.getData();
            if (data != null) {
                List<Trend> trends = data.getTrends();
                TrendCache.getInstance().saveTrends(trends);
                if (trends != null && trends.size() > 0) {
                    // The embedded overview is stored under the first trend's exam id; if examId
                    // is a different exam, loadOverview misses the cache and requests it.
                    OverviewCache.getInstance().saveOverview(trends.get(0).getExamId(), data.getExamOverview());
                    trend = TrendCache.getInstance().getTrend(examId);
                    // If examId has no entry in the fresh list, loadOverview is called below
                    // instead.
                    if (trend != null) {
                        loadOverview();
                    }
                }
            } else {
                // A reply without data clears the trend cache; trend is still null here, so the
                // check below still moves on to the overview.
                TrendCache.getInstance().clear();
            }
            if (trend == null) {
                loadOverview();
            }
            EventBus.getDefault().post(new ScoreRefreshEvent(false));
        }
        if (TextUtils.equals(url, "overview")) {
            examOverView = (ExamOverView) result.getData();
            // Saved even when null; updateViews then decides whether to retry.
            OverviewCache.getInstance().saveOverview(examId, examOverView);
            EventBus.getDefault().post(new ScoreRefreshEvent(false));
            updateViews();
        }
        // The tag is rebuilt exactly as in requestOverviewAgain, so it matches only the retry for
        // this examId.
        if (TextUtils.equals(url, YXServerAPI.EXAM_OVERVIEW.replaceFirst("\\{examId\\}", examId))) {
            dismissProgress();
            examOverView = (ExamOverView) result.getData();
            if (examOverView != null) {
                OverviewCache.getInstance().saveOverview(examId, examOverView);
                updateViews();
            }
        }
    }

    @Override
    public void onRequestFailure(String url, YxHttpResult result) {
        super.onRequestFailure(url, result);
        // A failure of any of the three requests only shows the server message; this override
        // neither retries nor redraws.
        result.showMessage(this);
    }

    private void addSubjectButtons(List<ExamPaper> examPapers) {
        // A null or empty list leaves the grid untouched, without placeholders.
        if (examPapers == null || examPapers.size() == 0) {
            return;
        }
        int size = examPapers.size();
        for (int i = 0; i < size; i++) {
            ExamPaper paper = examPapers.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_question_analysis_subject, subjectContainer, false);
            Button cb = (Button) view.findViewById(R.id.btn_subject);
            cb.setOnClickListener(new PaperClickListener(this, paper));
            cb.setText(paper.getSubject());
            // Width 0 with weight 1.0 makes the columns share the grid width equally; index i maps
            // to row i / 2 and column i % 2, so the fourth paper (i = 3) sits at row 1, column 1.
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) view.getLayoutParams();
            lp.width = 0;
            lp.rowSpec = GridLayout.spec(i / COLUMN_COUNT, 1.0F);
            lp.columnSpec = GridLayout.spec(i % COLUMN_COUNT, 1.0F);
            view.setLayoutParams(lp);
            subjectContainer.addView(view);
        }
        // fill the first row with invisible placeholders
        if (size < COLUMN_COUNT) {
            // With one paper, a single INVISIBLE item at row 0, column 1 still takes up space,
            // which keeps the real button at half width.
            for (int i = size; i < COLUMN_COUNT; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_question_analysis_subject, subjectContainer, false);
                view.setVisibility(View.INVISIBLE);
                GridLayout.LayoutParams lp = (GridLayout.LayoutParams) view.getLayoutParams();
                lp.width = 0;
                lp.rowSpec = GridLayout.spec(i / COLUMN_COUNT, 1.0F);
                lp.columnSpec = GridLayout.spec(i % COLUMN_COUNT, 1.0F);
                view.setLayoutParams(lp);
                subjectContainer.addView(view);
            }
        }
    }
}

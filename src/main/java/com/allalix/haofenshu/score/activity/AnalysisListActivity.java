/*
 * Shows the question-by-question analysis of one exam paper in a list. The exam id and paper id
 * arrive as intent extras, and the paper is looked up in ExamPaperCache. Views are built and
 * loading starts only if that paper is found. Loading first draws any cached analysis, then always
 * asks the server. A successful reply replaces the cache and the list, while a failure shows the
 * no-network view only when the list is still empty. A header with two radio buttons switches the
 * adapter's show-all flag.
 */
package com.allalix.haofenshu.score.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.AnalysisCache;
import com.allalix.haofenshu.busness.impl.ExamPaperCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.score.adapter.AnalysisAdapter;
import com.allalix.haofenshu.score.entity.ExamPaper;
import com.allalix.haofenshu.score.entity.QuestionDetailAnalysis;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;

/**
 * 试题解析
 */
public class AnalysisListActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra keys; both values are read as strings and used together as the cache key and in
     * the request path.
     */
    public static final String EXTRA_EXAMID = "extra_examid";
    public static final String EXTRA_PAPER = "extra_paper";

    private YxTitleBar titleBar;

    private ExamPaper paper;

    private String examId;
    private String paperId;
    private QuestionDetailAnalysis analysis;

    private RecyclerView recyclerView;
    AnalysisAdapter adapter;
    private final String TAG = AnalysisListActivity.class.getSimpleName();

    public RadioButton onlyRadio;
    public RadioButton allRadio;
    View titleView;
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_score);

        paperId = getIntent().getStringExtra(EXTRA_PAPER);
        examId = getIntent().getStringExtra(EXTRA_EXAMID);

        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new BackClickListener(this));

        // If no cached paper matches, the title stays unset and no views, adapter or request are
        // created, so the screen stays empty and no request callback follows.
        paper = ExamPaperCache.getInstance().getPaper(examId, paperId);
        if (paper != null) {
            titleBar.setTitle(paper.getSubject() + "试题解析");
            initViews();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.a(new ScrollListener(this));
        adapter = new AnalysisAdapter(this, true, paper, examId);
        final ViewGroup flContent = (ViewGroup) findViewById(R.id.fl_content);
        // The header goes into fl_content rather than into the list, so it sits outside the
        // scrolling items; it starts hidden.
        titleView = LayoutInflater.from(this).inflate(R.layout.item_analysis_question_title, flContent, false);
        radioGroup = (RadioGroup) titleView.findViewById(R.id.radio_group);
        flContent.addView(titleView);
        allRadio = (RadioButton) radioGroup.findViewById(R.id.rb_all);
        onlyRadio = (RadioButton) radioGroup.findViewById(R.id.rb_only);
        allRadio.setOnClickListener(this);
        onlyRadio.setOnClickListener(this);
        titleView.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);

        adapter.setEmptyView((View) findViewById(R.id.rl_no_data_list));
        // 根据选择的科目和考试，找到需要解析的试卷

        loadAnalysis();
    }

    /**
     * Shows the progress view, swaps it for cached data when some exists, and requests fresh data
     * either way, so a cached list is redrawn again once the reply arrives.
     */
    private void loadAnalysis() {
        showProgress(true);

        analysis = AnalysisCache.getInstance().getAnalysis(examId, paperId);
        if (analysis != null) {
            showProgress(false);
            // A cached copy is drawn at once with the show-all flag set to true.
            adapter.setData(analysis, true);
        } else {
            showProgress(true);
        }

        requestAnalysis();
    }

    private void requestAnalysis() {
        RequestBuilder requestBuilder = new RequestBuilder(UserPrefs.getToken());

        // The endpoint template has {examId} and {paperId} placeholders, and each is replaced
        // once; for examId 12 and paperId 34, both values end up in the path.
        String url = YXServerAPI.af;

        url = url.replaceFirst("\\{examId\\}", examId);
        url = url.replaceFirst("\\{paperId\\}", paperId);
        requestBuilder.setUrl(UrlBuilder.buildUrl(
                YXServerAPI.URLTYPE.HAOFENSHU, url));
        requestBuilder.setType(new AnalysisTypeToken(AnalysisListActivity.this).getType());
        // The substituted path doubles as the request tag; the success handler does not check the
        // tag, since this screen sends only this one request.
        RequestSender.get(
                App.getContext(), requestBuilder, url, this);

    }

    @Override
    public <T> void onRequestSuccess(String requestTag, YxHttpResult<T> result) {
        super.onRequestSuccess(requestTag, result);
        showProgress(false);
        // The reply is saved to AnalysisCache as received; the list is redrawn only for non-null
        // data and keeps the adapter's current show-all choice rather than resetting it.
        this.analysis = (QuestionDetailAnalysis) result.getData();
        AnalysisCache.getInstance().saveAnalysis(examId, paperId, analysis);

        if (analysis != null) {
            adapter.setData(analysis, adapter.isShowAll());
        }

    }

    @Override
    public void onRequestFailure(String requestTag, YxHttpResult result) {
        super.onRequestFailure(requestTag, result);
        showProgress(false);
        // A failure after cached data was shown leaves that data in place; the no-network view
        // appears only when the adapter has no items.
        if (adapter.getItemCount() == 0) {
            showNoNetwork(true);
        }

    }

    private void showNoNetwork(boolean isShown) {
        View container = findViewById(R.id.rl_no_network_list);
        container.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    private void showProgress(boolean isShown) {
        View container = findViewById(R.id.rl_progress_list);
        container.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each radio button sets the adapter's show-all flag and then reapplies the filter with
        // the same argument, so only the flag differs between the two choices.
        switch (view.getId()) {
            case R.id.rb_all:
                adapter.setShowAll(true);
                adapter.applyFilter(2);
                break;
            case R.id.rb_only:
                adapter.setShowAll(false);
                adapter.applyFilter(2);
                break;
        }
    }
}

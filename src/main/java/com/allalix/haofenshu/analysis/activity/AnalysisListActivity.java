/*
 * Lists the analysed questions of one subject in an exam, using the AnalysisSubject and
 * AnalysisExam passed in the intent. initViews attaches a ListScrollListener and the adapter, and
 * adds a hidden header with "all" and "only" radio buttons into fl_content. loadData shows cached
 * questions with their QuestionReport when both exist, and always requests the paper via
 * AnalysisApi with a ListQuestionsCallback. reloadQuestions requests the exam's questions for this
 * subject with a ListReportCallback. The radio buttons switch the adapter's filter and refresh it.
 */
package com.allalix.haofenshu.analysis.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.analysis.adapter.AnalysisQuestionAdapter;
import com.allalix.haofenshu.analysis.api.AnalysisApi;
import com.allalix.haofenshu.analysis.entity.AnalysisExam;
import com.allalix.haofenshu.analysis.entity.AnalysisQuestion;
import com.allalix.haofenshu.analysis.entity.AnalysisSubject;
import com.allalix.haofenshu.analysis.entity.QuestionReport;
import com.allalix.haofenshu.data.cache.AnalysisQuestionCache;
import com.allalix.haofenshu.data.cache.QuestionReportCache;
import com.allalix.haofenshu.view.TitleView;

import java.util.List;

public class AnalysisListActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_SUBJECT = "extra_subject";
	public static final String EXTRA_EXAM_INFO = "extra_exam_info";

	View headerView;
	RadioGroup radioGroup;
	/**
	 * Public, so code outside this class can read or set the filter buttons.
	 */
	public RadioButton allRadio;
	public RadioButton onlyRadio;

	private TitleView titleView;
	AnalysisSubject subject;
	private AnalysisExam exam;
	List<AnalysisQuestion> questions;
	QuestionReport report;

	private RecyclerView recyclerView;
	AnalysisQuestionAdapter adapter;

	private final String tag = AnalysisListActivity.class.getSimpleName();
	/**
	 * Kept for reloadQuestions; fetchPaper creates its own AnalysisApi for each call.
	 */
	private AnalysisApi analysisApi = new AnalysisApi();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		// Both extras must be present. subject is dereferenced for the title right away, and exam
		// is dereferenced in loadData.
		subject = (AnalysisSubject) getIntent().getSerializableExtra(EXTRA_SUBJECT);
		exam = (AnalysisExam) getIntent().getSerializableExtra(EXTRA_EXAM_INFO);
		titleView = (TitleView) findViewById(R.id.title);
		titleView.addButton(R.drawable.nav_button_back1_bg, new ListBackListener(this));

		titleView.setStyle(3);
		// The title is the subject name followed by the fixed suffix "试题解析".
		titleView.setTitle(subject.getSubject() + "试题解析");
		initViews();
	}

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.lv_content);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.a(new ListScrollListener(this));
		adapter = new AnalysisQuestionAdapter(this, true, subject);
		ViewGroup replaceableFrame = (ViewGroup) findViewById(R.id.fl_content);
		// Inflated against fl_content so it gets that parent's layout params. attachToRoot is
		// false because the view is added explicitly on the next lines, exactly once.
		headerView = LayoutInflater.from(this).inflate(R.layout.item_analysis_question_title, replaceableFrame, false);
		radioGroup = (RadioGroup) headerView.findViewById(R.id.radio_group);
		replaceableFrame.addView(headerView);
		allRadio = (RadioButton) radioGroup.findViewById(R.id.rb_all);
		onlyRadio = (RadioButton) radioGroup.findViewById(R.id.rb_only);
		allRadio.setOnClickListener(this);
		onlyRadio.setOnClickListener(this);
		// The header starts hidden, and nothing in this class makes it visible.
		headerView.setVisibility(View.GONE);
		recyclerView.setAdapter(adapter);
		adapter.setEmptyView(findViewById(R.id.rl_no_data_list));

		loadData();
	}

	// Shows cached questions first, then refreshes them from the server.
	private void loadData() {
		showProgress(true);
		// Questions are cached by exam id and subject name, and the report by paper id. The
		// adapter is filled only when the report exists and the list is non-empty; otherwise
		// progress stays visible.
		questions = AnalysisQuestionCache.getInstance().getQuestions(exam.getExamId(), subject.getSubject());
		report = QuestionReportCache.getInstance().getReport(subject.getPaperId());
		if (report != null && questions != null && questions.size() > 0) {
			showProgress(false);
			adapter.setData(questions, true, report);
		}
		// Requested whether or not the cache had data, so the callback can replace what is shown.
		fetchPaper();
	}

	private void fetchPaper() {
		AnalysisApi api = new AnalysisApi();
		api.getPaper(subject.getPaperId()).a(new ListQuestionsCallback(this), bolts.i.b_3);
	}

	final void reloadQuestions() {
		analysisApi.getQuestions(exam.getExamId(), subject.getSubject()).a(new ListReportCallback(this), bolts.i.b_3);
	}

	private void showNoNetwork(boolean show) {
		findViewById(R.id.rl_no_network_list).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showProgress(boolean show) {
		findViewById(R.id.rl_progress_list).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rb_all:
			// Both buttons only flip the show-all flag. The same refresh(2) call follows either
			// choice.
			adapter.setShowAll(true);
			adapter.refresh(2);
			break;
		case R.id.rb_only:
			adapter.setShowAll(false);
			adapter.refresh(2);
			break;
		default:
			break;
		}
	}

}

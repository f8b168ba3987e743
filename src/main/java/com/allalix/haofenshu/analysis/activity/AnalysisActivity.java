/*
 * Lists the exams available for question analysis. onCreate sets up the title bar and the
 * RecyclerView. loadData then fills the adapter from AnalysisExamCache when it has entries, and
 * always requests exams through AnalysisApi with an ExamLoadCallback bound to this activity. The
 * exams field is shared with refreshAdapter, which hands it to the adapter. A result for request
 * code 110 or 111 either reloads the list or closes the screen.
 */
package com.allalix.haofenshu.analysis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.analysis.adapter.AnalysisExamAdapter;
import com.allalix.haofenshu.analysis.api.AnalysisApi;
import com.allalix.haofenshu.analysis.entity.AnalysisExam;
import com.allalix.haofenshu.data.cache.AnalysisExamCache;
import com.allalix.haofenshu.view.TitleView;

import java.util.List;

public class AnalysisActivity extends BaseActivity {

	private TitleView titleView;
	private RecyclerView recyclerView;
	private AnalysisExamAdapter adapter;

	/**
	 * Package-private, like refreshAdapter, so code in this package can replace the list and then
	 * push it to the adapter.
	 */
	List<AnalysisExam> exams;

	private final String tag = AnalysisActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		titleView = (TitleView) findViewById(R.id.title);
		titleView.addButton(R.drawable.nav_button_back1_bg, new ActivityBackListener(this));
		titleView.setStyle(1);
		titleView.setTitle(R.string.question_analysis);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.lv_content);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new AnalysisExamAdapter(this);
		recyclerView.setAdapter(adapter);
		adapter.setEmptyView(findViewById(R.id.rl_no_data_list));

		loadData();
	}

	// Shows cached exams first, then refreshes them from the server.
	private void loadData() {
		// Progress is shown before the cache check and hidden only when the cache holds at least
		// one exam. With a null or empty cache it stays visible while the request is made.
		showProgress(true);
		exams = AnalysisExamCache.getInstance().getExams();
		if (exams != null && exams.size() > 0) {
			showProgress(false);
			refreshAdapter();
		}
		// Runs even after a cache hit, so cached exams appear at once and the callback can replace
		// them.
		fetchExams();
	}



	private void fetchExams()
	{
		AnalysisApi api = new AnalysisApi();
		api.getExams().a(new ExamLoadCallback(this), bolts.i.b_3);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 110 and 111 are treated the same way. RESULT_OK reloads from cache and server; any
		// other result, including a cancel, finishes this screen.
		if (requestCode == 110 || requestCode == 111) {
			if (Activity.RESULT_OK == resultCode) {
				loadData();
			} else {
				finish();
			}
		}
	}

	private void showProgress(boolean show) {
		findViewById(R.id.rl_progress_list).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void showNoNetwork(boolean show) {
		findViewById(R.id.rl_no_network_list).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	final void refreshAdapter() {
		adapter.setData(exams);
	}

}

/*
 * Lists the user's exams and opens ScoreDetailActivity for the one tapped. loadExams first shows
 * any exams cached by ExamManager, then always asks ScoreRepository for a fresh list. The callback
 * swaps in the server list only on a successful result. examList is the shared state between these
 * steps, and refreshAdapter pushes it to the adapter. Progress and no-network panels are toggled
 * around the load. Results for request codes 110 or 111 either reload the list or close this
 * screen.
 */
package com.allalix.haofenshu.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.common.HttpResult;
import com.allalix.haofenshu.data.db.ExamManager;
import com.allalix.haofenshu.score.adapter.ExamListAdapter;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.score.repository.ScoreRepository;
import com.allalix.haofenshu.view.TitleView;

import java.util.ArrayList;

import bolts.Continuation;
import bolts.Task;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class ScoreListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private com.allalix.haofenshu.view.TitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.addImageButton(R.drawable.nav_button_back1_bg, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });
        // The help button opens ScoreHelpActivity.
        titleView.addImageButton(R.drawable.help_red_icon,new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Intent intent = new Intent(ScoreListActivity.this, ScoreHelpActivity.class);
                startActivity(intent);
                return null;
            }
        });
        titleView.setStyle(3);
        titleView.setTitle(R.string.query_score);

        initViews();
    }


    /**
     * Holds the list last shown: the cache first, then the server list once one arrives with
     * result code 1.
     */
    ArrayList<ExamInfo> examList;
    ExamListAdapter adapter;

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is assigned here, so it must exist before setOnItemClickListener,
        // setEmptyView and refreshAdapter use it.
        recyclerView.setAdapter(adapter = new ExamListAdapter(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener(new Function2<ExamInfo, Integer, Unit>() {
            @Override
            public Unit invoke(ExamInfo examInfo, Integer position) {
                Intent intent = new Intent(ScoreListActivity.this, ScoreDetailActivity.class);
                // The key must match what ScoreDetailActivity reads. That activity casts the extra
                // and uses it without a null check.
                intent.putExtra(ScoreDetailActivity.EXTRA_SCORE_KEY, examInfo);
                startActivity(intent);
                return null;
            }
        });
        adapter.setEmptyView(findViewById(R.id.rl_no_data_list));

        loadExams();

    }

    private void loadExams() {
        setProgressVisible(true);
        examList = (ArrayList<ExamInfo>) ExamManager.getInstance().getExams(true);
        // With a non-empty cache, the progress panel is hidden and the cached exams appear while
        // the server call runs. With no cache, the progress panel stays until the callback.
        if (examList != null && examList.size() > 0) {
            setProgressVisible(false);
            refreshAdapter();
        }
        // Runs even after a cache hit, so the list is always refreshed from the server.
        fetchExamsFromServer();

    }

    private void fetchExamsFromServer() {
        ScoreRepository examRepository = new ScoreRepository();
        examRepository.getExamList().a(new Continuation<HttpResult<ArrayList<ExamInfo>>, Object>() {
            @Override
            public Object then(Task<HttpResult<ArrayList<ExamInfo>>> task) throws Exception {
                HttpResult<ArrayList<ExamInfo>> result = task.getResult();
                // Failure with no cached exams: progress is hidden, the no-network panel is shown
                // and the method stops. Failure with cached exams falls through. The result is
                // then null, so examList stays the cached list and is shown again.
                if (task.isFaulted()) {
                    if (examList == null || examList.size() == 0) {
                        setProgressVisible(false);
                        setNoNetworkVisible(true);
                        return null;
                    }
                }
                if (task.isCompleted() && !task.isCancelled()) {
                    // Only a non-null result with code 1 replaces examList. Any other code keeps
                    // the current list.
                    if (result != null && result.getResultCode() == 1) {
                        examList = result.getData();
                    }
                }
                setProgressVisible(false);
                refreshAdapter();
                return null;
            }
        }, Task.b_3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. For request codes 110 or 111, OK reloads the list and any
        // other result closes this screen. Other request codes are ignored.
        if (requestCode == 110 || requestCode == 111) {
            if (-1 == resultCode) {
                loadExams();
            } else {
                finish();
            }
        }
    }

    /**
     * Passes examList as it is, which may be null if neither the cache nor the server produced a
     * list.
     */
    final void refreshAdapter() {
        adapter.setExams(examList);
    }

    private void setNoNetworkVisible(boolean isVisible) {
        findViewById(R.id.rl_no_network_list).setVisibility(
                isVisible ? View.VISIBLE : View.GONE);
    }

    private void setProgressVisible(boolean isVisible) {
        findViewById(R.id.rl_progress_list).setVisibility(
                isVisible ? View.VISIBLE : View.GONE);
    }

}

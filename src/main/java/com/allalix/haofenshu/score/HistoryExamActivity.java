/*
 * Shows past exam trends in a list: cached trends are shown first, then replaced by trends fetched
 * from ScoreApi. The fetch starts from inside the cache stream, so it follows the cache emission.
 * Only a successful result, code 0, reaches the adapter and posts a ScoreRefreshEvent.
 */
package com.allalix.haofenshu.score;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class HistoryExamActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ScoreApi repository;
    private TrendAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("ks_lcks_self_in");
        setContentView(R.layout.activity_history_exam);
        setTitle(R.id.title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_score);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        adapter = new TrendAdapter(this);
        recyclerView.setAdapter(adapter);
        repository = new ScoreApi();
        loadTrends();
    }

    /**
     * A null result or one with a non-zero code is filtered out silently, so the cached rows stay
     * on screen.
     */
    public void loadTrends() {
        // show the cached trends first, then replace them with the fetched ones
        repository.getCachedTrends().compose(ObservableTransformers.applySchedulers())
                .flatMap(trends -> updateAdapterAndFetch(trends))
                .filter(result -> result != null && result.getCode() == 0)
                .map(result -> result.getData())
                .subscribe(new HttpObserver<List<Trend>>() {
                    // Posts ScoreRefreshEvent(false) before replacing the cached rows with the
                    // fetched list.
                    @Override
                    public void onSuccess(List<Trend> trends) {
                        EventBus.getDefault().post(new ScoreRefreshEvent(false));
                        adapter.setData(trends);
                    }

                });
    }


    /**
     * Sets the cached data as a side effect inside flatMap, then returns the network request; each
     * cache emission starts one fetch.
     */
    private Observable<YxHttpResult<List<Trend>>> updateAdapterAndFetch(List<Trend> trends) {
        adapter.setData(trends);
        return repository.fetchTrends().compose(ObservableTransformers.applySchedulers());
    }
}

/*
 * Lists the user's practice records in a RecyclerView, first from cache and then from the network.
 * onCreate builds the list with initViews, which also shows the progress view, then chains
 * getCachedRecords(-1) into onRecordsLoaded through flatMap. onRecordsLoaded hides the progress,
 * shows the cached list if there is one and returns fetchRecords(-1), whose result replaces
 * recordList in onSuccess. recordList is the state both steps write before handing it to the
 * adapter.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.mine.adapter.PractiseRecordAdapter;
import com.allalix.haofenshu.mine.repository.PractiseRecordRepository;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.decoration.HeaderItemDecoration;
import com.allalix.yxrequest.raise.RaiseService;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class PractiseRecordActivity extends BaseActivity {

    private TitleView titleView;
    private static final String TAG = PractiseRecordActivity.class.getSimpleName();

    /**
     * Starts empty and is replaced, not appended to, by each load.
     */
    private List<PractiseRecord> recordList = new ArrayList<>();
    private RecyclerView recyclerView;
    private PractiseRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_history);
        trackEvent("wd_lxjl_self_in");
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, this::onBackClicked);
        titleView.setStyle(1);
        titleView.setTitle(R.string.mine_practise_history);
        initViews();

        final PractiseRecordRepository repository = new PractiseRecordRepository(new RaiseService());
        // The network step starts only after the cache step, since flatMap subscribes to the
        // observable that onRecordsLoaded returns for each cached emission.
        Subscription disposable = repository.getCachedRecords(-1)
                .flatMap(list -> onRecordsLoaded(repository, list))
                .subscribe(new HttpObserver<List<PractiseRecord>>() {
                    @Override
                    public void onSuccess(List<PractiseRecord> practiseRecords) {
                        // Fetched records replace recordList and are handed to the adapter.
                        recordList = practiseRecords;
                        refreshAdapter();
                        // This notification also reaches the observer registered in initViews,
                        // which invalidates the header decoration.
                        adapter.notifyDataSetChanged();
                    }
                });
        addSubscription(disposable);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private Observable<List<PractiseRecord>> onRecordsLoaded(final PractiseRecordRepository repository,
                                                             List<PractiseRecord> list) {
        // The progress is hidden even when the cached list is null; in that case the adapter keeps
        // its current data.
        setProgressVisible(false);
        if (list != null) {
            recordList = list;
            refreshAdapter();
        }
        // The returned observable is what the subscriber in onCreate receives.
        return repository.fetchRecords(-1);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        adapter = new PractiseRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        final HeaderItemDecoration decoration = new HeaderItemDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each full data change calls invalidateHeaders on the decoration, so headers are worked
        // out again for the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });

        View emptyView = findViewById(R.id.rl_nodata);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_no_data);
        textView.setText("没有练习记录");
        // The adapter is given the empty view carrying the no-records text.
        adapter.setEmptyView(emptyView);
        // Shown from setup until onRecordsLoaded hides it.
        setProgressVisible(true);
    }

    private void refreshAdapter() {
        adapter.setData(recordList);
    }


    private void setNoNetworkVisible(boolean visible) {
        findViewById(R.id.rl_no_network_errorlist).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setProgressVisible(boolean visible) {
        findViewById(R.id.rl_progress_errorlist).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

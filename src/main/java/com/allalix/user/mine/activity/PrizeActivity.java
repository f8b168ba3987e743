/*
 * Lists prizes in a RecyclerView and opens a prize's page when its row is tapped. onCreate sets up
 * the list with initViews, shows progress and asks a PrizePresenter to load. The presenter reports
 * back through showPrizes, which swaps in the new list and dismisses the progress. The click
 * handler reads the prizes field by position, so it relies on that field matching the list last
 * given to the adapter.
 */
package com.allalix.user.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter.OnItemClickListener;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;
import com.allalix.user.mine.adapter.PrizeAdapter;
import com.allalix.user.mine.presenter.PrizeContract;
import com.allalix.user.mine.presenter.PrizePresenter;
import com.allalix.yxrequest.activities.entity.Prize;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this ARouter path, so other screens open it by path.
 */
@Route(path = "/user/activity/PrizeActivity")
public class PrizeActivity extends BaseActivity implements OnItemClickListener,
        PrizeContract.PrizeView {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private PrizeAdapter prizeAdapter;
    private List<Prize> prizes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize);
        setEventId("wd_yjhd_self_in");
        ((YxTitleBar) findViewById(R.id.title)).setOnLeftButtonClickListener(v -> finish());
        initViews();
        showProgress();
        // The presenter is not kept in a field; this activity is passed in to receive showPrizes.
        new PrizePresenter(this).loadPrizes();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_prize_activity_list);
        emptyView = (TextView) findViewById(R.id.empty);

        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        prizeAdapter = new PrizeAdapter(this, prizes);

        recyclerView.setAdapter(prizeAdapter);
        prizeAdapter.setEmptyView(emptyView);
        prizeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The old version marked the activity read here; no current screen shows read marks.
        HfsApp.getInstance().getIntentHelp().openPrizePage(this, prizes.get(position));
    }

    @Override
    public void showPrizes(List<Prize> prizes) {
        // The field is updated together with the adapter so later clicks index the new list.
        this.prizes = prizes;
        prizeAdapter.setData(this.prizes);
        dismissProgress();
    }
}

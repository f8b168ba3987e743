package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.listener.OnItemClickListener;
import com.allalix.haofenshu.mine.adapter.PrizeAdapter;
import com.allalix.haofenshu.mine.contract.PrizeContract;
import com.allalix.haofenshu.mine.presenter.PrizePresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.yxrequest.activities.entity.Prize;

import java.util.ArrayList;
import java.util.List;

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
        trackEvent("wd_yjhd_self_in");
        setTitle(R.id.title);
        initViews();
        showProgress();
        // The presenter reports back through showPrizes, which is the only place the progress is
        // hidden.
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
        // The activity is marked read before it opens, so the mark is kept even if opening leaves
        // this screen.
        AppConfig.setActivityRead(
                prizes.get(position).getActivityId()
        );
        ScoreFormatter.openPrize(this, prizes.get(position));
    }

    @Override
    public void showPrizes(List<Prize> prizes) {
        // The field is replaced so that click positions in onItemClick index the same list the
        // adapter shows.
        this.prizes = prizes;
        prizeAdapter.setData(this.prizes);
        hideProgress();
    }
}

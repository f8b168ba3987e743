package com.allalix.live.gensee.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.LiveCardRecordAdapter;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.payments.entity.LiveCardRecords;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import java.util.List;

/**
 * A live-course debit card: what is left on it, until when, and the courses bought with it. The card
 * comes as the "liveCourseDebitCard" extra (from the mine page); opened from the gifted-card popup
 * it is the first card that still has balance.
 */
@Route(path = "/live/LiveCardRecordActivity")
public class LiveCardDetailActivity extends BaseActivity {

    public static final String EXTRA_DEBIT_CARD = "liveCourseDebitCard";

    private LiveCardRecordAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_card_detail);
        YxTitleBar1a titleBar = findViewById(R.id.title);
        titleBar.setTitle("直播课卡");
        titleBar.getLeftView().setOnClickListener(v -> finish());

        LiveCourseDebitCard card = (LiveCourseDebitCard) getIntent().getSerializableExtra(EXTRA_DEBIT_CARD);
        if (card == null) {
            card = LivePref.getAvailableDebitCard();
        }
        TextView balanceTv = findViewById(R.id.tv_card_balance);
        TextView endTimeTv = findViewById(R.id.tv_card_end_time);
        if (card != null) {
            balanceTv.setText("余额：¥" + CommonUtils.formatDecimal(card.getRemainValue(), 2));
            endTimeTv.setText("有效期至：" + DateUtils.format(card.getEndTime(), "yyyy-MM-dd"));
        } else {
            balanceTv.setText("余额：¥0");
            endTimeTv.setVisibility(View.GONE);
        }

        emptyView = findViewById(R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveCardRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        showProgress();
        addDisposable(new LiveTask().getLiveCardRecords()
                .doFinally(this::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<LiveCardRecords>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<LiveCardRecords>> result) {
                        List<LiveCardRecords> records = result.isSuccess() ? result.getData() : null;
                        if (records != null) {
                            adapter.setData(records);
                        }
                        emptyView.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }));
    }
}

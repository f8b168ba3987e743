/*
 * Shows one debit card's balance, expiry date and consuming records. The card comes from the
 * intent extra or, if that is absent, from LivePref. With a card, the header shows its values and
 * LiveCardRecordPresenter is asked for its records, which it hands back through
 * onGetLiveCardRecords. With no card at all, the header reads ¥0, the expiry line is hidden and
 * the empty view shows at once, with no request made.
 */
package com.allalix.live.gensee.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.presenter.LiveCardRecordPresenter;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.LiveCardRecordAdapter;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.payments.entity.LiveCardRecords;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import java.util.List;

/**
 * A live-course debit card: what is left on it, until when, and the courses bought with it. The card
 * comes as the "liveCourseDebitCard" extra (from the mine page); opened from the gifted-card popup
 * it is the first card that still has balance. Its consuming records come from LiveCardRecordPresenter.
 */
@Route(path = "/live/LiveCardRecordActivity")
public class LiveCardDetailActivity extends BaseActivity implements PaymentContract.LiveCardRecordView {

    /**
     * This key is read back with getSerializableExtra, so callers must put a Serializable card
     * under it.
     */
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

        // The extra must hold a LiveCourseDebitCard or the cast fails; a missing extra gives null.
        LiveCourseDebitCard card = (LiveCourseDebitCard) getIntent().getSerializableExtra(EXTRA_DEBIT_CARD);
        if (card == null) {
            // This fallback may still find no card, which the null checks below handle.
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
        // The adapter is set before the request so that the callback always has one to fill.
        adapter = new LiveCardRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        if (card != null) {
            new LiveCardRecordPresenter(this).getLiveCardRecords(card.getId());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetLiveCardRecords(List<LiveCardRecords> liveCardRecordsList) {
        // A null list leaves whatever the adapter already held, but the empty view still shows.
        if (liveCardRecordsList != null) {
            adapter.setData(liveCardRecordsList);
        }
        // Visible for a null or empty list, hidden otherwise.
        emptyView.setVisibility(liveCardRecordsList == null || liveCardRecordsList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

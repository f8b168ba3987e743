/*
 * Shows credit exchange records. onCreate binds the RecyclerView through ButterKnife, attaches a
 * linear ExchangeRecordAdapter and asks a CreditExchanceRecordPresenter to load the records. The
 * result returns through onGetExchangeRecordList, which keeps only two record types and hands them
 * to the adapter.
 */
package com.allalix.hfs.credit.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.constants.PointExchangeType;
import com.allalix.hfs.credit.mall.adapter.ExchangeRecordAdapter;
import com.allalix.hfs.credit.mall.presenter.CreditExchanceRecordPresenter;
import com.allalix.hfs.credit.mall.presenter.CreditMallContract;
import com.allalix.yxrequest.creditmall.entity.ExchangeRecord;

import java.util.ArrayList;
import java.util.List;

public class CreditExchangeRecordActivity extends BaseActivity implements CreditMallContract.CreditExchanceRecordView {


    @BindView(R.id.recordListRv)
    RecyclerView mRecordListRv;

    ExchangeRecordAdapter recordAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_exchange_record);
        setEventId("sc_home_dhjl_click");
        // Binding must come after setContentView and before mRecordListRv is used on the next
        // lines.
        ButterKnife.bind(this);
        recordAdapter = new ExchangeRecordAdapter(this);
        mRecordListRv.setLayoutManager(new LinearLayoutManager(this));
        mRecordListRv.setAdapter(recordAdapter);
        new CreditExchanceRecordPresenter(this).loadExchangeRecords();
    }



    @Override
    public void onGetExchangeRecordList(List<ExchangeRecord> exchangeRecordList) {
        List<ExchangeRecord> realRecords = new ArrayList<>();
        // Records of any other PointExchangeType are dropped, so a list with none of the two types
        // leaves the adapter empty. The incoming list must not be null.
        for(ExchangeRecord record : exchangeRecordList){
            if(record.getType() == PointExchangeType.CREDIT_EXCHANGE.getValue()
                || record.getType() == PointExchangeType.CREDIT_LUCKYDRAW.getValue()){
                realRecords.add(record);
            }
        }
        recordAdapter.setData(realRecords);
    }

}

package com.allalix.hfs.credit.give.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.give.entity.GiftBean;
import com.allalix.hfs.credit.give.view.adapter.GiftListAdapter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gifts a student can give a classmate (opened by the credit mall's gift button and by the
 * credit task jump GIFT). Each row's button opens GiveSelectStudentActivity with the good's code
 * and name. No request in the tree names a gift list, so the rows are the goods of the mall's
 * tickets catalog (CreditMallService.getSoldGoodTickets), which the give screens also price from.
 */
public class GiftListActivity extends BaseActivity {

    private GiftListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        RecyclerView listRv = findViewById(R.id.giftListRv);
        adapter = new GiftListAdapter(this);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(adapter);
        addDisposable(ServiceCreator.create(CreditMallService.class).getSoldGoodTickets()
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>>() {
                    @Override
                    public void onResult(YxHttpResult<Map<VirtualGoodCode, CreditTickets>> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            List<GiftBean> gifts = new ArrayList<>();
                            for (Map.Entry<VirtualGoodCode, CreditTickets> entry : result.getData().entrySet()) {
                                gifts.add(new GiftBean(entry.getKey(), entry.getValue()));
                            }
                            adapter.setData(gifts);
                        }
                    }
                }));
    }
}

/*
 * Reads the function code and request body from the intent, builds the presenter and starts three
 * loads at once: the function's ticket, the balances and the day's free chances. Presenter answers
 * arrive through the View callbacks, which fill the text views and keep the loaded ticket for the
 * buy buttons. A purchase reloads the ticket and balances, while a used ticket hands the server's
 * answer back to the caller and closes.
 */
package com.allalix.user.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.user.R;
import com.allalix.user.exchange.consume.ConsumeFragment;
import com.allalix.user.exchange.presenter.CreditConsumeContract;
import com.allalix.user.exchange.presenter.CreditConsumePresenter;
import com.allalix.yxrequest.config.entity.FreeChance;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import java.io.Serializable;

/**
 * Unlocks a paid function (ConsumeFragment opens it for the exam and practice screens, extras
 * "goodCode" and "exchangeBody"): shows the function's ticket and the balances; a ticket held is
 * used on the request body, one can be bought with credits or study coins. A used ticket ends the
 * screen with RESULT_OK and the server's answer (ConsumeFragment.EXTRA_RESULT); leaving it any
 * other way hands the caller a failed result.
 */
@Route(path = "/user/CreditConsumeActivity")
public class CreditConsumeActivity extends BaseActivity implements CreditConsumeContract.View {

    private CreditConsumeContract.Presenter presenter;
    private VirtualGoodCode goodCode;
    private Serializable exchangeBody;
    /**
     * Null until onGetGoodTicket runs; both buy buttons read it.
     */
    private CreditTickets ticket;
    private TextView nameTv;
    private TextView owningTv;
    private TextView balanceTv;
    private TextView buyCreditTv;
    private TextView buyCoinTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_consume);
        // goodCode is read before the title is set from its name, so it must be in the intent.
        goodCode = (VirtualGoodCode) getIntent().getSerializableExtra("goodCode");
        exchangeBody = getIntent().getSerializableExtra("exchangeBody");
        YxTitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitle(goodCode.getName());
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, v -> finish());
        nameTv = findViewById(R.id.tv_ticket_name);
        owningTv = findViewById(R.id.tv_ticket_owning);
        balanceTv = findViewById(R.id.tv_balance);
        buyCreditTv = findViewById(R.id.btn_buy_credit);
        buyCoinTv = findViewById(R.id.btn_buy_coin);
        // Using does not wait for the ticket: the code and the body from the intent go straight to
        // the presenter.
        findViewById(R.id.btn_use_ticket).setOnClickListener(v -> presenter.useCard(goodCode, exchangeBody));
        buyCreditTv.setOnClickListener(v -> {
            // Taps before the ticket has loaded do nothing, since the purchase is made on the
            // loaded ticket.
            if (ticket != null) {
                presenter.buyWithCredit(ticket);
            }
        });
        buyCoinTv.setOnClickListener(v -> {
            if (ticket != null) {
                presenter.buyWithStudyCoin(ticket);
            }
        });
        // The presenter is set after the listeners, which only read it when tapped, once onCreate
        // has returned.
        presenter = new CreditConsumePresenter(this);
        // One progress indicator covers all three loads below.
        showProgress();
        presenter.loadGoodTicket(goodCode);
        presenter.loadCurrencyInfo();
        presenter.loadFreeChance(goodCode);
    }

    @Override
    public void onGetCurrencyInfo(int point, float article) {
        // Credits go in as an int and study coins as a float, in that order, into consume_balance.
        balanceTv.setText(getString(R.string.consume_balance, point, article));
    }

    @Override
    public void onGetGoodTicket(CreditTickets ticket) {
        this.ticket = ticket;
        nameTv.setText(ticket.getName());
        owningTv.setText(getString(R.string.consume_owning, ticket.getOwningCount()));
        buyCreditTv.setText(getString(R.string.consume_buy_credit, ticket.getPointCost()));
        buyCoinTv.setText(getString(R.string.consume_buy_coin, ticket.getStudyCoinCostFloat()));
    }

    @Override
    public void showXuebiNotEnough() {
        DialogUtil.show(this, getString(R.string.consume_coin_not_enough));
    }

    @Override
    public void showCreditNotEnough() {
        DialogUtil.show(this, getString(R.string.consume_credit_not_enough));
    }

    @Override
    public void buyCardSuccess() {
        // Reloading the ticket and balances refreshes the owned count and the spent balance on
        // screen.
        toast(R.string.consume_bought);
        presenter.loadGoodTicket(goodCode);
        presenter.loadCurrencyInfo();
    }

    @Override
    public void onUseCardSuccess(YxHttpResult result) {
        // The whole server answer rides back under ConsumeFragment.EXTRA_RESULT for the caller to
        // read.
        setResult(RESULT_OK, new Intent().putExtra(ConsumeFragment.EXTRA_RESULT, result));
        finish();
    }

    @Override
    public void onGetFreeChance(FreeChance result) {
        // FreeChance holds no fields in the tree: there is nothing to show.
    }
}

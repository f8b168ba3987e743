/*
 * Declares the contract for screens that buy virtual goods with points or study coin and spend
 * tickets on them. The presenter loads ticket, balance and free-chance data and runs purchases;
 * the view receives results, insufficient-balance prompts and success callbacks.
 */
package com.allalix.user.exchange.presenter;

import android.support.annotation.Nullable;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.config.entity.FreeChance;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import java.io.Serializable;

public interface CreditConsumeContract {

    interface Presenter {

        void loadGoodTicket(VirtualGoodCode goodCode);

        void buyWithCredit(CreditTickets suitableTicket);

        void buyWithStudyCoin(CreditTickets suitableTicket);

        void loadCurrencyInfo();

        boolean isCardSupported(VirtualGoodCode goodCode);

        void useCard(VirtualGoodCode goodCode, Serializable serializable);

        void loadFreeChance(VirtualGoodCode code);
    }

    interface View extends BaseView {

        /**
         * CreditConsumePresenter passes the point balance as point and the study-coin balance as
         * article.
         */
        void onGetCurrencyInfo(int point, float article);

        void onGetGoodTicket(CreditTickets ticket);

        void showXuebiNotEnough();

        void showCreditNotEnough();

        void buyCardSuccess();

        void onUseCardSuccess(YxHttpResult result);

        /**
         * Receives the response data without a success check, so it may be null.
         */
        void onGetFreeChance(@Nullable FreeChance result);
    }
}

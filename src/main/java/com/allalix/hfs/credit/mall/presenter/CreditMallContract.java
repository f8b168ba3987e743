/*
 * Pairs each credit-mall screen's view interface with the presenter interface that drives it.
 * Every view extends BaseView, whose addDisposable the presenters use to register their
 * subscriptions. Presenter implementations receive their view in the constructor and call back
 * into it only from response handlers.
 */
package com.allalix.hfs.credit.mall.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.creditmall.entity.ExchangeRecord;
import com.allalix.yxrequest.creditmall.entity.LuckyDraw;
import com.allalix.yxrequest.creditmall.entity.LuckyDrawResult;
import com.allalix.yxrequest.creditmall.entity.SoldGood;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;
import com.allalix.yxrequest.creditmall.request.ExchangeReq;

import java.util.List;

public interface CreditMallContract {

    interface CreditMallHomeView extends BaseView {
        void onGetCurrencyInfo(int exchangePoint, float studyCoin,int studyPoints);
    }


    interface CreditMallHomePresenter {

        void loadHome();

    }

    interface GoodListView extends BaseView {

        void onGetRecommonedGoodList(List<SoldGood> goodList);

        /**
         * GoodListPresenter passes isFirstPage as true exactly when the request offset was 0.
         */
        void onGetGoodList(boolean isFirstPage, List<SoldGood> goodList);

    }


    interface GoodListPresenter {

        void loadRecommendedGoodList(int count);

        void loadGoodList(int offset, int limit, int type);

    }

    interface TreasureView extends BaseView {

        void onGetLuckyDraw(LuckyDraw luckyDraw);

        void onPostLuckDraw(List<LuckyDrawResult> arrayList);

        /**
         * Called for any non-zero result code from a draw.
         */
        void onPostLuckDrawFaiure();

    }

    interface TreasurePresenter {

        void loadLuckyDraw();

        void drawLucky(String luckyDrawId);
    }

    interface CreditExchanceRecordView extends BaseView {

        /**
         * Not called when the server answers with code 1 or -1; an empty page or an error page is
         * shown instead.
         */
        void onGetExchangeRecordList(List<ExchangeRecord> recordList);

    }


    interface CreditExchanceRecordPresenter {

        void loadExchangeRecords();
    }

    interface GoodDetailView extends BaseView {

        void onGetGoodDetail(SoldGoodDetail detail);

    }

    interface GoodDetailPresenter {

        void loadGoodDetail(String id);

    }

    interface OrderDetailView extends BaseView {

        void onGetAddressSucc(Address address);

        void exchangeSuccess();

        /**
         * Filled from CreditCurrencyInfo with the point value, the study-coin float and the study
         * points, in that order.
         */
        void onGetCurrencyInfo(int exchangePoint, float studyCoin,int studyPoints);

        /**
         * Called for any non-zero result code of an exchange request, and no detail is passed.
         */
        void exchangeFail();
    }

    interface OrderDetailPresenter {

        void loadAddress();

        void loadCurrencyInfo();

        void exchange(ExchangeReq req);
    }

}

/*
 * Pairs a view that receives a raise-book overview, or the failed HTTP result, with a presenter
 * that loads that overview by page size and offset.
 */
package com.allalix.hfs.knowledge.raisebook.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

public interface RaiseBookContract {

    interface RaiseBookView extends BaseView {
        void onGetRaiseBookOverView(RaiseBookOverView overView);

        void onGetRaiseBookOverViewError(YxHttpResult result);
    }

    interface RaiseBookBasePresenter {
        void loadRaiseBookOverView(int size, int offset);
    }
}

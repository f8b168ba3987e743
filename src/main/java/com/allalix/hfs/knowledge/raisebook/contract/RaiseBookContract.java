package com.allalix.hfs.knowledge.raisebook.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

/**
 * Contract pairing the raise-book overview view with its presenter.
 */
public interface RaiseBookContract {

    interface RaiseBookView extends BaseView {
        void showResult(YxHttpResult result);

        void showOverView(RaiseBookOverView overView);
    }

    interface RaiseBookBasePresenter {
        void loadOverView(int paperType, int paperId);
    }
}

/*
 * Sends one error report as an ErrorMessage; the view has a single callback that takes a
 * YxHttpResult and no separate error method.
 */
package com.allalix.hfs.knowledge.examquestion.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ErrorMessage;

/**
 * Contract between the screen and its presenter.
 */
public interface CheckErrorContract {

    interface CheckErrorView extends BaseView {
        void onCheckError(YxHttpResult data);
    }

    interface CheckErrorBasePresenter {
        void checkError(ErrorMessage errorMessage);
    }
}

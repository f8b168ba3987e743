/*
 * Declares the contract for a PK detail screen: the presenter loads details for a PK id or joins
 * that PK, and the view receives each result.
 */
package com.allalix.hfs.raise.timeline.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkList;

public interface PkDetailContract {

    interface View extends BaseView {

        void getPkDetailSucc(YxHttpResult<PkList.DetailsBean> result);

        void onStartPkSucc(YxHttpResult<JoinPk> result);
    }


    interface Presenter {

        void getPkDetail(String pkId);

        void startPk(String pkId);
    }
}

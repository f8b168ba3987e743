/*
 * Defines a presenter that requests a new PK for a subject and knowledge point, and a view that
 * receives the whole HTTP result wrapping the generated PK.
 */
package com.allalix.hfs.raise.timeline.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.raise.entity.pk.GeneratePk;

/**
 * Contract between the screen and its presenter.
 */
public interface PracticePkOtherContract {

    interface Presenter {
        void generatePk(int subject, long knowledge);
    }

    interface View extends BaseView {
        void getPkIdSucc(YxHttpResult<GeneratePk> result);
    }
}

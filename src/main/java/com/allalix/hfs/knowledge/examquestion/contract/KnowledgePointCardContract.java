/*
 * Loads the content of one knowledge point for its card; the id is a String here, while the
 * question list takes a long knowledge id.
 */
package com.allalix.hfs.knowledge.examquestion.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

/**
 * Contract between the screen and its presenter.
 */
public interface KnowledgePointCardContract {

    interface KnowledgePointCardView extends BaseView {
        void onGetKnowledgePointDetail(KnowledgeContent data);

        void onGetKnowledgePointDetailError(YxHttpResult data);
    }

    interface KnowledgePointCardBasePresenter {
        void loadKnowledgePointDetail(String knowledgePointId);
    }
}

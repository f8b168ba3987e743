/*
 * Defines both sides of the PK list screen: the presenter loads one page of PKs for a subject,
 * knowledge point and type, and the view receives the list, an empty result, or a call to stop
 * refreshing.
 */
package com.allalix.hfs.raise.timeline.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.pk.PkList;

/**
 * Contract between the screen and its presenter.
 */
public interface PracticePkDetailContract {

    interface DetailView extends BaseView {
        void getListSucc(PkList pkList);

        void getSuccNoData();

        void stopRefresh();
    }

    interface Prasenter {
        void loadPkList(int subjectId, long knowledgeId, int page,int type);
    }
}

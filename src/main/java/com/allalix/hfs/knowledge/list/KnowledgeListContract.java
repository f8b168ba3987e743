/*
 * Loads the weak knowledge points with no arguments; the view gets either the list or a
 * showNoNetwork call with no error details.
 */
package com.allalix.hfs.knowledge.list;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import java.util.List;

/**
 * Contract between the screen and its presenter.
 */
public interface KnowledgeListContract {

    interface Presenter {
        void loadKnowledgeList();
    }

    interface View extends BaseView {
        void setDatas(List<WeakKnowledgePointInfo> data);

        void showNoNetwork();
    }
}

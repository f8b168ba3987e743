/*
 * Pairs a presenter, which is attached to a view, started and asked for the weak-point list, with
 * a BaseView that receives that list or a message.
 */
package com.allalix.hfs.raise.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;
import com.allalix.hfs.raise.contract.WeakKnowledgeListContract;

/**
 * Contract between the screen and its presenter.
 */
public interface WeakKnowledgeListContract {

    interface Presenter {
        void start();

        void requestWeakKnowledgeList();

        void attachView(WeakKnowledgeListContract.View v);
    }

    interface View extends BaseView {
        void showWeakKnowledgeList(List<WeakKnowledgePointInfo.KnowledgePoint> knowledges);

        void showMessage(String message);
    }
}

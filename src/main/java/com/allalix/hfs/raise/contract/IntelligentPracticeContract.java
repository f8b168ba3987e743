/*
 * Declares the view and presenter interfaces for the intelligent-practice screen. A shared View
 * and a generic Presenter are narrowed into parent and student pairs, and each presenter is typed
 * by the view variant it receives through attachView; the student pair adds extra members of its
 * own.
 */
package com.allalix.hfs.raise.contract;

import android.content.Context;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

public interface IntelligentPracticeContract {


    interface View extends BaseView{

        void showMessage(String message);

        void showKnowledgeInfo(List<WeakKnowledgePointInfo> weakPoints);

        void showNoData();

        void showOverView(IntelligentSubjectOverView indexAiSubjects);
    }


    interface ParentView extends View{

    }

    /**
     * Only the student screen offers the study-coin tip and icon.
     */
    interface StudentView extends View{

        void showTipDialog();

        void showXueBiIcon(boolean show);
    }

    /**
     * T ties each presenter to the view variant it may attach, so a ParentPresenter accepts only a
     * ParentView and a StudentPresenter only a StudentView.
     */
    interface Presenter<T extends View> {

        void loadKnowledgeInfo(Context context);
        void loadData(Context context);

        void attachView(T view);
    }

    interface ParentPresenter extends Presenter<ParentView>{
    }

    interface StudentPresenter extends Presenter<StudentView>{

        void showTipIfNeeded(Context context);
    }


}

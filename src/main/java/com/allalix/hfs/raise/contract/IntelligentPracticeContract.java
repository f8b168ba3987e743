package com.allalix.hfs.raise.contract;

import android.content.Context;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.List;

/**
 * Pairs each practice screen's view with its presenter. Parent and student screens share the base
 * View callbacks, and ParentView adds nothing of its own.
 */
public interface IntelligentPracticeContract {


    interface View extends BaseView{

        void showMessage(String message);

        void showWeakPoints(List<WeakKnowledgePointInfo> weakPoints);

        void showNoData();

        void showOverview(IntelligentSubjectOverView indexAiSubjects);
    }


    interface ParentView extends View{

    }

    /**
     * Only the student screen shows and hides a loading state.
     */
    interface StudentView extends View{

        void showLoading(boolean refresh);

        void hideLoading();
    }

    /**
     * T ties a presenter to the view type it drives, so attachView accepts only the matching view.
     */
    interface Presenter<T extends View> {

        void init(Context context);
        void loadData(Context context);

        void attachView(T view);
    }

    interface ParentPresenter extends Presenter<ParentView>{
    }

    interface StudentPresenter extends Presenter<StudentView>{

        void loadStudentData(Context context);
    }


}

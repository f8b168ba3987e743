package com.allalix.hfs.raise.presenter;

import android.content.Context;

import com.allalix.hfs.raise.contract.IntelligentPracticeContract;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;

/**
 * Smart practice seen by a parent: the same overview and weak points as the student, without
 * the study-coin reward, which only the student takes.
 */
public class IntelligentPracticeParentPresenter
        extends IntelligentPracticeBasePresenter<IntelligentPracticeContract.ParentView>
        implements IntelligentPracticeContract.ParentPresenter {

    public IntelligentPracticeParentPresenter(RaiseTask task) {
        super(task);
    }

    @Override
    protected void onOverViewLoaded(Context context, IntelligentSubjectOverView data) {
        // The reward tip and the coin icon belong to the student screen.
    }
}

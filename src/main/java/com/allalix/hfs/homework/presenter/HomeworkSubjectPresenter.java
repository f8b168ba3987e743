/*
 * Loads the list of homework subjects for the current grade and hands it to the view. loadSubjects
 * shows progress and requests subjects from HomeworkMasterTask with the grade from getGrade. It
 * reports to setSubject on code 0 and to getSubjectError otherwise, and doFinally dismisses the
 * progress whatever the outcome.
 */
package com.allalix.hfs.homework.presenter;

import android.text.TextUtils;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.homework.contract.HomeworkSubjectContract;
import com.allalix.hfs.homework.task.HomeworkMasterTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkSubject;

import java.util.List;

public class HomeworkSubjectPresenter implements HomeworkSubjectContract.HomeworkSubjectBasePresenter {

    private HomeworkSubjectContract.HomeworkSubjectView view;
    private HomeworkMasterTask task;

    public HomeworkSubjectPresenter(HomeworkSubjectContract.HomeworkSubjectView view) {
        this.view = view;
        this.task = new HomeworkMasterTask();
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case yields the fixed default grade
     * string.
     */
    private String getGrade(){
        String grade = KnowledgePref.getGrade();
        if(TextUtils.isEmpty(grade)){
            grade="初一";
        }
        return grade;
    }

    @Override
    public void loadSubjects() {
        // Calls made while the view is null are ignored silently: no progress is shown and no
        // request is sent.
        if(view!=null){
            view.showProgress();
            view.addDisposable(task.getSubjects(getGrade())
                    .doFinally(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<List<HomeworkSubject>>>() {

                        @Override
                        public void onResult(YxHttpResult<List<HomeworkSubject>> listYxHttpResult) {
                            if(listYxHttpResult!=null){
                                if(listYxHttpResult.getCode()==0){
                                    view.setSubject(listYxHttpResult.getData());
                                }else{
                                    view.getSubjectError(listYxHttpResult);
                                }
                            }else{
                                // A null result is replaced by one with code -1 so getSubjectError
                                // always has a code to read.
                                listYxHttpResult = new YxHttpResult<>();
                                listYxHttpResult.setCode(-1);
                                view.getSubjectError(listYxHttpResult);
                            }
                        }
                    })
            );
        }
    }
}

/*
 * Loads the detail of one book for the current grade and passes it to the view, with a progress
 * indicator shown for the duration. getGrade reads the stored grade from KnowledgePref, and
 * loadBookDetail sends that grade with the book id through HomeworkMasterTask. The result goes to
 * setHomeworkBookDetail on code 0 and to getHomeworkDetailError otherwise.
 */
package com.allalix.hfs.homework.presenter;

import android.text.TextUtils;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.homework.contract.HomeworkBookDetailContract;
import com.allalix.hfs.homework.task.HomeworkMasterTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkBookDetail;

public class HomeworkBookDetailPresenter implements HomeworkBookDetailContract.HomeworkBookDetailBasePresenter {


    private HomeworkBookDetailContract.HomeworkBookDetailView view;
    private HomeworkMasterTask task;

    public HomeworkBookDetailPresenter(HomeworkBookDetailContract.HomeworkBookDetailView view) {
        this.view = view;
        this.task = new HomeworkMasterTask();
    }

    /**
     * Falls back to a fixed default grade string when the stored grade is null or empty, so the
     * request always carries a grade.
     */
    private String getGrade(){
        String grade = KnowledgePref.getGrade();
        if(TextUtils.isEmpty(grade)){
            grade="初一";
        }
        return grade;
    }

    @Override
    public void loadBookDetail(String bookManagerId) {
        if(view!=null){
            view.showProgress();
            // The progress is dismissed in doFinally, which RxJava runs on completion, error or
            // cancellation.
            view.addDisposable(task.getBookDetail(bookManagerId,getGrade())
                    .doFinally(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult<HomeworkBookDetail>>() {

                        @Override
                        public void onResult(YxHttpResult<HomeworkBookDetail> homeworkBookDetailYxHttpResult) {
                            if(homeworkBookDetailYxHttpResult!=null){
                                if(homeworkBookDetailYxHttpResult.getCode()==0){
                                    view.setHomeworkBookDetail(homeworkBookDetailYxHttpResult.getData());
                                }else{
                                    view.getHomeworkDetailError(homeworkBookDetailYxHttpResult);
                                }
                            }else{
                                // A null result becomes a new result with code -1, so the view's
                                // error handler never receives null.
                                homeworkBookDetailYxHttpResult = new YxHttpResult<>();
                                homeworkBookDetailYxHttpResult.setCode(-1);
                                view.getHomeworkDetailError(homeworkBookDetailYxHttpResult);
                            }
                        }
                    })
            );
        }
    }
}

/*
 * Presenter for the target-colleges screen that turns UniversityTask requests into view callbacks.
 * loadTargets runs the target list through YxResultChecker.checkResult(true) and then hands the
 * whole result to onCollegeTarget. loadExamList skips the checker and decides by the response code
 * itself. Every subscription goes through addDisposable, so the RxManager taken from the view
 * holds it.
 */
package com.allalix.university.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.university.contract.UniversityContract;
import com.allalix.university.task.UniversityTask;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.college.CollegeService;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.List;

public class TargetUniversityPresenter extends BasePresenter implements UniversityContract.TargetUniversityPresenter {

    private UniversityContract.TargetUniversityView view;
    private UniversityTask universityTask;

    public TargetUniversityPresenter(UniversityContract.TargetUniversityView view) {
        super(view.getRxManager());
        this.view = view;
        this.universityTask = new UniversityTask(
            ServiceCreator.create(CollegeService.class));
    }

    @Override
    public void loadTargets(String param) {
        // The param string is forwarded as-is to CollegeService.getTargets through the task.
        addDisposable(universityTask.getTargetColleges(param)
                .compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CollegeTargetInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CollegeTargetInfo>> listYxHttpResult) {
                        view.onCollegeTarget(listYxHttpResult);
                    }
                }));
    }

    @Override
    public void loadExamList() {
        // No result checker is composed here. A response code of 0 passes the data's list to
        // onGetExamList, and any other code passes null, so the view receives null whenever the
        // code is non-zero.
        addDisposable(universityTask.getHistoryExams(-1, -1)
                .subscribeWith(new YxSubscriber<YxHttpResult<HistoryExam>>() {
                    @Override
                    public void onResult(YxHttpResult<HistoryExam> historyExamYxHttpResult) {
                        if(historyExamYxHttpResult.getCode() == 0 ){
                            view.onGetExamList(historyExamYxHttpResult.getData().getList());
                        }else{
                            view.onGetExamList(null);
                        }

                    }
                }));
    }
}

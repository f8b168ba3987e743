/*
 * Presenter for the all-colleges screen. It builds a UniversityTask around a CollegeService from
 * ServiceCreator and starts requests through it. Each subscription is registered with
 * addDisposable, so the BasePresenter built from the view's RxManager can dispose it. loadAll runs
 * the college list through YxResultChecker and hands the result to the view along with the
 * caller's flag. follow sends an add-target request for one college id.
 */
package com.allalix.university.presenter;

import io.reactivex.FlowableTransformer;
import com.allalix.hfs.base.BasePresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.university.contract.UniversityContract;
import com.allalix.university.task.UniversityTask;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.college.CollegeService;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;

import java.util.List;

public class AllUniversityPresenter extends BasePresenter implements UniversityContract.AllUniversityPresenter {

    private UniversityContract.AllUniversityView view;
    private UniversityTask universityTask;

    public AllUniversityPresenter(UniversityContract.AllUniversityView view) {
        super(view.getRxManager());
        this.view = view;
        this.universityTask = new UniversityTask(ServiceCreator.create(CollegeService.class));
    }

    @Override
    public void follow(String collegeId) {
        // getCollegeDetail issues CollegeService.addTarget and yields a raw YxHttpResult stream.
        // checkResult's transformer is therefore cast through the raw FlowableTransformer type to
        // fit that stream.
        addDisposable(universityTask.getCollegeDetail(collegeId)
                .compose((FlowableTransformer<YxHttpResult, YxHttpResult>) (FlowableTransformer) YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult httpResult) {

                    }
                }));
    }

    @Override
    public void loadAll(String groupId, String provinceId, int groupType, final boolean flag) {
        addDisposable(universityTask.getAllColleges(groupId, provinceId, groupType)
                .compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<List<CollegeTargetInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<CollegeTargetInfo>> listYxHttpResult) {
                        view.onCollegeAll(listYxHttpResult,flag);
                    }
                }));
    }
}

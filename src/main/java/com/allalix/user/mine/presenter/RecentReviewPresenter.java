/*
 * Loads recent member reviews for a user type id from ActivityService and hands the review data to
 * the member-center view. A progress indicator is shown while the request runs.
 */
package com.allalix.user.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.activities.ActivityService;
import com.allalix.yxrequest.activities.entity.MemberReview;

public class RecentReviewPresenter extends BasePresenter implements ActivityContract.RecentReviewPresenter {

    private UserCenterContract.MemberCenterView view;
    private ActivityService activityService;

    public RecentReviewPresenter(UserCenterContract.MemberCenterView view) {
        super(view.getRxManager());
        this.view = view;
        activityService = ServiceCreator.createService(ActivityService.class);
    }

    @Override
    public void loadRecentReview(int userTypeId) {
        view.showProgress();
        // doAfterTerminate is composed before the result check, so the progress is dismissed on
        // every outcome. Only results that pass YxResultChecker.checkResult(true) reach call.
        addDisposable(activityService.getFunctionComments(userTypeId)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate(view::dismissProgress)
                .compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<MemberReview>>() {
                    @Override
                    public void call(YxHttpResult<MemberReview> result) {
                        view.onGetMemberReview(result.getData());
                    }
                }));
    }
}

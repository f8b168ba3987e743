/*
 * Submits a tutoring sign-up form and reports the outcome to the view. On success it fetches popup
 * content to show alongside the result. signUp builds a request from the form fields and the
 * cached school name, shows progress, and subscribes to FuDaoTask's sign-up call. A successful
 * result chains into loadPopContent, and only that step reports success to the view.
 * loadFollowerPhone works on its own and just stores the fetched follower phone. All three calls
 * register their subscription with the view through addDisposable.
 */
package com.allalix.hfs.fudao.presenter;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.fudao.FuDaoActivityId;
import com.allalix.hfs.fudao.FuDaoTask;
import com.allalix.hfs.fudao.contract.FuDaoSignUpContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.activities.entity.FollowerPhone;
import com.allalix.yxrequest.activities.entity.PopContentEntity;
import com.allalix.yxrequest.activities.request.FuDaoDataReq;

public class FuDaoSignUpPresenter implements FuDaoSignUpContract.FuDaoSignUpBasePresenter {

    /**
     * signUp does nothing when this is null, but loadFollowerPhone and loadPopContent call it
     * directly, so they need a non-null view.
     */
    private FuDaoSignUpContract.FuDaoSignUpView view;

    public FuDaoSignUpPresenter(FuDaoSignUpContract.FuDaoSignUpView view) {
        this.view = view;
        task = new FuDaoTask();
    }

    /**
     * The activity id gets a suffix chosen by client type. For example, an id "x" becomes "x_stu"
     * in the student client and "x_par" otherwise. The school name comes from the student cache,
     * not from the form.
     */
    private FuDaoDataReq buildRequest(String studentName, String grade, String phone, String
            subject, FuDaoActivityId activityEntrance, String examId) {

        FuDaoDataReq.Data data = new FuDaoDataReq.Data();
        data.setStudentName(studentName);
        data.setGrade(grade);
        data.setPhone(phone);
        data.setSubject(subject);
        data.setExamId(examId);
        data.setSchoolName(StudentInfoSPCache.getSchoolName());

        FuDaoDataReq request = new FuDaoDataReq();
        request.setData(data);
        request.setActivity(HfsApp.getInstance().isStudentClient() ? activityEntrance
                .getActivityId() + "_stu" : activityEntrance.getActivityId() + "_par");
        request.setPartner("dravotec");
        request.setDiversionType(activityEntrance.getEntrance());
        return request;
    }

    private FuDaoTask task;

    @Override
    public void signUp(String studentName, String grade, String phone, String subject, final FuDaoActivityId
            activityEntrance, String examId) {
        if (view != null) {
            view.showProgress();
            // doAfterTerminate dismisses progress once the sign-up stream ends, whether it
            // succeeds or errors. The failure branch and loadPopContent also call dismissProgress,
            // so the view may receive it more than once for a single sign-up.
            view.addDisposable(task.signUp(buildRequest(studentName, grade, phone, subject,
                    activityEntrance, examId)).doAfterTerminate(() -> view.dismissProgress())
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                @Override
                public void call(YxHttpResult yxHttpResult) {
                    // A null result reports neither success nor failure; only the doAfterTerminate
                    // dismissal runs.
                    if (yxHttpResult != null) {
                        if (yxHttpResult.isSuccess()) {
                            // Success is not reported yet: it is reported only after the popup
                            // content request finishes, either way.
                            loadPopContent(activityEntrance);
                        } else {
                            view.dismissProgress();
                            view.onSignUpFailed(yxHttpResult, activityEntrance);
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void loadFollowerPhone() {
        view.addDisposable(task.getFollowerPhone().subscribeWith(new YxSubscriber<YxHttpResult<FollowerPhone>>() {
            @Override
            public void call(YxHttpResult<FollowerPhone> response) {
                // The fetched data is saved as it is, with no success check; errors go to
                // YxSubscriber's default handling.
                HfsCommonPref.saveFollowerPhone(response.getData());
            }
        }));
    }

    /**
     * The sign-up has already succeeded by the time this runs. So a failed popup fetch still
     * reports success, just with null content.
     */
    public void loadPopContent(final FuDaoActivityId activityEntrance) {
        view.addDisposable(task.getPopContent().subscribeWith(new YxSubscriber<YxHttpResult<PopContentEntity>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.dismissProgress();
                view.onSignUpSuccess((PopContentEntity) null, activityEntrance);
            }

            @Override
            public void call(YxHttpResult<PopContentEntity> response) {
                view.dismissProgress();
                // The content is stored before the view is notified, so the view sees the saved
                // value if it reads the preference.
                HfsCommonPref.savePopContent(response.getData());
                view.onSignUpSuccess(response.getData(), activityEntrance);
            }
        }));
    }
}

/*
 * Drives the school-based binding screen. It looks up matching students, binds a chosen student id
 * or switches binding by account login, registers a virtual student and loads the province list.
 * Every binding path ends by loading the user snapshot and then the school config through chained
 * flatMaps, and the page closes only when a config item arrives. A rejected step shows the server
 * message and returns an empty Flowable, which skips the later steps. Each request first shows
 * progress, hides it in doAfterTerminate and is registered with the view's disposables.
 */
package com.allalix.user.bind.presenter;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.user.R;
import com.allalix.user.UserTask;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.DeviceType;
import com.allalix.yxrequest.regions.entity.Province;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.userRegister.entity.BindStudent;
import com.allalix.yxrequest.userRegister.entity.StudentInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class BindBySchoolPresenter implements BindBySchoolContract.Presenter {

    private UserTask userTask;
    /**
     * Starts at the first mode and is overwritten with the caller's mode on each queryBindStudents
     * call.
     */
    private int bindType = BIND_MODE_FIRST;
    BindBySchoolContract.View view;

    public BindBySchoolPresenter(BindBySchoolContract.View view) {
        this.view = view;
        userTask = new UserTask();
    }

    @Override
    public void addVirtualStudent(String name, String grade) {
        view.showProgress();
        view.addDisposable(userTask.bindVirtualStudentId(name, grade, null, 2)
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult response) {
                        if (response.isSuccess()) {
                            view.postVirtualStudentSucc();
                        } else {
                            response.showMessage(view.context());
                        }
                    }
                }));
    }

    @Override
    public void loadRegions() {
        view.showProgress();
        view.addDisposable(userTask.loadProvinces()
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<Province>>>() {
                    @Override
                    public void call(YxHttpResult<List<Province>> response) {
                        // A failed province load calls nothing on the view; only the progress is
                        // hidden.
                        if (response.isSuccess()) {
                            view.getRegionsSucc(response.getData());
                        }
                    }
                }));
    }

    @Override
    public void queryBindStudents(int bindType, String studentName, String grade) {
        // The mode is stored before the request, so it changes even when the lookup later fails.
        this.bindType = bindType;
        view.showProgress();
        // The lookup gets the student name, the second argument and the view's current grade.
        view.addDisposable(userTask.loadNativeBindStudents(studentName, grade, view.getGrade())
                        .compose(YxSchedulers.switchSchedulers())
                        .doAfterTerminate(() -> view.dismissProgress())
                        .subscribeWith(new YxSubscriber<YxHttpResult<List<BindStudent>>>() {
                            @Override
                            public void call(YxHttpResult<List<BindStudent>> response) {
                                // Code 1 shows a dialog whose string resources say the student
                                // does not match the school, with only an acknowledge button. Code
                                // 0 passes the list to the bottom dialog, and other codes show the
                                // server message.
                                if (response.getCode() == 1) {
                                    DialogUtil.createBuilder(view.context(),
                                            R.string.bind_student_not_match_school_content
                                            , view.context().getString(R.string.bing_student_not_match_school_title))
                                            .setNegativeButton(R.string.i_know, null)
                                            .create().show();
                                } else if (response.getCode() == 0) {
                                    List<BindStudent> data = response.getData();
                                    view.showBottomDialog(data);
                                } else {
                                    response.showMessage(view.context());
                                }
                            }
                        }));
    }

    @Override
    public void finishBinding() {
        view.showProgress();
        // No binding request is made here; it only refreshes the snapshot and then the school
        // config before closing the page.
        view.addDisposable(userTask
                .loadUserSnapshot((CommonUtils.isPad(view.context())? DeviceType.ANDROIDPAD: DeviceType.ANDROIDPHONE).getValue())
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(new Function<YxHttpResult<UserSnapshot>, Flowable<YxHttpResult<SchoolConfig>>>() {
                    @Override
                    public Flowable<YxHttpResult<SchoolConfig>> apply(YxHttpResult<UserSnapshot> result) throws Exception {
                        return userTask.loadSchoolConfig().compose(YxSchedulers.switchSchedulers());
                    }
                })
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<SchoolConfig>>() {
                    @Override
                    public void call(YxHttpResult<SchoolConfig> response) {
                        view.finishPage();
                    }
                }));
    }

    @Override
    public void bindStudent(String studentId) {
        view.showProgress();
        view.addDisposable(userTask.bindStudentId(studentId)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(new Function<YxHttpResult<StudentInfo>, Flowable<YxHttpResult<UserSnapshot>>>() {
                    @Override
                    public Flowable<YxHttpResult<UserSnapshot>> apply(YxHttpResult<StudentInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            // The student id and the virtual flag from the response are saved
                            // before the snapshot reload. This assumes a successful response
                            // carries data.
                            HfsCommonPref.setStudentId(studentId);
                            HfsCommonPref.setVirtualStudent(result.getData().isUserFlag());
                            return userTask
                                    .loadUserSnapshot((CommonUtils.isPad(view.context())? DeviceType.ANDROIDPAD: DeviceType.ANDROIDPHONE).getValue())
                                    .compose(YxSchedulers.switchSchedulers());
                        }
                        result.showMessage(view.context());
                        return Flowable.empty();
                    }
                })
                .flatMap(new Function<YxHttpResult<UserSnapshot>, Flowable<YxHttpResult<SchoolConfig>>>() {
                    @Override
                    public Flowable<YxHttpResult<SchoolConfig>> apply(YxHttpResult<UserSnapshot> result) throws Exception {
                        return userTask.loadSchoolConfig().compose(YxSchedulers.switchSchedulers());
                    }
                })
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<SchoolConfig>>() {
                    @Override
                    public void call(YxHttpResult<SchoolConfig> response) {
                        view.finishPage();
                    }
                }));


    }

    @Override
    public void loginAccount(String account, String pwd) {
        view.showProgress();
        // Sends the account, the password and null to changeBindStudentId.
        view.addDisposable(userTask.changeBindStudentId(account, pwd, null)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(new Function<YxHttpResult, Flowable<YxHttpResult<UserSnapshot>>>() {
                    @Override
                    public Flowable<YxHttpResult<UserSnapshot>> apply(YxHttpResult baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            HfsCommonPref.setStudentId(pwd);
                            HfsCommonPref.setVirtualStudent(false);
                            // After the stored values are updated, the local DAO session is reset
                            // before the snapshot is reloaded.
                            HfsApp.resetDaoSession();
                            return userTask
                                    .loadUserSnapshot((CommonUtils.isPad(view.context())? DeviceType.ANDROIDPAD: DeviceType.ANDROIDPHONE).getValue())
                                    .compose(YxSchedulers.switchSchedulers());
                        } else {
                            baseResponse.showMessage(view.context());
                        }
                        // Reached only on failure, after the message is shown; completing empty
                        // skips the config request and finishPage.
                        return Flowable.empty();
                    }
                })
                .flatMap(new Function<YxHttpResult<UserSnapshot>, Flowable<YxHttpResult<SchoolConfig>>>() {
                    @Override
                    public Flowable<YxHttpResult<SchoolConfig>> apply(YxHttpResult<UserSnapshot> result) throws Exception {
                        return userTask.loadSchoolConfig().compose(YxSchedulers.switchSchedulers());
                    }
                })
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<SchoolConfig>>() {
                    @Override
                    public void call(YxHttpResult<SchoolConfig> response) {
                        view.finishPage();
                    }
                }));
    }
}

/*
 * Drives the name-and-number bind screen: it matches students, binds one, replaces a virtual or
 * old student, and reloads data afterwards. Each call shows progress, hands its subscription to
 * the view, and dismisses progress when the stream terminates. The bind and change paths chain
 * their request into reload, which fetches the user snapshot and then the school config.
 * finishPage is reached only when that chain emits. A refused bind or change shows the message and
 * yields an empty stream, so the screen stays open.
 */
package com.allalix.user.bind.presenter;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.UserTask;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.enums.DeviceType;
import com.allalix.yxrequest.users.entity.MatchStudentInfo;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Binds a student found by real name and a number (exam or student number). Every request shows
 * progress; a refusal shows the server's message and leaves the screen as it is. A bind ends with
 * the user snapshot and the school config reloaded, then finishPage.
 */
public class BindStudentPresenter implements BindStudentContract.Presenter {

    /** The number is an exam or student number (matched-students identityType). */
    private static final int IDENTITY_NUMBER = 1;

    private final BindStudentContract.View view;
    private final UserTask userTask;

    public BindStudentPresenter(BindStudentContract.View view) {
        this.view = view;
        this.userTask = new UserTask();
    }

    @Override
    public void matchStudent(int bindMode, String name, String number) {
        view.showProgress();
        // The typed number is sent as identity type 1, an exam or student number.
        view.addDisposable(userTask.loadMatchedStudents(IDENTITY_NUMBER, name, number)
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<MatchStudentInfo>>() {
                    @Override
                    public void call(YxHttpResult<MatchStudentInfo> result) {
                        if (!result.isSuccess()) {
                            result.showMessage(view.context());
                            return;
                        }
                        // Null data and a null or empty student list are handled alike: a toast is
                        // shown and no dialog opens.
                        List<MatchStudentInfo.StudentsBean> students = result.getData() == null ? null : result.getData().getStudents();
                        if (students == null || students.isEmpty()) {
                            view.toast("没有找到匹配的学生，请核对姓名和证件号");
                            return;
                        }
                        // The typed number goes along with the list so that the later bindStudent
                        // call can send it with the picked student.
                        view.showBottomDialog(students, number);
                    }
                }));
    }

    @Override
    public void bindStudent(MatchStudentInfo.StudentsBean student, String number) {
        view.showProgress();
        // Sends the picked student's name and id from the match result, not the name the user
        // typed, together with the typed number.
        view.addDisposable(userTask.bindStudentByNumber(student.getStudentName(), student.getStudentId(), number)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        // The id and the non-virtual flag are saved as soon as the server accepts,
                        // before reload starts, so they stay saved even if the reload fails.
                        HfsCommonPref.setStudentId(student.getStudentId());
                        HfsCommonPref.setVirtualStudent(false);
                        return reload();
                    }
                    result.showMessage(view.context());
                    // An empty Flowable completes without emitting, so finishing never calls
                    // finishPage, while doAfterTerminate still hides progress.
                    return Flowable.<YxHttpResult<SchoolConfig>>empty();
                })
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(finishing()));
    }

    @Override
    public void postVirtualStudent(String virtualStudentId, String studentId) {
        view.showProgress();
        // The virtual student the account went on with is replaced by the real one.
        view.addDisposable(userTask.changeBindStudentId(virtualStudentId, studentId, null)
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void call(YxHttpResult result) {
                        if (result.isSuccess()) {
                            view.postVirtualStudentSucc();
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }

    @Override
    public void changeBindStudent(String oldStudentId, String newStudentId) {
        view.showProgress();
        // Follows the same pattern as bindStudent. Success stores newStudentId and reloads, and a
        // refusal ends in an empty stream.
        view.addDisposable(userTask.changeBindStudentId(oldStudentId, newStudentId, null)
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        HfsCommonPref.setStudentId(newStudentId);
                        HfsCommonPref.setVirtualStudent(false);
                        return reload();
                    }
                    result.showMessage(view.context());
                    return Flowable.<YxHttpResult<SchoolConfig>>empty();
                })
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(finishing()));
    }

    @Override
    public void refreshStudentInfo() {
        view.showProgress();
        // Reloads without a bind first, and still ends in finishPage once the config arrives.
        view.addDisposable(reload()
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(finishing()));
    }

    /** The user snapshot (with the linked student), then the school config. */
    private Flowable<YxHttpResult<SchoolConfig>> reload() {
        // When isPad is true the device type is ANDROIDPAD, and otherwise it is ANDROIDPHONE.
        String device = (CommonUtils.isPad(view.context()) ? DeviceType.ANDROIDPAD : DeviceType.ANDROIDPHONE).getValue();
        return userTask.loadUserSnapshot(device)
                .compose(YxSchedulers.switchSchedulers())
                .flatMap(snapshot -> userTask.loadSchoolConfig().compose(YxSchedulers.switchSchedulers()));
    }

    private YxSubscriber<YxHttpResult<SchoolConfig>> finishing() {
        return new YxSubscriber<YxHttpResult<SchoolConfig>>() {
            @Override
            public void call(YxHttpResult<SchoolConfig> result) {
                // The config answer is not checked, so any emitted result, successful or not,
                // finishes the page.
                view.finishPage();
            }
        };
    }
}

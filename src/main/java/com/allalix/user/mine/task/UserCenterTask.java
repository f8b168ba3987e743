/*
 * Wraps UserCenterService and TikuService calls into Flowables for presenters. Most user-center
 * calls apply YxSchedulers.applySchedulers, but the tiku calls other than getBookProfile, and
 * changeStudent, return unscheduled, so callers choose the threads. Some methods also store
 * results: getBookProfileAndCache writes to StudentInfoSPCache, updateLinkedStudent and
 * getLinkedStudent write to HfsCommonPref, and the static helpers at the end save a snapshot or
 * linked student from any result passed to them.
 */
package com.allalix.user.mine.task;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.user.UserSnapshotMapper;
import com.allalix.yxrequest.UploadKSCloudUtil;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.BookEntity;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperCityFilter;
import com.allalix.yxrequest.tikuApi.request.BaseBookProfileReq;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.MemberUseInfo;
import com.allalix.yxrequest.userCenter.entity.RelatedStudents;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.userCenter.entity.VerifyCodeInfo;
import com.allalix.yxrequest.userCenter.request.ActiviteCardReq;
import com.allalix.yxrequest.userCenter.request.AddUserNameReq;
import com.allalix.yxrequest.userCenter.request.ChangStudentReq;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;
import com.allalix.yxrequest.userCenter.request.GetVerifyCodeReq;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserCenterTask {

    private UserCenterService userCenterService;
    private TikuService tikuService;

    public UserCenterTask() {
        // Delegates to the one-argument constructor for the user-center service, then sets
        // tikuService. Only this constructor sets it.
        this(ServiceCreator.createService(UserCenterService.class));
        tikuService = ServiceCreator.createService(TikuService.class);
    }

    public Flowable<YxHttpResult<Object>> updateBaseBookProfile(BaseBookProfileReq request) {
        return tikuService.updateBaseBookProfile(request);
    }

    public Flowable<YxHttpResult<BookProfileReq>> getBookProfileAndCache() {
        return tikuService.getBookProfile()
                .flatMap((Function<YxHttpResult<BookProfileReq>, Flowable<YxHttpResult<BookProfileReq>>>) bookProfileReqYxHttpResult -> {
                    // Caches only when the code is 0 and data is present. The result is emitted
                    // unchanged either way, so flatMap with Flowable.just acts here as a map with
                    // a side effect.
                    if (bookProfileReqYxHttpResult.getCode() == 0) {
                        if (bookProfileReqYxHttpResult.getData() != null) {
                            StudentInfoSPCache.saveBookProfile(bookProfileReqYxHttpResult.getData());
                        }
                    }
                    return Flowable.just(bookProfileReqYxHttpResult);
                });
    }

    public Flowable<YxHttpResult<ExamPaperCityFilter>> getExamPaperCityFilter() {
        return tikuService.getExamPaperCityFilter();
    }

    public Flowable<YxHttpResult<Object>> updateBookProfile(BookProfileReq bookInfo) {
        return tikuService.updateBookProfile(bookInfo);
    }


    /**
     * An instance built this way leaves tikuService null, so the tiku-backed methods need the
     * no-argument constructor.
     */
    public UserCenterTask(UserCenterService userCenterService) {
        this.userCenterService = userCenterService;
    }

    public Flowable<String> uploadFile(File filePath) {
        // Each upload gets a fresh random UUID string as its second argument, so two uploads of
        // the same file get different values.
        return UploadKSCloudUtil.uploadFile(filePath, UUID.randomUUID().toString(), null);
    }

    public Flowable<YxHttpResult<UserSnapshot>> updateProfileField(String filedName, String value) {
        // A one-entry map keyed by the field name. For example, ("nickName", "Tom") sends
        // {nickName=Tom}.
        Map<String, String> filed = new HashMap<>();
        filed.put(filedName, value);
        return userCenterService
                .updatePublicInfo(filed)
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<UserSnapshot.LinkedStudentBean>> updateLinkedStudent(String fieldName, String value) {
        Map<String, String> fields = new HashMap<>();
        fields.put(fieldName, value);
        return userCenterService
                .updateLinkedStudent(fields)
                .compose(YxSchedulers.applySchedulers())
                .map(new Function<YxHttpResult<UserSnapshot.LinkedStudentBean>, YxHttpResult<UserSnapshot.LinkedStudentBean>>() {
                    @Override
                    public YxHttpResult<UserSnapshot.LinkedStudentBean> apply(YxHttpResult<UserSnapshot.LinkedStudentBean> yxHttpResult) throws Exception {
                        // The returned linked student is saved only on code 0. The result passes
                        // on unchanged, so subscribers still see failures.
                        if (yxHttpResult.getCode() == 0) {
                            HfsCommonPref.saveLinkedStudent(yxHttpResult.getData());
                        }
                        return yxHttpResult;
                    }
                });
    }

    public Flowable<YxHttpResult<UserSnapshot.LinkedStudentBean>> getLinkedStudent() {
        return userCenterService
                .getLinkedStudent()
                .compose(YxSchedulers.applySchedulers())
                .map(LinkedStudentSaver.INSTANCE);
    }

    public Flowable<YxHttpResult<UserSnapshot>> addUserName(String userName) {
        return userCenterService.addUserName(new AddUserNameReq(userName))
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<RelatedStudents>> changeStudent(String sId) {
        // No schedulers are applied here, unlike the surrounding user-center calls.
        return userCenterService.changeStudent(new ChangStudentReq(sId));
    }

    public Flowable<YxHttpResult<BookProfileReq>> getBookProfile() {
        return tikuService.getBookProfile()
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult> updateProfile(CustomProfileReq request) {
        return userCenterService.updateCustomProfile(request)
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<UserSnapshot>> getUserSnapshot(String userId) {
        return userCenterService.getUserSnapshot(userId)
                .compose(YxSchedulers.applySchedulers())
                .map(UserSnapshotMapper.instance);
    }

    public Flowable<YxHttpResult> activateCard(String source, String uuid) {
        return userCenterService
                .activateCard(source, new ActiviteCardReq(uuid))
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<VerifyCodeInfo>> getVerifyCode(int phone, int type, String showPhone) {
        return userCenterService.getVerifyCode(new GetVerifyCodeReq(phone, type, showPhone))
                .compose(YxSchedulers.applySchedulers());

    }

    public Flowable<YxHttpResult<MemberUseInfo>> getMemberUseInfo() {
        return userCenterService.getMemberUseInfo().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<BookEntity>> getBookEntity() {
        return tikuService.getBookEntity();
    }

    public Flowable<YxHttpResult<List<RelatedStudents>>> getRelatedStudents() {
        return userCenterService
                .listRelatedStudents()
                .compose(YxSchedulers.applySchedulers());
    }

    // Stores the user snapshot of a successful result and passes the result on.
    static YxHttpResult saveUserSnapshot(YxHttpResult userSnapshotYxHttpResult) throws Exception {
        // Uses isSuccess(), while the linked-student helpers test getCode() == 0. A successful
        // result with null data saves nothing.
        if (userSnapshotYxHttpResult.isSuccess()) {
            UserSnapshot data = (UserSnapshot) userSnapshotYxHttpResult.getData();
            if (data != null) {
                HfsCommonPref.saveUserSnapshot(data);
            }
        }
        return userSnapshotYxHttpResult;
    }

    /**
     * Same body as saveLinkedStudent: on code 0 the data is cast and saved, even when it is null.
     * A non-LinkedStudentBean payload throws ClassCastException.
     */
    static YxHttpResult cacheLinkedStudent(YxHttpResult linkedStudentBeanYxHttpResult) throws Exception {
        if (linkedStudentBeanYxHttpResult.getCode() == 0) {
            HfsCommonPref.saveLinkedStudent((UserSnapshot.LinkedStudentBean)
                    linkedStudentBeanYxHttpResult.getData());
        }
        return linkedStudentBeanYxHttpResult;
    }

    static YxHttpResult saveLinkedStudent(YxHttpResult linkedStudentBeanYxHttpResult) throws Exception {
        if (linkedStudentBeanYxHttpResult.getCode() == 0) {
            HfsCommonPref.saveLinkedStudent((UserSnapshot.LinkedStudentBean)
                    linkedStudentBeanYxHttpResult.getData());
        }
        return linkedStudentBeanYxHttpResult;
    }
}

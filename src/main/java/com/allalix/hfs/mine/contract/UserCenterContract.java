/*
 * Declares the view and presenter interfaces for user center screens: profile, avatar, account and
 * WeChat binding, linked children, custom profile, member center and student switching. Views
 * extend BaseView and receive results; presenters start the loads and updates. Some views extend
 * another view, so a screen implementing one also receives the callbacks of the other.
 */
package com.allalix.hfs.mine.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.activities.entity.MemberReview;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;
import com.allalix.yxrequest.userCenter.entity.MemberUseInfo;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;
import com.allalix.yxrequest.userCenter.entity.RelatedStudents;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.allalix.yxrequest.userCenter.request.CustomProfileReq;
import com.allalix.yxrequest.userRegister.entity.BindWeChatUserInfo;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface UserCenterContract {
    interface MineView extends BaseView {
        void showUserInfo(UserSnapshot userSnapshot);
    }

    interface MinePresenter {
        void loadUserInfo();
    }

    /**
     * PersonalView extends MineView, so an implementing screen must also handle showUserInfo along
     * with the avatar update result.
     */
    interface PersonalView extends MineView{
        void onUpdateAvatarFinished(UserSnapshot userSnapshot);
    }

    interface PersonalPresenter{
        /**
         * An avatar update takes the user id and a local File.
         */
        void updateAvatar(String userId, File file);
    }

    interface AccountView extends BaseView {
        /**
         * The children list is marked Nullable, so implementations must handle a null list as well
         * as an empty one.
         */
        void onGetChildren(@Nullable List<RelatedStudents> data);
        void setWeChatState(boolean isStart);
        void startWeChatBindPhoneCode();
        /**
         * changeBind receives the WeChat user info so the view can offer to switch the binding.
         */
        void changeBind(BindWeChatUserInfo wxInfo);
    }

    interface AccountPersenter {
        void loadAccountInfo();
        /**
         * The isStart flag passed here has the same name as the one the view receives through
         * setWeChatState.
         */
        void setWeChatBinding(String code, boolean isStart);
        /**
         * Phone binding takes the number and a code together in one call.
         */
        void bindPhoneNumber(String phoneNumber, String code);
    }

    interface UpdateUserInfoView extends BaseView{
        void onUpdateUserInfoFinished(UserSnapshot userSnapshot);
    }

    interface UpdateUserInfoPresenter {
        /**
         * Updates one field at a time, named by a string, with a string value.
         */
        void updateUserInfo(String fieldName, String fieldValue);
    }

    /**
     * The view has four separate callbacks: a list of related students, one linked student, a
     * whole user snapshot and a single child.
     */
    interface ChildrenInfoView extends BaseView {
        void onGetChildren2(List<RelatedStudents> relatedStudentsList);

        void onGetLinkedStudent(UserSnapshot.LinkedStudentBean linkedStudentBean);

        void onGetUserSnapshot(UserSnapshot data);

        void onGetChild(RelatedStudents relatedStudents);
    }

    interface ChildrenInfoPresenter {
        void reloadChildren();

        void loadChildren();

        void loadLinkedStudents();

        /**
         * A child is unbound by student id.
         */
        void unbindChild(String studentId);
    }

    interface UpdateBindStudentInfoView extends BaseView {
        void onUpdateBindStudentInfoFinished(UserSnapshot.LinkedStudentBean linkedStudentBean);
    }

    interface UpdateBindStudentInfoPresenter {
        /**
         * A bound student's grade is changed by passing the student id and grade id.
         */
        void updateBindStudentInfo(String studentId, String gradeId);
    }

    interface UpdateCustomProfileView extends BaseView{
        void onUpdateCustomProfileFinished();
    }

    interface UpdateCustomProfilePresenter{
        void updateCustomProfile(CustomProfileReq customProfile);
    }

    interface GetCustomProfilePresenter{
        void loadCustomProfile();

        void rebindCustomProfile();
    }

    /**
     * Loading a custom profile ends in one of three callbacks: the profile itself, a signal that
     * it must be rebound, or a setting error.
     */
    interface GetCustomProfileView extends BaseView{
        void onGetCustomProfile(BookProfileReq customProfile);
        void onNeedRebindCustomProfile();

        void onGetSetError();
    }


    /**
     * The member center view collects the member review, usage info and payment info, plus a plain
     * message string to show.
     */
    interface MemberCenterView extends BaseView{
        void onGetMemberReview(MemberReview memberReview);
        void onGetMemberUseInfo(MemberUseInfo memberUseInfo);
        void onGetPaymentInfo(RePaymentInfo paymentInfo);

        void onShowMessage(String showMessage);
    }

    interface MineAvatarView extends BaseView {
        /**
         * Avatar loading reports success as a list of strings and failure as a message. An update
         * reports only the chosen avatar string.
         */
        void onGetListSuc(List<String> list);
        void onUpdateUserInfoFinished(String avatar);
        void onGetListFailure(String msg);
    }

    interface MineAvatarPresent {
        void loadAvatars();
        /**
         * updateUserAvatar takes a user type string with the avatar, unlike updateAvatar, which
         * uploads a File.
         */
        void updateUserAvatar(String usType, String avatar);
    }

    //切换学生模块
    interface IModifyStudentPresenter {
        /**
         * Switching the student sends a CustomProfileReq, the same request type used to update the
         * custom profile.
         */
        void modifyStudent(CustomProfileReq req);

        void reloadStudent();
    }

    interface MemberUserInfoPresenter {
        void getMemberUserInfo();
    }

    interface GetLastExamIdPresenter {
        void getLastExamId();
    }
}

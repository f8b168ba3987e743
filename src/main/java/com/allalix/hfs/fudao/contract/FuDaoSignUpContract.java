package com.allalix.hfs.fudao.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.fudao.FuDaoActivityId;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.activities.entity.PopContentEntity;

/**
 * Signing up for a tutoring activity: the form submits, then the pop content of the activity is
 * shown.
 */
public interface FuDaoSignUpContract {

    interface FuDaoSignUpView extends BaseView {
        /**
         * The sign-up went through; result is the activity's pop content (null when it could not
         * be loaded).
         */
        void onSignUpSuccess(PopContentEntity result, FuDaoActivityId activityId);

        void onSignUpFailed(YxHttpResult result, FuDaoActivityId activityId);
    }

    interface FuDaoSignUpBasePresenter {
        void signUp(String studentName, String grade, String phone, String subject,
                    FuDaoActivityId activityEntrance, String examId);

        /**
         * Reloads the phone number of the teacher who follows up the sign-up.
         */
        void loadFollowerPhone();
    }
}

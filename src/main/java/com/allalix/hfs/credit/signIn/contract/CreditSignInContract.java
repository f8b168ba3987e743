/*
 * Declares the sign-in contract in two parts. The view receives either a sign-in state or a
 * reward, and it has a separate error callback that takes a YxHttpResult for each of the two. The
 * presenter has two requests: loadSignInState and getReward.
 */
package com.allalix.hfs.credit.signIn.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tasks.entity.CreditSignInReward;
import com.allalix.yxrequest.tasks.entity.CreditSignInState;

public interface CreditSignInContract{

    interface CreditSignInView extends BaseView {

        void getSignInStateError(YxHttpResult result);

        void getSignInRewardError(YxHttpResult result);

        /**
         * 展示签到状态
         */
        void showSignInPop(CreditSignInState signInState);

        /**
         * 展示签到奖励
         */
        void showSignInRewardPop(CreditSignInReward signInReward);

    }

    interface CreditSignInBasePresenter{

        void loadSignInState();

        void getReward();

    }
}

package com.allalix.haofenshu.mine.presenter;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.user.mine.task.UserCenterTask;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.userCenter.entity.MemberUseInfo;

/**
 * Loads what the member has used so far (exams taken, weak knowledge points) for the member
 * centre. Only a successful result with data reaches the view; a failure leaves the text as it was.
 */
public class MemberUserInfoPresenter extends BasePresenter
        implements UserCenterContract.MemberUserInfoPresenter {
    private final UserCenterContract.MemberCenterView view;
    private final UserCenterTask userCenterTask;

    public MemberUserInfoPresenter(UserCenterContract.MemberCenterView view) {
        super(view.getRxManager());
        this.view = view;
        userCenterTask = new UserCenterTask();
    }

    @Override
    public void getMemberUserInfo() {
        addDisposable(userCenterTask
                .getMemberUseInfo()
                .compose(YxResultChecker.<MemberUseInfo>checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<MemberUseInfo>>() {
                    @Override
                    public void call(YxHttpResult<MemberUseInfo> result) {
                        if (result.getData() != null) {
                            view.onGetMemberUseInfo(result.getData());
                        }
                    }
                }));
    }
}

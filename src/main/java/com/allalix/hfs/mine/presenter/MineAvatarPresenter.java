/*
 * Lists selectable avatars and updates the user's avatar through a MineTask built on the user
 * centre service. Unlike the payment presenters, it does not extend BasePresenter: the view
 * arrives later through setView, and each subscription is handed to view.addDisposable. Each
 * request shows progress first and dismisses it when the request ends. Results are judged with
 * haveData instead of YxResultChecker.
 */
package com.allalix.hfs.mine.presenter;

import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.hfs.mine.task.MineTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.UserAvatarListEntity;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

public class MineAvatarPresenter implements UserCenterContract.MineAvatarPresent {

    private UserCenterContract.MineAvatarView view;
    private MineTask mineTask;

    public MineAvatarPresenter() {
        mineTask = new MineTask(ServiceCreator.create(UserCenterService.class));
    }

    /**
     * Must be called before loadAvatars or updateUserAvatar. Both use the view field at once, and
     * it stays null until set here.
     */
    public void setView(UserCenterContract.MineAvatarView view) {
        this.view = view;
    }

    @Override
    public void loadAvatars() {
        view.showProgress();
        // doAfterTerminate dismisses the progress shown above whether the request completes or
        // errors.
        view.addDisposable(
                mineTask.getAvatarList()
                        .doAfterTerminate(() -> view.dismissProgress())
                        .subscribeWith(
                                new YxSubscriber<YxHttpResult<UserAvatarListEntity>>() {
                                    @Override
                                    public void call(YxHttpResult<UserAvatarListEntity> userAvatarListEntityYxHttpResult) {
                                        // A result without data is reported through
                                        // onGetListFailure with its message instead of the avatar
                                        // list.
                                        if (userAvatarListEntityYxHttpResult.haveData()) {
                                            view.onGetListSuc(userAvatarListEntityYxHttpResult.getData().getAvatars());
                                        } else {
                                            view.onGetListFailure(userAvatarListEntityYxHttpResult.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }

    @Override
    public void updateUserAvatar(String userId, String avatar) {
        // Progress is closed by doOnError on failure and at the start of call on success, so both
        // outcomes dismiss it.
        view.showProgress();
        view.addDisposable(
                mineTask.updateUserAvatar(userId, avatar)
                        .doOnError(throwable -> view.dismissProgress())
                        .subscribeWith(new YxSubscriber<YxHttpResult<UserSnapshot>>() {
                            @Override
                            public void call(YxHttpResult<UserSnapshot> userSnapshotYxHttpResult) {
                                view.dismissProgress();
                                // With no data the progress still closes, but the view gets no
                                // callback.
                                if (userSnapshotYxHttpResult.haveData()) {
                                    view.onUpdateUserInfoFinished(userSnapshotYxHttpResult.getData().getAvatar());
                                }
                            }
                        })
        );
    }
}

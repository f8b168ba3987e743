package com.allalix.hfs.mine.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.csQuestion.CSQService;
import com.allalix.yxrequest.csQuestion.entity.CSCommonQuestion;
import com.allalix.yxrequest.csQuestion.entity.CsQuestionType;
import com.allalix.yxrequest.userCenter.UserCenterService;
import com.allalix.yxrequest.userCenter.entity.UserAvatarListEntity;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * Requests of the "mine" pages: the customer-service questions (common questions and question
 * types) and the user's avatar (the avatars to choose from, setting one).
 * The question requests come back on the io thread, the caller picks where to observe; the avatar
 * requests already deliver on the main thread.
 */
public class MineTask {

    private final UserCenterService userCenterService;
    private final CSQService csqService;

    public MineTask() {
        this(ServiceCreator.create(UserCenterService.class));
    }

    public MineTask(UserCenterService userCenterService) {
        this.userCenterService = userCenterService;
        this.csqService = ServiceCreator.create(CSQService.class);
    }

    public Flowable<YxHttpResult<List<CSCommonQuestion>>> getCommonQuestions() {
        return csqService.getCommonQuestions();
    }

    public Flowable<YxHttpResult<List<CsQuestionType>>> getQuestionTypes() {
        return csqService.getQuestionTypes();
    }

    public Flowable<YxHttpResult<UserAvatarListEntity>> getAvatarList() {
        return userCenterService.getAvatarList()
                .compose(YxSchedulers.applySchedulers());
    }

    /**
     * Sets the chosen avatar (one of getAvatarList's) as the user's public info; the answer is
     * the user's snapshot with the new avatar.
     */
    public Flowable<YxHttpResult<UserSnapshot>> updateUserAvatar(String userId, String avatar) {
        Map<String, String> fields = new HashMap<>();
        fields.put("userId", userId);
        fields.put("avatar", avatar);
        return userCenterService.updatePublicInfo(fields)
                .compose(YxSchedulers.applySchedulers());
    }
}

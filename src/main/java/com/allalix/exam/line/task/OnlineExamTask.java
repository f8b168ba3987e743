package com.allalix.exam.line.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.online.LineExamService;
import com.allalix.yxrequest.online.YueJuanService;
import com.allalix.yxrequest.online.entity.AnswerEntity;
import com.allalix.yxrequest.online.entity.OnlineExam;
import com.allalix.yxrequest.online.entity.OnlineTime;
import com.allalix.yxrequest.online.entity.PaperTime;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;
import com.allalix.yxrequest.online.entity.StatusEntity;
import com.allalix.yxrequest.online.entity.YueJuanHttpResult;
import com.allalix.yxrequest.online.entity.YuejuanToken;

import io.reactivex.Flowable;

/**
 * Requests of online homework tests: the list and server time from the exam service, and, with
 * the marking token it hands out, the paper, its status, time and the answers on the marking
 * service. Every Flowable already runs on io and delivers on the main thread.
 */
public class OnlineExamTask {

    private final LineExamService lineExamService = ServiceCreator.createService(LineExamService.class);
    private final YueJuanService yueJuanService = ServiceCreator.createService(YueJuanService.class);

    /**
     * page is 0-based; the server takes the offset of its first item.
     */
    public Flowable<YxHttpResult<OnlineExam>> getOnlineExams(int page, int pageSize, String userId) {
        return lineExamService.listOnlineExams(page * pageSize, pageSize, userId)
                .compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<OnlineTime>> getTimeStamp() {
        return lineExamService.getServerTime().compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<YuejuanToken>> getYuejuanToken(String examId, String paperId, String userId) {
        return lineExamService.getExamToken(examId, paperId, userId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<QuestionsAndOriginal>> getQuestionsAndOriginal(String token, String paperId) {
        return yueJuanService.getQuestionsAndOriginal(token, paperId).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult> updateStatus(String token, StatusEntity status) {
        return yueJuanService.updateStatus(token, status).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YueJuanHttpResult> uploadAnswer(String token, AnswerEntity answer) {
        return yueJuanService.uploadAnswer(token, answer).compose(YxSchedulers.applySchedulers());
    }

    public Flowable<YxHttpResult<PaperTime>> getPaperTime(String token, String paperId) {
        return yueJuanService.getPaperTime(token, paperId).compose(YxSchedulers.applySchedulers());
    }
}

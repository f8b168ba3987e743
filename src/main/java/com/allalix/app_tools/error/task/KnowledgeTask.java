package com.allalix.app_tools.error.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.apptools.QuesMarkReq;
import com.allalix.yxrequest.apptools.RemainRightResult;
import com.allalix.yxrequest.apptools.WrongQues;
import com.allalix.yxrequest.apptools.WrongQuesToolService;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionFilter;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Requests of the wrong-question photo tool: the user's recorded questions (add, read, delete, mark,
 * remaining quota) and the question filters of a subject. Callers choose the schedulers, except for
 * {@link #markQues}, whose result is delivered on the main thread.
 */
public class KnowledgeTask {

    private final WrongQuesToolService wrongQuesService;
    private final TikuService tikuService;

    public KnowledgeTask() {
        wrongQuesService = ServiceCreator.createService(WrongQuesToolService.class);
        tikuService = ServiceCreator.createService(TikuService.class);
    }

    public Flowable<YxHttpResult<List<ExamQuestionFilter>>> getQuesFilters(String subjectCode) {
        return tikuService.getExamQuestionFilters(subjectCode);
    }

    public Flowable<YxHttpResult<WrongQues>> getWrongQues(String id) {
        return wrongQuesService.getWrongQuesDetail(id);
    }

    /** Records a question; the answer carries its id. */
    public Flowable<YxHttpResult<String>> postWrongQues(WrongQues wrongQues) {
        return wrongQuesService.addWrongQues(wrongQues);
    }

    public Flowable<YxHttpResult<RemainRightResult>> getRemainRight() {
        return wrongQuesService.getRemainRight();
    }

    public Flowable<YxHttpResult> deleteWrongQues(String id) {
        return wrongQuesService.deleteWrongQues(id);
    }

    public Flowable<YxHttpResult> markQues(QuesMarkReq req) {
        return wrongQuesService.markQuestion(req).compose(YxSchedulers.ioToMain());
    }
}

/*
 * Wraps the question-bank service calls used by the raise book as Flowables of results. Paging of
 * collected papers, the question list of a paper and the lookup of a question by image are each
 * one service call. The image lookup reshapes the service's list response into a single-question
 * result.
 */
package com.allalix.hfs.knowledge.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookExamPaperQuestionList;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;
import com.allalix.yxrequest.tikuApi.request.ImageUrlReq;

import io.reactivex.Flowable;

import java.util.List;

public class RaiseBookTask {
    /**
     * Both services are created once per task instance, so every presenter holding a task has its
     * own pair.
     */
    private TikuService service = ServiceCreator.createService(TikuService.class);
    private KbExtraService extraService = ServiceCreator.createService(KbExtraService.class);

    /**
     * One page of the raise book: the papers whose questions the student collected.
     */
    public Flowable<YxHttpResult<RaiseBookOverView>> getRaiseBookOverView(int size, int offset) {
        return extraService.getRaiseBookOverView(size, offset);
    }

    public Flowable<YxHttpResult<RaiseBookExamPaperQuestionList.ExamPaperQuestion>> getExamPaperQuestion(String imageUrl){

        // The image URL is wrapped in an ImageUrlReq body.
        return service.getQuestionsByImage(new ImageUrlReq(imageUrl))
                .map(result -> {
                    YxHttpResult<RaiseBookExamPaperQuestionList.ExamPaperQuestion> value = new YxHttpResult<>();
                    // Only the code, and on success the first item, are copied into the new
                    // result; no other field of the response is carried over.
                    value.setCode(result.getCode());
                    if (result.getCode() == 0) {
                        List<RaiseBookExamPaperQuestionList.ExamPaperQuestion> data = result.getData();
                        // For example, code 0 with three questions yields the first question. Code
                        // 0 with an empty or null list leaves the data unset while the code stays
                        // 0.
                        if (data != null && data.size() > 0) {
                            value.setData(data.get(0));
                        }
                    }

                    return value;
                });


    }

    public Flowable<YxHttpResult<RaiseBookExamPaperQuestionList>> getExamPaperQuestionList(String examPaperId){
        return service.getRaiseBookExamPaperQuestions(examPaperId,"stem");
    }
}

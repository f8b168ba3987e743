/*
 * A thin wrapper over the knowledge-base service for the timeline. It builds the request bodies
 * for the two update calls and returns each service Flowable unchanged. No schedulers are applied
 * here, so callers such as TimeLineView add them before subscribing.
 */
package com.allalix.hfs.raise.timeline.view;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.knowledgeBase.KnowledgeBaseService;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgeTimeLine;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBean;
import com.allalix.yxrequest.knowledgeBase.entity.SubjectBook;
import com.allalix.yxrequest.knowledgeBase.request.SetTimeLineBookReq;
import com.allalix.yxrequest.knowledgeBase.request.TimeLineConfigReq;

import io.reactivex.Flowable;

import java.util.List;

public class TimeLineTask{

    private KnowledgeBaseService service;

    public TimeLineTask() {
        service = ServiceCreator.create(KnowledgeBaseService.class);
    }

    public Flowable<YxHttpResult<KnowledgeTimeLine>> getTimeLine(int subject) {
        return service.fetchTimeline(subject);
    }

    public Flowable<YxHttpResult<List<SubjectBook>>> getSubjectBooks(int subject) {
        return service.fetchTimelineBooks(subject);
    }

    public Flowable<YxHttpResult<List<SubjectBean>>> getSubjects() {
        return service.fetchTimelineSubjects();
    }

    public Flowable<YxHttpResult<KnowledgeTimeLine>> setTimeLineBook(int subject, long bookId) {
        // Setting the book returns a KnowledgeTimeLine result directly, so a caller can show it
        // without a separate getTimeLine call.
        return service.updateTimelineBook(new SetTimeLineBookReq(subject, bookId));
    }

    /**
     * The result has no typed data, so callers can only check its status and message.
     */
    public Flowable<YxHttpResult> setTimeLineConfig(int subject, long bookId, int fileId) {
        return service.updateTimelineConfig(new TimeLineConfigReq(subject, bookId, fileId));
    }
}

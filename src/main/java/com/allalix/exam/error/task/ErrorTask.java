package com.allalix.exam.error.task;

import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.hfs.room.student.impl.WrongSubjectImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.knowledgeBase.KnowledgeBaseService;
import com.allalix.yxrequest.knowledgeBase.entity.KnowledgePointInfo;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import com.allalix.yxrequest.wrongItems.WrongItemsService;
import com.allalix.yxrequest.wrongItems.entity.AddNoteRep;
import com.allalix.yxrequest.wrongItems.entity.ErrorLockedDetailEntity;
import com.allalix.yxrequest.wrongItems.entity.WrongItem;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;
import com.allalix.yxrequest.wrongItems.request.MarkMasteredReq;
import com.allalix.yxrequest.wrongItems.request.NoteReq;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Requests of the error book. Callers set the schedulers themselves.
 */
public class ErrorTask {

    private final WrongItemsService wrongItemsService = ServiceCreator.createService(WrongItemsService.class);
    private final PracticesService practicesService = ServiceCreator.createService(PracticesService.class);
    private final KnowledgeBaseService knowledgeService = ServiceCreator.createService(KnowledgeBaseService.class);

    /**
     * The subjects of the error book with their counts; a successful answer is stored
     * (WrongSubjectImpl), which the subject list reads.
     */
    public Flowable<YxHttpResult<List<WrongSubject>>> getWrongSubjects() {
        return wrongItemsService.getWrongSubjects().doOnNext(result -> {
            if (result != null && result.isSuccess()) {
                WrongSubjectImpl.INSTANCE.saveAll(result.getData());
            }
        });
    }

    /**
     * Which subjects are unlocked and how many free unlocks remain.
     */
    public Flowable<YxHttpResult<ErrorLockedDetailEntity>> getLockedDetail() {
        return wrongItemsService.getLockedDetail();
    }

    /**
     * The weak knowledge points the error book suggests practising.
     */
    public Flowable<YxHttpResult<List<WeakKnowledgePointInfo>>> getWeakKnowledgePoints() {
        return practicesService.getWeakKnowledgePoints();
    }

    /**
     * A subject's wrong items; a successful answer replaces the subject's stored items
     * (WrongDetailImpl), which the item list and detail screens read.
     */
    public Flowable<YxHttpResult<WrongItem>> getWrongItems(String subject) {
        return wrongItemsService.getWrongItems(subject).doOnNext(result -> {
            if (result != null && result.isSuccess() && result.getData() != null) {
                WrongDetailImpl.INSTANCE.saveAll(subject, result.getData().getQuestions());
            }
        });
    }

    /**
     * Device type 1 is this phone app, as in the request headers (HeadInterceptor).
     */
    public Flowable<YxHttpResult<KnowledgePointInfo>> getKnowledgePointInfo(String knowledgeId) {
        return knowledgeService.fetchKnowledgePointInfo(knowledgeId, 1);
    }

    /**
     * mastered 1 marks the item mastered (it moves to the recycle bin), 0 takes it back.
     */
    public Flowable<YxHttpResult> markMastered(String questionId, String subject, int mastered) {
        return wrongItemsService.markMastered(questionId, new MarkMasteredReq(subject, mastered))
                .doOnNext(result -> {
                    if (result != null && result.isSuccess()) {
                        WrongDetailImpl.INSTANCE.updateMaster(questionId, mastered);
                    }
                });
    }

    /**
     * pics is a comma-separated list of uploaded picture urls, may be empty.
     */
    public Flowable<YxHttpResult<AddNoteRep>> addNote(String questionId, String content, String pics) {
        return wrongItemsService.addWrongNote(questionId, new NoteReq(content, pics));
    }

    public Flowable<YxHttpResult> deleteNote(String questionId) {
        return wrongItemsService.deleteWrongNote(questionId);
    }
}

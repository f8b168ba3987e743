/*
 * Gathers the growth-archive requests behind one object. The constructor builds four service
 * interfaces through ServiceCreator, and each method forwards to one of them and returns its
 * Flowable unsubscribed, leaving scheduling and result checks to the caller that composes it.
 */
package com.allalix.exam.score;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.entity.LastExamBeat;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.yxrequest.exam.request.CoinFloatReq;
import com.allalix.yxrequest.marquee.MarqueeService;
import com.allalix.yxrequest.marquee.entity.MarqueeInfo;
import com.allalix.yxrequest.raise.PracticesService;
import com.allalix.yxrequest.raise.entity.WeakestKnowledge;
import com.allalix.yxrequest.v3.exam.ExamService;

import io.reactivex.Flowable;

import java.util.List;

public class ScoreTask {

    private ExamService examService;
    private PracticesService practicesService;
    private MarqueeService marqueeService;
    private ExamServiceV2 examServiceV2;

    public ScoreTask(){
        examService = ServiceCreator.createService(ExamService.class);
        practicesService = ServiceCreator.createService(PracticesService.class);
        marqueeService = ServiceCreator.createService(MarqueeService.class);
        examServiceV2 = ServiceCreator.createService(ExamServiceV2.class);
    }

    /**
     * Comes from the v3 ExamService, while the beat, thanks and flower calls go to ExamServiceV2;
     * both services are kept as separate fields.
     */
    public Flowable<YxHttpResult<List<Trend>>> getExamTrends() {
        return examService.getImportantTrends();
    }

    /**
     * GrowingPresenter calls this first, and its result decides whether the rest of the page is
     * loaded.
     */
    public Flowable<YxHttpResult<LastExamBeat>> getLastExamBeat() {
        return examServiceV2.getLastSignificantExamDefeatRatio();
    }

    public Flowable<YxHttpResult<List<MarqueeInfo>>> getMarqueeInfos() {
        return marqueeService.listMarquee();
    }

    public Flowable<YxHttpResult<List<WeakestKnowledge>>> getWeakestKnowledges() {
        return practicesService.getWeakestKnowledges();
    }

    /**
     * Page and size go to the service unchanged; GrowingPresenter asks for page 0 with size 1 to
     * get a single comment.
     */
    public Flowable<YxHttpResult<List<TeacherComment>>> getTeacherComments(int page, int size) {
        return examService.getTeacherComments(page, size);
    }

    /**
     * Thanks the teacher for a comment.
     */
    public Flowable<YxHttpResult> sendThanks(String examId, String commentId) {
        return examServiceV2.thankComment(examId, commentId);
    }

    /**
     * Sends the teacher one flower for a comment (a fixed CoinFloatReq(1) body). The data carries
     * a Float.
     */
    public Flowable<YxHttpResult<Float>> sendFlower(String examId, String commentId) {
        // A new request body is built on every call.
        return examServiceV2.flowerComment(examId, commentId, new CoinFloatReq(1));
    }
}

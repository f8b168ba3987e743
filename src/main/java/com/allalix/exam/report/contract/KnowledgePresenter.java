package com.allalix.exam.report.contract;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.exam.entity.PaperKnowledge;
import com.allalix.yxrequest.v3.exam.ExamService;

import java.util.List;

/**
 * Loads the knowledge points of one paper of the report for the knowledge block
 * (ReportKnowledgeFragment). A failed request leaves the block on its empty layout.
 */
public class KnowledgePresenter {

    private final ScoreReportContract.KnowledgeView view;
    private final ExamService examService = ServiceCreator.createService(ExamService.class);

    /**
     * Reports opened from the university-recommendation (ylt) entry ask for the ylt statistics.
     */
    private boolean ylt;

    public KnowledgePresenter(ScoreReportContract.KnowledgeView view) {
        this.view = view;
    }

    public void setYlt(boolean ylt) {
        this.ylt = ylt;
    }

    public void getPaperKnowledges(String examId, final String paperId) {
        view.addDisposable(examService.getPaperKnowledges(examId, paperId, ylt)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<PaperKnowledge>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<PaperKnowledge>> result) {
                        if (result.getCode() == 0) {
                            view.onGetPaperKnowledges(paperId, result.getData());
                        } else {
                            result.showMessage(view.context());
                        }
                    }
                }));
    }
}

/*
 * Reads a stored JSON file of a paper's question detail through the view's context, parses it into
 * a PaperQuestionDetail and passes it to the view as the sample analysis. The file read runs
 * inside the stream before switchSchedulers, so it is part of the upstream that those schedulers
 * govern, and the parsing runs in the subscriber.
 */
package com.allalix.exam.paperAnalysis.presenter;

import com.allalix.exam.paperAnalysis.contract.PaperAnalysisContract;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ByteUtil;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

import io.reactivex.Flowable;

import java.lang.reflect.Type;

public class StatisticalPresenter implements PaperAnalysisContract.StatisticalPresenter {
    private PaperAnalysisContract.StatisticalView analyzeView;

    public StatisticalPresenter(PaperAnalysisContract.StatisticalView analyzeView) {
        this.analyzeView = analyzeView;
    }

    @Override
    public void loadSampleAnalysis(String examId, String paperId) {
        // Relative path built from both ids, e.g. examId "e1", paperId "p2" give
        // "exam/e1/p2/PaperDetail.json".
        String detailPath = "exam/" + examId + "/" + paperId + "/"
                + "PaperDetail.json";
        analyzeView.addDisposable(Flowable.just(detailPath)
                .map(s -> ByteUtil.readAsString(analyzeView.context(), detailPath))
                .compose(YxSchedulers.switchSchedulers())
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void call(String s) {
                        // Gson-style parse into PaperQuestionDetail; the view receives whatever
                        // object fromJson produces for this string.
                        PaperQuestionDetail detail = (PaperQuestionDetail) JsonUtils.fromJson(s, (Type) PaperQuestionDetail.class);
                        analyzeView.onGetSampleAnalysisDetail(detail);
                    }
                }));
    }
}

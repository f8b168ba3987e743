/*
 * Loads an exam's paper analysis through ExamSubjectAnalysisTask and forwards the result to the
 * view. A successful response (code 0) goes to showSubjectAnalysisData, and any other non-null
 * response goes to showError. The subscription is given to the view through addDisposable, so its
 * lifetime is tied to the view. A private helper can also write an object as JSON to a file under
 * the app's root directory.
 */
package com.allalix.exam.subjectAnalysis;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ByteUtil;
import com.allalix.utils.FileUtil;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class ExamSubjectAnalysisPresenter implements ExamSubjectAnalysisContract.ExamSubjectAnalysisBasePresenter {
    private ExamSubjectAnalysisTask task;
    private ExamSubjectAnalysisContract.ExamSubjectAnalysisView view;

    public ExamSubjectAnalysisPresenter(ExamSubjectAnalysisContract.ExamSubjectAnalysisView view) {
        this.view = view;
        // Each presenter creates its own task.
        task = new ExamSubjectAnalysisTask();
    }

    @Override
    public void loadAnalysis(String examId, ExamMode examMode) {
        // With no view, no request is made at all.
        if (null != view) {
            view.addDisposable(task.getExamPaperAnalysis(examId, examMode)
                    .subscribeWith(new YxSubscriber<YxHttpResult<ExamPaperAnalysis>>() {
                        @Override
                        public void onResult(YxHttpResult<ExamPaperAnalysis> result) {
                            // A null result is dropped silently; only the code picks between the
                            // data path and the error path.
                            if (null != result) {
                                if (result.getCode() == 0) {
                                    view.showSubjectAnalysisData(result.getData());
                                } else {
                                    view.showError(result);
                                }

                            }
                        }
                    }));
        }
    }

    /**
     * 将对象以json写入缓存文件
     */
    private void writeJsonCache(final Object object, final String fileName, final String cacheId) {
        // Emits the single cacheId, and the filter passes it on only when it equals one fixed id;
        // for every other id nothing is written.
        Flowable.just(cacheId).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                return cacheId.equals("93040");
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String examId) throws Exception {
                // Builds rootDir/cacheId/fileName.json; with fileName "analysis" and cacheId "12",
                // it gives rootDir/12/analysis.json.
                String filePath = FileUtil.getRootDir() + "/" + examId + "/" + fileName + ".json";
                if (ByteUtil.writeStringToFile(filePath, JsonUtils.toJson(object))) {
                    return filePath;
                }
                // An empty path means the write failed; the subscriber below ignores the path
                // either way.
                return "";
            }
        }).subscribe(new YxSubscriber<String>() {
            @Override
            public void onResult(String path) {
            }
        });
    }

}

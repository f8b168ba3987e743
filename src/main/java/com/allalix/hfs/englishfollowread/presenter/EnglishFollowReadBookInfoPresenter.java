/*
 * Drives the book-setting screen through two independent requests. Each request shows a progress,
 * registers its subscription with the view so it is disposed with it, and dismisses the progress
 * when the stream ends, however it ends. Each answer is split on code 0 into the view's success
 * callback or its failure callback.
 */
package com.allalix.hfs.englishfollowread.presenter;

import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadBookSetContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

/**
 * The English books one can choose (stage, press version, grade), and setting the chosen one: the
 * server answers with the follow-read data of that book.
 */
public class EnglishFollowReadBookInfoPresenter implements EnglishFollowReadBookSetContract.Presenter {

    private final EnglishFollowReadBookSetContract.View view;
    private final EnglishFollowReadTask task;

    public EnglishFollowReadBookInfoPresenter(EnglishFollowReadBookSetContract.View view) {
        this.view = view;
        this.task = new EnglishFollowReadTask();
    }

    @Override
    public void getBookInfo() {
        view.showProgress();
        view.addDisposable(task.fetchExamBookConfig()
                .compose(YxSchedulers.applySchedulers())
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<ExamQuestionBookConfig>>() {
                    @Override
                    public void onResult(YxHttpResult<ExamQuestionBookConfig> result) {
                        if (result != null && result.getCode() == 0) {
                            view.onGetBookInfoSuccessfully(result.getData());
                        } else {
                            // A null result also reaches this branch, so onGetBookInfoFailed must
                            // accept null. A code-0 result with no data goes to the success
                            // callback instead.
                            view.onGetBookInfoFailed(result);
                        }
                    }
                }));
    }

    /**
     * The book is sent as its stage (courseId), its grade volume, its press version (the
     * knowledge version) and the grade's id.
     */
    @Override
    public void updateBookSetting(String courseId, String pressVersion, String grade, long gradeId) {
        view.showProgress();
        // The task takes grade before pressVersion, the reverse of this method's parameters. Keep
        // this order, or the two values are sent in each other's place.
        view.addDisposable(task.fetchBookPk(courseId, grade, pressVersion, gradeId)
                .compose(YxSchedulers.applySchedulers())
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<ScoreEnglishReadPK>>() {
                    @Override
                    public void onResult(YxHttpResult<ScoreEnglishReadPK> result) {
                        if (result != null && result.getCode() == 0) {
                            // Code 0 alone counts as success, so the data passed here may be null.
                            view.onUpdateBookSettingSuccessfully(result.getData());
                        } else {
                            // As in getBookInfo, a null result lands here and the view receives it
                            // unchanged.
                            view.onUpdateBookSettingFailed(result);
                        }
                    }
                }));
    }
}

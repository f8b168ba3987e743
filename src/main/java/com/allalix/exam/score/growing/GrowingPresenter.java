/*
 * Loads the growth archive in two stages through ScoreTask. loadLastExamBeat runs first and,
 * depending on the code, either hands the beat to the view or switches it to an empty or
 * no-network state; the view then asks for trends, weak knowledge and teacher comments. Each
 * request is composed with the shared scheduler transformer and registered with the view through
 * addDisposable. The three later requests also pass through YxResultChecker.checkResult and only
 * forward data to the view.
 */
package com.allalix.exam.score.growing;

import com.allalix.exam.score.ScoreTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.exam.entity.LastExamBeat;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.yxrequest.raise.entity.WeakestKnowledge;

import java.util.List;

public class GrowingPresenter implements GrowingContract.Presenter {

    private GrowingContract.View view;
    private ScoreTask scoreTask;

    public GrowingPresenter(GrowingContract.View view) {
        this.view = view;
        this.scoreTask = new ScoreTask();
    }

    @Override
    public void loadLastExamBeat() {
        // Progress is shown before subscribing and dismissed in doAfterTerminate, so it closes
        // whether the stream completes or fails.
        view.showProgress();
        view.addDisposable(scoreTask.getLastExamBeat()
                .compose(YxSchedulers.switchSchedulers())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<LastExamBeat>>() {
                    @Override
                    public void call(YxHttpResult<LastExamBeat> lastExamBeatYxHttpResult) {
                        // Code 0 delivers the beat and code 1 means no data; every other code
                        // calls showMessage on the result and shows the no-network state. For
                        // example, a code of 2 takes the last branch.
                        if (lastExamBeatYxHttpResult.getCode() == 0) {
                            LastExamBeat lastExamBeat = lastExamBeatYxHttpResult.getData();
                            view.setLastExamBeat(lastExamBeat);
                        } else if (lastExamBeatYxHttpResult.getCode() == 1) {
                            view.showNoData();
                        } else {
                            lastExamBeatYxHttpResult.showMessage(view.context());
                            view.showNoNetwork();
                        }
                    }
                }));
    }

    @Override
    public void loadImportantTrends() {
        view.addDisposable(scoreTask.getExamTrends()
                .compose(YxSchedulers.switchSchedulers())
                .compose(YxResultChecker.checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<Trend>>>() {
                    @Override
                    public void call(YxHttpResult<List<Trend>> yxHttpResult) {
                        // Passes the list even if it is empty; the adapter ignores an empty list.
                        view.setImportantTrends(yxHttpResult.getData());
                    }
                }));
    }

    @Override
    public void loadTeacherComment() {
        // Asks for page 0 with size 1 and shows only the first entry; an empty list leaves the
        // comment row absent.
        view.addDisposable(scoreTask.getTeacherComments(0,1)
                .compose(YxSchedulers.switchSchedulers())
                .compose(YxResultChecker.checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<TeacherComment>>>() {
                    @Override
                    public void call(YxHttpResult<List<TeacherComment>> yxHttpResult) {
                        if (!CommonUtils.isEmpty(yxHttpResult.getData())) {
                            view.updateTeacherComment(yxHttpResult.getData().get(0));
                        }
                    }
                }));
    }

    @Override
    public void loadWeakKnowledges() {
        view.addDisposable(scoreTask.getWeakestKnowledges()
                .compose(YxSchedulers.switchSchedulers())
                .compose(YxResultChecker.checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<WeakestKnowledge>>>() {
                    @Override
                    public void call(YxHttpResult<List<WeakestKnowledge>> listYxHttpResult) {
                        // Forwarded as is; the adapter keeps its previous knowledge row when the
                        // list is empty.
                        view.updateWeakKnowledges(listYxHttpResult.getData());
                    }
                }));
    }
}

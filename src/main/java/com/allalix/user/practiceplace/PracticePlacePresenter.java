/*
 * Requests the English PK data for the practice screen and tells the view either to show the data
 * or to drop it. Progress is shown before the request and dismissed in onResult. A result with
 * code 0 goes to refreshView; a non-zero code or a null result goes to removeEnglishView.
 */
package com.allalix.user.practiceplace;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

public class PracticePlacePresenter implements PracticePlaceContract.Presenter {

    private PracticePlaceContract.View view;

    public PracticePlacePresenter(PracticePlaceContract.View view) {
        this.view = view;
    }

    @Override
    public void loadPracticePlace() {
        view.showProgress();
        // A new task, and so a new service instance, is created on every call.
        PracticePlaceTask task = new PracticePlaceTask();
        view.addDisposable(task.fetchEnglishReadPk().compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<ScoreEnglishReadPK>>() {
                    @Override
                    public void onResult(YxHttpResult<ScoreEnglishReadPK> englishReadPKYxHttpResult) {
                        view.dismissProgress();
                        if (englishReadPKYxHttpResult != null) {
                            // getData is not checked here, so a code 0 result with null data
                            // reaches refreshView with null, which in the activity has the same
                            // effect as removeEnglishView.
                            if (englishReadPKYxHttpResult.getCode() == 0) {
                                view.refreshView(englishReadPKYxHttpResult.getData());
                            } else {
                                view.removeEnglishView();
                            }
                        } else {
                            view.removeEnglishView();
                        }
                    }
                }));
    }
}

/*
 * Fetches the catalog once per loadCatalog call and shows a progress until the stream ends. The
 * answer goes to exactly one of the view's two callbacks.
 */
package com.allalix.hfs.englishfollowread.presenter;

import com.allalix.hfs.englishfollowread.EnglishFollowReadTask;
import com.allalix.hfs.englishfollowread.contract.EnglishFollowReadCatalogContract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;

/**
 * Loads the catalog of the student's English book, with a progress shown meanwhile. Code 0 with a
 * catalog hands it to the view; anything else is a failure.
 */
public class EnglishFollowReadCatalogPresenter implements EnglishFollowReadCatalogContract.Presenter {

    private final EnglishFollowReadCatalogContract.View view;
    private final EnglishFollowReadTask task;

    public EnglishFollowReadCatalogPresenter(EnglishFollowReadCatalogContract.View view) {
        this.view = view;
        this.task = new EnglishFollowReadTask();
    }

    @Override
    public void loadCatalog() {
        view.showProgress();
        // doFinally below runs on completion, error or cancellation, so the progress closes even
        // when the view disposes the request.
        view.addDisposable(task.fetchBookResource()
                .compose(YxSchedulers.applySchedulers())
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<EnglishFollowReadBookResource>>() {
                    @Override
                    public void onResult(YxHttpResult<EnglishFollowReadBookResource> result) {
                        // Unlike the item presenters, this one treats a code-0 answer without data
                        // as a failure, so onGetCatalogSuccessfully never receives null. For
                        // example, code 0 with no catalog goes to onGetCatalogFailed.
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            view.onGetCatalogSuccessfully(result.getData());
                        } else {
                            // The result may be null here, and the view gets it as is.
                            view.onGetCatalogFailed(result);
                        }
                    }
                }));
    }
}

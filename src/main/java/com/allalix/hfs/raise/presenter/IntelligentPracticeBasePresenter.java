/*
 * Fetches weak knowledge points and subject overviews through a RaiseTask and pushes them to an
 * attached view, for the intelligent practice screen. attachView must run before any load method,
 * because every load dereferences view. loadData starts two independent streams, one from the
 * local cache and one from the network. Either stream may call showOverView and then the subclass
 * hook onOverViewLoaded, so the hook can run twice for one load, in either order. Every
 * subscription is handed to the view through addDisposable, so the view owns its lifetime.
 */
package com.allalix.hfs.raise.presenter;

import android.content.Context;

import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.raise.contract.IntelligentPracticeContract;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Subclasses choose the concrete view type V and implement onOverViewLoaded; the loading logic
 * here is shared by all of them.
 */
abstract class IntelligentPracticeBasePresenter<V extends IntelligentPracticeContract.View>
        implements IntelligentPracticeContract.Presenter<V> {
    protected V view;
    RaiseTask task;

    IntelligentPracticeBasePresenter(RaiseTask task) {
        this.task = task;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void loadKnowledgeInfo(final Context context) {
        // Progress is shown before subscribing and dismissed in doAfterTerminate, so it is cleared
        // after both success and error.
        view.showProgress();
        view.addDisposable(task.fetchWeakKnowledgePoints()
                .compose(YxSchedulers.ioToMain())
                .doAfterTerminate(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<WeakKnowledgePointInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<WeakKnowledgePointInfo>> result) {
                        view.showKnowledgeInfo(result.getData());
                    }
                }));
    }

    @Override
    public void loadData(Context context) {
        loadSubjectOverView(context);
        loadRaiseOverView(context);
    }

    /**
     * Reads the locally cached subject list; a list that ListUtils.isEmpty rejects shows the
     * no-data state instead of an overview.
     */
    private void loadSubjectOverView(Context context) {
        view.addDisposable(task.loadCachedSubjectOverViews()
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<List<IntelligentSubjectOverView.SubjectOverView>>() {
                    @Override
                    public void onResult(List<IntelligentSubjectOverView.SubjectOverView> list) {
                        if (ListUtils.isEmpty(list)) {
                            view.showNoData();
                        } else {
                            // The cache holds only the subject list, so the overview object is
                            // rebuilt here and its study coin flag is taken from
                            // StudentInfoSPCache.
                            IntelligentSubjectOverView data = new IntelligentSubjectOverView();
                            data.setSubjects(list);
                            data.setHasReceivedStudyCoin(StudentInfoSPCache.isHasReceivedStudyCoin());

                            view.showOverView(data);

                            onOverViewLoaded(context, data);
                        }
                    }
                }));
    }

    private void loadRaiseOverView(final Context context) {
        // Unlike the other loads, this one does not apply ioToMain; it only moves the result to
        // the main thread with observeOn, so the request runs on whatever scheduler
        // fetchSubjectOverView itself uses.
        view.addDisposable(task.fetchSubjectOverView(-1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new YxSubscriber<YxHttpResult<IntelligentSubjectOverView>>() {
                    @Override
                    public void onResult(YxHttpResult<IntelligentSubjectOverView> result) {
                        // A failed result shows its message and stops, leaving in place whatever
                        // the cached overview already displayed.
                        if (!result.isSuccess()) {
                            view.showMessage(result.getMessage());
                            return;
                        }

                        // A code of 2 still counts as success here: its msg is toasted and the
                        // data is then shown as usual.
                        if (result.getCode() == 2) {
                            ToastUtils.showToast(view.context(), result.getMsg());
                        }

                        if (result.getData() == null) {
                            view.showNoData();
                        } else {
                            view.showOverView(result.getData());
                            onOverViewLoaded(context, result.getData());
                        }
                    }
                }));
    }

    /**
     * Runs on the main thread after each overview is shown, so it can run once for the cached
     * result and once for the network result when both carry data.
     */
    protected abstract void onOverViewLoaded(Context context, IntelligentSubjectOverView data);
}

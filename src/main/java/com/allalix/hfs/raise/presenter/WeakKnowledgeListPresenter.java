/*
 * Feeds a weak-knowledge-point list view from three RaiseTask sources. The first two are a cached
 * list and a fetched summary, both started together by start(), and the third is a flat point list
 * fetched on request. The first two deliver WeakKnowledgePointInfo groups, which a reducer
 * flattens into one KnowledgePoint list before display; the third already arrives flat. Each
 * pipeline goes through YxSchedulers.applySchedulers, dismisses the view's progress indicator when
 * it terminates, and registers its Disposable with the view. attachView must run before start or
 * requestWeakKnowledgeList, because every path dereferences view.
 */
package com.allalix.hfs.raise.presenter;

import com.allalix.hfs.raise.contract.WeakKnowledgeListContract;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class WeakKnowledgeListPresenter implements WeakKnowledgeListContract.Presenter {
    /**
     * Package-private and set only through attachView, so it is null until then.
     */
    WeakKnowledgeListContract.View view;
    private RaiseTask raiseTask;

    public WeakKnowledgeListPresenter(RaiseTask raiseTask) {
        this.raiseTask = raiseTask;
    }

    @Override
    public void start() {
        // The two loads are subscribed back to back without waiting on each other, so each can
        // call showWeakKnowledgeList, in whatever order their results arrive.
        loadWeakKnowledgeList();
        loadWeakKnowledgeSummary();
    }

    private void loadWeakKnowledgeList() {
        Disposable d = raiseTask.loadCachedWeakKnowledgePoints()
                .compose(YxSchedulers.<List<WeakKnowledgePointInfo>>applySchedulers())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<List<WeakKnowledgePointInfo>>() {

                    @Override
                    public void call(List<WeakKnowledgePointInfo> weakKnowledgePointInfos) {
                        // A fresh list is made for each emission; the reducer appends into this
                        // same instance, which is also passed as the initial accumulator.
                        List<WeakKnowledgePointInfo.KnowledgePoint> knowledges = new ArrayList<WeakKnowledgePointInfo.KnowledgePoint>();
                        ListUtils.reduce(weakKnowledgePointInfos, knowledges, new WeakKnowledgeReducer(knowledges));
                        view.showWeakKnowledgeList(knowledges);
                    }
                });
        // The presenter keeps no Disposable fields of its own; every subscription is stored by the
        // view.
        view.addDisposable(d);
    }

    private void loadWeakKnowledgeSummary() {
        Disposable d = raiseTask.fetchWeakKnowledgePoints()
                .compose(YxSchedulers.<YxHttpResult<List<WeakKnowledgePointInfo>>>applySchedulers())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<WeakKnowledgePointInfo>>>() {

                    @Override
                    public void call(YxHttpResult<List<WeakKnowledgePointInfo>> listYxHttpResult) {
                        // On failure the list is not touched; only the result's message reaches
                        // the user.
                        if (listYxHttpResult.isSuccess()) {
                            List<WeakKnowledgePointInfo.KnowledgePoint> knowledges = new ArrayList<WeakKnowledgePointInfo.KnowledgePoint>();
                            ListUtils.reduce(listYxHttpResult.getData(), knowledges, new WeakKnowledgeResultReducer(knowledges));
                            view.showWeakKnowledgeList(knowledges);
                        } else {
                            view.showMessage(listYxHttpResult.getMessage());
                        }
                    }
                });
        view.addDisposable(d);
    }

    @Override
    public void requestWeakKnowledgeList() {
        // Only this path shows progress itself; the two loads run by start only dismiss it.
        view.showProgress();
        Disposable d = raiseTask.fetchWeakKnowledgePointList().compose(YxSchedulers.<YxHttpResult<List<WeakKnowledgePointInfo.KnowledgePoint>>>applySchedulers())
                .doAfterTerminate(() -> view.dismissProgress())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<WeakKnowledgePointInfo.KnowledgePoint>>>() {
                    @Override
                    public void call(YxHttpResult<List<WeakKnowledgePointInfo.KnowledgePoint>> listYxHttpResult) {
                        if (listYxHttpResult.isSuccess()) {
                            // The data is already a flat KnowledgePoint list, so no reducer is
                            // needed.
                            view.showWeakKnowledgeList(listYxHttpResult.getData());
                        } else {
                            view.showMessage(listYxHttpResult.getMessage());
                        }
                    }
                });
        view.addDisposable(d);
    }

    @Override
    public void attachView(WeakKnowledgeListContract.View v) {
        this.view = v;
    }
}

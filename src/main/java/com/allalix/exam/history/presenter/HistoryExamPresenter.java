/*
 * Loads the student's history exams page by page and passes results, empty states and load
 * completion to a view. For non-members, page 0 can be served from a JSON copy stored in
 * StudentInfoSPCache until its expiry time, and a fresh page 0 from the network is stored with a
 * new expiry. setView must be called before getExamList or getPushTime, because both use the view
 * directly.
 */
package com.allalix.exam.history.presenter;

import com.allalix.exam.history.contract.HistoryExamContract;
import com.allalix.exam.history.task.HistoryExamTask;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * 历史考试列表Presenter
 */
public class HistoryExamPresenter implements HistoryExamContract.Presenter {

    /**
     * Set only through setView, never by the constructor.
     */
    private HistoryExamContract.HistoryExamView view;

    private HistoryExamTask task;

    public HistoryExamPresenter(){
        task = new HistoryExamTask();
    }

    public void setView(HistoryExamContract.HistoryExamView view) {
        this.view = view;
    }

    /**
     * 获取历史考试列表
     */
    @Override
    public void getExamList(final int page, final int size) {
        view.showProgress();
        Flowable<YxHttpResult<HistoryExam>> flowable;
        // Page 0 first calls task.startFirstPage(). Non-VIP users then get the stored list while its expiry
        // time is at or after now. A missing, unparsable or expired copy falls through to the
        // network page.
        if(page==0){
            flowable = task.startFirstPage()
                .flatMap(new Function<YxHttpResult<HistoryExam>, Flowable<YxHttpResult<HistoryExam>>>() {
                    @Override
                    public Flowable<YxHttpResult<HistoryExam>> apply(YxHttpResult<HistoryExam> result) throws Exception {
                        if(!StudentInfoSPCache.isMember()){
                            try{
                                // Any parse error is swallowed by the catch below, so the request
                                // falls through to the network.
                                HistoryExam historyExam = (HistoryExam) JsonUtils.fromJson(StudentInfoSPCache.getExamList(), (Type) HistoryExam.class);
                                if(historyExam!=null && historyExam.getTime() >= System
                                    .currentTimeMillis()) {
                                    YxHttpResult<HistoryExam> yxHttpResult = new YxHttpResult<>();
                                    yxHttpResult.setCode(0);
                                    yxHttpResult.setData(historyExam);
                                    return Flowable.just(yxHttpResult)
                                        .compose(YxSchedulers.applySchedulers());
                                }
                            }catch (Exception e){
                            }
                        }
                        // Members always reach this line, whatever is stored.
                        return task.getHistoryExams(page, size);
                    }
                });
        } else{
            flowable = task.getHistoryExams(page, size);
        }

        if (flowable != null) {
            // doFinally runs on success, error or cancel, so progress is always dismissed and
            // onLoadComplete is told whether this was the first page.
            view.addDisposable(flowable.doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    view.dismissProgress();
                    view.onLoadComplete(page==0);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new YxSubscriber<YxHttpResult<HistoryExam>>() {
                    @Override
                    public void onResult(YxHttpResult<HistoryExam> historyExamYxHttpResult) {
                        if (historyExamYxHttpResult.getCode() == 0) {
                            if (historyExamYxHttpResult.getData().getList()!=null && historyExamYxHttpResult.getData().getList().size() > 0) {
                                view.showEmptyView(false);
                                cacheExamResult(page,historyExamYxHttpResult.getData());
                                view.onGetExamList(page == 0, historyExamYxHttpResult.getData());
                            } else {
                                // An empty first page shows the empty view; an empty later page is
                                // still passed on so the view can handle the end of the list.
                                if (page == 0) {
                                    view.showEmptyView(true);
                                } else {
                                    view.showEmptyView(false);
                                    view.onGetExamList(page == 0, historyExamYxHttpResult.getData());
                                }

                            }
                        } else {
                            // A failed later page is reported as an item whose totalCount is the
                            // page number, for example page 3 gives totalCount 3.
                            if (page != 0) {
                                view.showEmptyView(false);
                                HistoryExam item = new HistoryExam();
                                item.setTotalCount(page);
                                view.onGetExamList(false, item);
                            } else {
                                view.showEmptyView(true);
                            }

                        }

                        // Code 2 also shows the server message, on top of the handling above.
                        if (historyExamYxHttpResult.getCode() == 2) {
                            ToastUtils.showToast(view.context(), historyExamYxHttpResult.getMsg());
                        }
                    }
                }));
        }
    }

    /**
     * Only page 0 is stored. A copy served from the store already has a non-zero time, so it is
     * not stored again and its expiry is not extended.
     */
    private void cacheExamResult(int page,HistoryExam historyExam){
        if(page!=0){
            return;
        }
        try{
            if(!StudentInfoSPCache.isMember() && historyExam.getTime() == 0){ //不是vip且不是从缓存中来的数据,过期时间
                // The configured value is in seconds; 300 gives 300000 ms, so the copy stays valid
                // for five minutes from now.
                int secondTime = StudentInfoSPCache.getSchoolConfig().getNoVipCacheTime()*1000;
                historyExam.setTime(System.currentTimeMillis()+secondTime);
                StudentInfoSPCache.setExamList(JsonUtils.toJson(historyExam));
            }
        }catch (Exception e){
            // On any error the stored list is overwritten with an empty string.
            StudentInfoSPCache.setExamList("");
        }
    }

    @Override
    public void getPushTime() {
    // No scheduler is applied here, so the callback runs on whatever thread getServerTime emits
    // on, and only code 0 reaches the view.
    view.addDisposable(task.getServerTime()
        .subscribeWith(new YxSubscriber<YxHttpResult<Integer>>() {
            @Override
            public void onResult(YxHttpResult<Integer> result) {
                if (result.getCode() == 0) {
                    view.getPushTimeSucc(result.getData());
                }
            }
        }));
    }
}

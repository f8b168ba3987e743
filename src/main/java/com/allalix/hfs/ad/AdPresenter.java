package com.allalix.hfs.ad;

import io.reactivex.Flowable;

import android.content.Context;
import android.content.Intent;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.AdData;

import java.util.List;

/**
 * Asks the server for the ads of an ad position and hands them to the view: updateAds with a non-empty
 * list, getAdsFail otherwise (failed request, no data, empty list). Requests live as long as the screen.
 */
public class AdPresenter {
    private final AdContract.View view;

    public AdPresenter(AdContract.View view) {
        this.view = view;
    }

    /** Without a view: callers subscribe to the request getAds(int) returns. */
    public AdPresenter() {
        this(null);
    }

    /**
     * With a view the answer goes to it; the request is also returned (on the main thread), which
     * callers of a presenter without a view subscribe to themselves.
     */
    public Flowable<YxHttpResult<List<AdData>>> getAds(int type) {
        if (view != null) {
            request(view, type, view);
        }
        return new AdTask().getAds(type).compose(YxSchedulers.<YxHttpResult<List<AdData>>>ioToMain());
    }

    public void loadAds(int type) {
        getAds(type);
    }

    /**
     * The request lives as long as the activity; the answer goes to the listener, or to this
     * presenter's view when the listener is null.
     */
    public void getAds(BaseActivity activity, int type, AdContract.View listener) {
        AdContract.View target = listener != null ? listener : view;
        request(activity, type, target);
    }

    private void request(com.allalix.hfs.base.BaseView owner, final int type, final AdContract.View target) {
        owner.addDisposable(new AdTask().getAds(type)
                .compose(YxSchedulers.<YxHttpResult<List<AdData>>>ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<AdData>>>() {
                    @Override
                    public void call(YxHttpResult<List<AdData>> result) {
                        if (result != null && result.haveData() && !ListUtils.isEmpty(result.getData())) {
                            target.updateAds(result.getData(), type);
                        } else {
                            target.getAdsFail(type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        target.getAdsFail(type);
                    }
                }));
    }

    /**
     * Intent of the ad's page; null when the ad has no target.
     */
    public Intent getAdIntent(Context context, AdData adData) {
        return HfsApp.getInstance().getIntentHelp().getAdIntent(context, adData);
    }

    /**
     * Whether this client shows ads at all (the school config's switch for students or parents).
     */
    public boolean isAdEnabled() {
        return HfsApp.getInstance().isShowAd();
    }
}

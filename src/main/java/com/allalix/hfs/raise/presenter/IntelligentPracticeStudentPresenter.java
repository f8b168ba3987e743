/*
 * Toggles the study coin icon from each loaded overview and stores the server's received flag in
 * StudentInfoSPCache, for students. When the coin is not yet received and the tip dialog has never
 * been shown, it calls receiveStudyCoin. Once that call succeeds, it shows the tip dialog a single
 * time and records in the cache that it was shown.
 */
package com.allalix.hfs.raise.presenter;

import android.content.Context;

import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.raise.contract.IntelligentPracticeContract;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;

public class IntelligentPracticeStudentPresenter
        extends IntelligentPracticeBasePresenter<IntelligentPracticeContract.StudentView>
        implements IntelligentPracticeContract.StudentPresenter {

    public IntelligentPracticeStudentPresenter(RaiseTask task) {
        super(task);
    }

    @Override
    public void showTipIfNeeded(Context context) {
        view.addDisposable(task.receiveStudyCoin(context)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<Object>() {
                    @Override
                    public void onResult(Object o) {
                        // The shown flag is checked again after the async call. onOverViewLoaded
                        // can run twice per load and start two requests, and the second success
                        // then finds the flag set and skips the dialog.
                        if (!StudentInfoSPCache.isTipDialogShown()) {
                            view.showTipDialog();
                            StudentInfoSPCache.setTipDialogShown(true);
                        }
                    }
                }));
    }

    @Override
    protected void onOverViewLoaded(Context context, IntelligentSubjectOverView data) {
        // The cache is overwritten with the loaded value so the check below reads it. For example,
        // a false value makes the icon visible and, if the tip was never shown, triggers
        // showTipIfNeeded.
        if (data.isHasReceivedStudyCoin()) {
            view.showXueBiIcon(false);
            StudentInfoSPCache.setHasReceivedStudyCoin(true);
        } else {
            view.showXueBiIcon(true);
            StudentInfoSPCache.setHasReceivedStudyCoin(false);
        }

        if (!StudentInfoSPCache.isHasReceivedStudyCoin() && !StudentInfoSPCache.isTipDialogShown()) {
            showTipIfNeeded(context);
        }
    }
}

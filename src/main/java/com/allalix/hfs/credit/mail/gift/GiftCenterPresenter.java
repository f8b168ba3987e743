/*
 * Connects the gift-center view to MailTask. Each list load subscribes to a MailTask request,
 * registers the subscription with the view through addDisposable, and reports the result back
 * through onGetGiftlist. The two action methods instead return a Flowable<Boolean> for the caller
 * to subscribe to. They map the server result to its success flag and show the server message on
 * failure. The view is held for the presenter's whole life, both as the callback target and as the
 * Context for messages.
 */
package com.allalix.hfs.credit.mail.gift;

import com.allalix.hfs.credit.mail.gift.base.GiftCenterContract;
import com.allalix.hfs.credit.mail.task.MailTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.mails.entity.InBoxList;
import com.allalix.yxrequest.mails.entity.OutBoxList;

import io.reactivex.Flowable;

public class GiftCenterPresenter implements GiftCenterContract.Presenter {
    private GiftCenterContract.View view;
    private MailTask mailTask;

    public GiftCenterPresenter(GiftCenterContract.View view) {
        this.view = view;
        this.mailTask = new MailTask();
    }

    @Override
    public void loadInBox(final int page, int type) {
        // addDisposable hands the subscription to the view so it can be disposed there; the page
        // captured here is passed back unchanged in the callback.
        view.addDisposable(mailTask.getReceivedMails(page, type)
                .subscribeWith(new YxSubscriber<YxHttpResult<InBoxList>>() {
                    @Override
                    public void onResult(YxHttpResult<InBoxList> result) {
                        if (result.haveData()) {
                            InBoxList listEntity = result.getData();
                            view.onGetGiftlist(page, listEntity.getTotalCount(), listEntity.getInBox());
                        } else {
                            // With no data, the view gets -1 and null in place of a count and a
                            // list for that page.
                            view.onGetGiftlist(page, -1, null);
                        }
                    }
                }));
    }

    @Override
    public void refreshInBox(final int page, int type) {
        // Same flow and callback as loadInBox, but the data comes from getGiftMails instead of
        // getReceivedMails.
        view.addDisposable(mailTask.getGiftMails(page, type)
                .subscribeWith(new YxSubscriber<YxHttpResult<InBoxList>>() {
                    @Override
                    public void onResult(YxHttpResult<InBoxList> result) {
                        if (result.haveData()) {
                            InBoxList listEntity = result.getData();
                            view.onGetGiftlist(page, listEntity.getTotalCount(), listEntity.getInBox());
                        } else {
                            view.onGetGiftlist(page, -1, null);
                        }
                    }
                }));
    }

    @Override
    public void loadOutBox(final int page, int type) {
        view.addDisposable(mailTask.getSentMails(page, type)
                .subscribeWith(new YxSubscriber<YxHttpResult<OutBoxList>>() {
                    @Override
                    public void onResult(YxHttpResult<OutBoxList> result) {
                        if (result.haveData()) {
                            OutBoxList listEntrty = result.getData();
                            // Sent mail uses the same callback as the inbox calls, with the
                            // out-box list in place of the in-box list.
                            view.onGetGiftlist(page, listEntrty.getTotalCount(), listEntrty.getOutBox());
                        } else {
                            view.onGetGiftlist(page, -1, null);
                        }
                    }
                }));
    }

    @Override
    public Flowable<Boolean> receiveGift(String mailId) {
        // Nothing is sent until the caller subscribes; on failure the server message is shown
        // through the view's context before isSuccess is emitted.
        return mailTask.confirmMail(mailId)
                .map(ret -> {
                    if (!ret.isSuccess()) {
                        ret.showMessage(view.context());
                    }
                    return ret.isSuccess();
                });
    }

    @Override
    public Flowable<Boolean> ignoreWish(String mailId) {
        // Same contract as receiveGift: the caller subscribes, and a failure shows the message and
        // emits false.
        return mailTask.deleteMail(mailId)
                .map(ret -> {
                    if (!ret.isSuccess()) {
                        ret.showMessage(view.context());
                    }
                    return ret.isSuccess();
                });
    }

}

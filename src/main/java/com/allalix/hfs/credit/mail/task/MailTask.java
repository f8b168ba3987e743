/*
 * Wraps a MailService built by ServiceCreator. Each method issues one request and applies
 * YxSchedulers.switchSchedulers, returning a Flowable of the HTTP result. The three inbox queries
 * differ only in the two constant arguments passed ahead of the paging window to fetchInBox.
 * Outbox listing, deletion and gift claiming each call their own service method.
 */
package com.allalix.hfs.credit.mail.task;

import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.mails.MailService;
import com.allalix.yxrequest.mails.entity.InBoxList;
import com.allalix.yxrequest.mails.entity.OutBoxList;

import io.reactivex.Flowable;

public class MailTask {

    private MailService mailService;

    /**
     * One service instance per MailTask, reused by every call.
     */
    public MailTask() {
        mailService = ServiceCreator.create(MailService.class);
    }

    public Flowable<YxHttpResult<InBoxList>> getReceivedMails(int index, int length) {
        return mailService.fetchInBox(1, 2, index, length)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<OutBoxList>> getSentMails(int index, int length) {
        return mailService.fetchOutBox(1, 3, index, length)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<InBoxList>> getGiftMails(int index, int length) {
        return mailService.fetchInBox(1, 3, index, length)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<InBoxList>> getNoticeMails(int index, int length){
        return mailService.fetchInBox(2, -1, index, length)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult> deleteMail(String mailId) {
        return mailService.deleteInBoxMail(mailId)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult> confirmMail(String mailId) {
        return mailService.claimMailGifts(mailId)
                .compose(YxSchedulers.switchSchedulers());
    }

}

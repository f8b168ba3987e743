/*
 * Presenter for the wish-and-give mail screen. Each of the three loads (price by good code, the
 * member's free gifts, the template of a type) passes on only a successful, non-null result and
 * says nothing otherwise. sendMail shows progress, dismisses it however the request ends, and
 * tells a gift send from a wish send by the request's template type. Every subscription is
 * registered with the view through addDisposable.
 */
package com.allalix.hfs.credit.give.presenter;

import com.allalix.hfs.credit.give.contract.GiveConstract;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.creditmall.CreditMallService;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.mails.MailService;
import com.allalix.yxrequest.mails.entity.MailTemplateInfo;
import com.allalix.yxrequest.mails.entity.MemberFreeGifts;
import com.allalix.yxrequest.mails.entity.SendMailRep;
import com.allalix.yxrequest.mails.request.SendMailReq;

import java.util.Map;

/**
 * Writing a gift mail (template 3) or a wish mail (template 2): the good's price, the member's
 * free gifts, the mail template, and sending it.
 */
public class GiveWishAndGivePresenter {

    /**
     * Only the give template has a name; any other template type sent through sendMail, such as 2
     * for a wish, takes the wish branch.
     */
    private static final int TEMPLATE_GIVE = 3;

    private final GiveConstract.WishAndGiveView view;
    private final MailService mailService = ServiceCreator.create(MailService.class);
    private final CreditMallService mallService = ServiceCreator.create(CreditMallService.class);

    public GiveWishAndGivePresenter(GiveConstract.WishAndGiveView view) {
        this.view = view;
    }

    public void getSoldGoodTickets(int virtualGoodCode) {
        view.addDisposable(mallService.getSoldGoodTicketsByCode(virtualGoodCode)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>>() {
                    @Override
                    public void onResult(YxHttpResult<Map<VirtualGoodCode, CreditTickets>> result) {
                        // Errors and empty results are dropped without a toast, so the view keeps
                        // whatever price it had before.
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetSoldGoodTickets(result.getData());
                        }
                    }
                }));
    }

    public void getMemberFreeGifts() {
        view.addDisposable(mailService.fetchMemberFreeGifts()
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<Map<VirtualGoodCode, MemberFreeGifts>>>() {
                    @Override
                    public void onResult(YxHttpResult<Map<VirtualGoodCode, MemberFreeGifts>> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetMemberFreeGifts(result.getData());
                        }
                    }
                }));
    }

    /**
     * templateType is sent as given, for example 3 for a gift mail or 2 for a wish.
     */
    public void getMailTemplateInfo(int templateType) {
        view.addDisposable(mailService.fetchTemplateInfo(templateType)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<MailTemplateInfo>>() {
                    @Override
                    public void onResult(YxHttpResult<MailTemplateInfo> result) {
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetMailTemplateInfo(result.getData());
                        }
                    }
                }));
    }

    /**
     * A sent gift mail reports its id, a sent wish only that it went; a refused mail shows the
     * server's message.
     */
    public void sendMail(SendMailReq req) {
        // Progress is shown before subscribing, and doFinally dismisses it on success, on error or
        // on disposal, so it cannot stay on screen.
        view.showProgress();
        view.addDisposable(mailService.sendMail(req)
                .compose(YxSchedulers.applySchedulers())
                .doFinally(view::dismissProgress)
                .subscribeWith(new YxSubscriber<YxHttpResult<SendMailRep>>() {
                    @Override
                    public void onResult(YxHttpResult<SendMailRep> result) {
                        // A non-zero code only shows a toast; neither success callback runs.
                        if (result.getCode() != 0) {
                            view.toast(result.getMessage());
                        } else if (req.getTemplateType() == TEMPLATE_GIVE) {
                            // A success without data still counts as given: code 0 with null data
                            // calls onGiveSuccess(null).
                            view.onGiveSuccess(result.getData() == null ? null : result.getData().getMailId());
                        } else {
                            view.onWishSuccess();
                        }
                    }
                }));
    }
}

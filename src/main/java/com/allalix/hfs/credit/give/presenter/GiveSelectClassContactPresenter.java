/*
 * Presenter for the classmate picker. Each load sends one request through a service created with
 * the presenter, applies YxSchedulers, and registers the subscription with the view through
 * addDisposable. Results reach the view only on success. The two loads do not depend on each other
 * and can run in either order.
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
import com.allalix.yxrequest.mails.entity.ContactInfo;

import java.util.List;
import java.util.Map;

/**
 * The classmates one can give to, and the price of the good to give.
 */
public class GiveSelectClassContactPresenter {

    private final GiveConstract.SelectClassContactView view;
    /**
     * Both services are created once, when the presenter is constructed, and every load reuses
     * them.
     */
    private final MailService mailService = ServiceCreator.create(MailService.class);
    private final CreditMallService mallService = ServiceCreator.create(CreditMallService.class);

    public GiveSelectClassContactPresenter(GiveConstract.SelectClassContactView view) {
        this.view = view;
    }

    /** A failed answer shows the server's message; the list stays empty. */
    public void loadClassContacts() {
        // The subscription is handed to the view, so the view's own disposable handling also
        // covers a request still in flight.
        view.addDisposable(mailService.fetchClassContacts()
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<List<ContactInfo>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<ContactInfo>> result) {
                        // Code 0 means success; the data is passed on unchecked, so the view can
                        // receive a null list.
                        if (result.getCode() == 0) {
                            view.onGetClassConstact(result.getData());
                        } else {
                            view.toast(result.getMessage());
                        }
                    }
                }));
    }

    /** The price of the good with this code, in points and in study coins. */
    public void loadSoldGoodTickets(int virtualGoodCode) {
        view.addDisposable(mallService.getSoldGoodTicketsByCode(virtualGoodCode)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(new YxSubscriber<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>>() {
                    @Override
                    public void onResult(YxHttpResult<Map<VirtualGoodCode, CreditTickets>> result) {
                        // Unlike the contact load, a failure here is silent: a non-zero code or a
                        // null map sends nothing to the view and shows no toast.
                        if (result.getCode() == 0 && result.getData() != null) {
                            view.onGetSoldGoodTickets(result.getData());
                        }
                    }
                }));
    }
}

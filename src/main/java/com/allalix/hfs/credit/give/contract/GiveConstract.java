/*
 * Callbacks for the two steps of giving: the classmate picker gets the contacts and the ticket
 * prices keyed by good code, and the mail screen gets the template, the free gifts, the prices and
 * the outcome of sending.
 */
package com.allalix.hfs.credit.give.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.mails.entity.ContactInfo;
import com.allalix.yxrequest.mails.entity.MailTemplateInfo;
import com.allalix.yxrequest.mails.entity.MemberFreeGifts;

import java.util.List;
import java.util.Map;

/**
 * Giving a good to a classmate, or wishing for one: choosing the classmate, then writing the mail.
 */
public interface GiveConstract {

    interface SelectClassContactView extends BaseView {
        void onGetClassConstact(List<ContactInfo> students);

        void onGetSoldGoodTickets(Map<VirtualGoodCode, CreditTickets> creditTickets);
    }

    interface WishAndGiveView extends BaseView {
        void onGetMailTemplateInfo(MailTemplateInfo template);

        void onGetMemberFreeGifts(Map<VirtualGoodCode, MemberFreeGifts> map);

        void onGetSoldGoodTickets(Map<VirtualGoodCode, CreditTickets> map);

        /**
         * mailId can be null, since GiveWishAndGivePresenter passes null when a successful send
         * carries no data.
         */
        void onGiveSuccess(String mailId);

        void onWishSuccess();
    }
}

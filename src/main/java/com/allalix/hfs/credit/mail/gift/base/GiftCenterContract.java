package com.allalix.hfs.credit.mail.gift.base;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.mails.entity.BoxInfo;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Gift centre tabs (received, sent, wishes) and their presenter.
 */
public interface GiftCenterContract {

    interface View extends BaseView {
        /**
         * One page of gift mails; pages is the server's total, -1 with a null list when the page
         * failed.
         */
        void onGetGiftlist(int index, int pages, List<BoxInfo> giftMails);
    }

    interface WishView extends View {
        /**
         * Gives the wished gift; emits what the screen should show once it is sent.
         */
        Flowable<String> wishReceipt(BoxInfo mail);
    }

    interface Presenter {
        void loadInBox(int page, int type);

        void refreshInBox(int page, int type);

        void loadOutBox(int page, int type);

        /** Claims the gifts of a received mail; emits whether it worked. */
        Flowable<Boolean> receiveGift(String mailId);

        /** Drops a wish mail from the in-box; emits whether it worked. */
        Flowable<Boolean> ignoreWish(String mailId);
    }
}

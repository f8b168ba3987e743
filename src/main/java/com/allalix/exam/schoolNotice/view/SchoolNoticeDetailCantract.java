package com.allalix.exam.schoolNotice.view;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;

/**
 * Contract of a school notice's detail: the message, read receipt and collection.
 */
public interface SchoolNoticeDetailCantract {

    interface View extends BaseView {

        void showSchoolMessageDetail(SchoolMessageDetail detail);

        void showEmptyView();

        /**
         * Tells the notice list (by broadcast) that the message changed state.
         */
        void sendBroadCast();
    }

    interface Presenter {

        void loadSchoolMessageDetail(String messageId);

        void markMessageRead(String confirmId);

        void collectMessage(String collectToken);
    }
}

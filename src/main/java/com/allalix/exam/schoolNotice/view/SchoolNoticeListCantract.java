package com.allalix.exam.schoolNotice.view;

import com.allalix.hfs.base.BaseView;

import java.util.List;

/**
 * Contract of the school notice list.
 */
public interface SchoolNoticeListCantract {

    interface View extends BaseView {

        /**
         * refresh is true for the first page, whose messages replace the shown ones.
         */
        void showSchoolMessage(boolean refresh, List<?> messages);

        void showEmptyView(boolean empty);
    }

    interface Presenter {

        void loadSchoolMessages(int page, int pageSize, long enterTime);
    }
}

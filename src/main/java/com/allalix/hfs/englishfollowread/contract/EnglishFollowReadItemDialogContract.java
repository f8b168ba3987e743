/*
 * Connects the dialog read-after screen with its presenter. The presenter fetches dialog details
 * for a list of ids and answers with either the list or the failed result.
 */
package com.allalix.hfs.englishfollowread.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadDialogDetail;

import java.util.List;

/**
 * The dialogs to read after, by their ids.
 */
public interface EnglishFollowReadItemDialogContract {

    interface View extends BaseView {
        void onGetDialogFailed(YxHttpResult exception);

        void onGetDialogSuccessfully(List<EnglishFollowReadDialogDetail> list);
    }

    interface Presenter {
        void getDialogs(List<Long> ids);
    }
}

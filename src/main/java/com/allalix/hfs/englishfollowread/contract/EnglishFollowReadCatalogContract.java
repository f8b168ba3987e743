package com.allalix.hfs.englishfollowread.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.EnglishFollowReadBookResource;

/**
 * The catalog (units, chapters and the chosen trace) of the student's English follow-read book.
 */
public interface EnglishFollowReadCatalogContract {

    interface View extends BaseView {
        void onGetCatalogFailed(YxHttpResult result);

        void onGetCatalogSuccessfully(EnglishFollowReadBookResource catalog);
    }

    interface Presenter {
        void loadCatalog();
    }
}

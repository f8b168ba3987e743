/*
 * Pairs a view that receives wrong-question book info, or a failure signal, with a presenter that
 * loads it per paper or refreshes it.
 */
package com.allalix.exam.paperAnalysis.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.wrongItems.entity.WrongDownInfo;

/**
 * Des:加载错题本解析提交
 */
public interface WrongTiBookLoadContract {
    interface WrongTiBookLoadView extends BaseView{
        void getWrongInfoSuc(WrongDownInfo wrongDownInfo);

        /**
         * 获取错题文件失败
         */
        void getWrongInfoFailure();
    }

    /**
     * refreshWrongInfo takes a single request string instead of a paper id.
     */
    interface Present{
        /**
         * 加载错题本状态
         */
        void loadWrongInfo(String paperId);

        /**
         * 刷新错题本
         */
        void refreshWrongInfo(String downWrongItemReq);

    }
}

/*
 * Pairs a presenter that refreshes or loads more with a view showing PaperInfo items in a
 * refreshable list.
 */
package com.allalix.fudao.sc_exam.vps

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaperInfo
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface ExamPaperListContract {
    interface Presenter {
        fun refreshDatas()
        fun loadMore()
    }

    interface View : BaseView<Presenter>, LoadRefreshListView<PaperInfo>

}

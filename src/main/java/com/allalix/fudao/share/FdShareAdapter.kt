/*
 * Labels the share grid's platform cells from a fixed table: five platforms get Chinese display
 * names, and any other shows its enum constant name.
 */
package com.allalix.fudao.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.api.R
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * One cell a platform of the share sheet: its name.
 */
class FdShareAdapter : BaseQuickAdapter<SHARE_MEDIA, BaseViewHolder>(R.layout.item_fd_share) {

    override fun convert(helper: BaseViewHolder, item: SHARE_MEDIA) {
        // The else branch means a platform without its own branch still gets a label, its raw
        // constant name, rather than a blank cell.
        helper.setText(R.id.shareNameTv, when (item) {
            SHARE_MEDIA.WEIXIN -> "微信好友"
            SHARE_MEDIA.WEIXIN_CIRCLE -> "朋友圈"
            SHARE_MEDIA.QQ -> "QQ"
            SHARE_MEDIA.QZONE -> "QQ空间"
            SHARE_MEDIA.SINA -> "微博"
            else -> item.name
        })
    }
}

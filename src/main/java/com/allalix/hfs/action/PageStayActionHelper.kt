/*
 * Tracks one current page name and reports page enter (1) and leave (2) events through
 * ActionPageStayTask; each request is sent with an empty subscriber and its result ignored.
 */
package com.allalix.hfs.action

import android.text.TextUtils
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.action.ActionPageStayReq

/**
 * Description: 页面外露时间汇报帮助类
 *
 */
object PageStayActionHelper {
    const val VIP_OPEN = "vip_open"
    private val pageStayTask: ActionPageStayTask = ActionPageStayTask()
    /**
     * VIP_OPEN is declared above, so it is already set here.
     */
    private var currentPageName = VIP_OPEN
    private val TAG = "PageStayActionHelper"

    /**
     * Example: with vip_open current, changePage("home") sends vip_open with 2, then home with 1,
     * and stores home. The current name again resends only an enter event; an empty new name sends
     * the leave event and leaves the name empty, after which reportPageStay sends nothing.
     */
    fun changePage(newPageName: String) {
        if (newPageName != currentPageName) {
            if (!TextUtils.isEmpty(currentPageName)) {
                sendPageStay(ActionPageStayReq(currentPageName, 2))
            }
            if (!TextUtils.isEmpty(newPageName)) {
                sendPageStay(ActionPageStayReq(newPageName, 1))
            }
            currentPageName = newPageName;
        } else {
            try {
                if (!TextUtils.isEmpty(newPageName)) sendPageStay(ActionPageStayReq(newPageName, 1))
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }

    fun reportPageStay(inOrOut:Int) {
        if (!TextUtils.isEmpty(currentPageName)) {
            try {
                sendPageStay(ActionPageStayReq(currentPageName, inOrOut))
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }

    fun sendPageStay(req: ActionPageStayReq) {
        pageStayTask.postPageStay(req)
                .compose(YxSchedulers.applySchedulers())
                .subscribe(
                        object : YxSubscriber<YxHttpResult<Any>>() {})
    }
}

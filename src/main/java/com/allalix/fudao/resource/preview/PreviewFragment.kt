/*
 * Previews one resource item. The ResourceApi service, found through the router, turns the item
 * into a PreviewModel, and a child PreviewPagerFragment displays that model. A missing item or an
 * unsupported detail ends with a toast and no child. On a restored view, the existing child is
 * reused instead of adding another.
 */
package com.allalix.fudao.resource.preview

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewPagerFragment
import kotlin.jvm.JvmField

@Route(path = "/fd_resource/previewFragment")
class PreviewFragment : BaseDialogFragment() {

    /**
     * Resolved lazily, so the router is only asked for the service the first time it is used, in
     * onViewCreated.
     */
    private val resourceApi: ResourceApi by lazy {
        ARouter.getInstance().navigation(ResourceApi::class.java)
    }

    /**
     * Read only in onViewCreated, so it must be set before the view is created to change the
     * dialog window's gravity.
     */
    var isFullScreen = false

    @Autowired
    @JvmField
    var resourceBean: ResourceItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int = R.layout.fragment_preview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFullScreen) {
            // The safe calls skip the gravity change when there is no dialog or window.
            dialog?.window?.attributes?.gravity = Gravity.FILL_HORIZONTAL
        }
        val resourceItem = resourceBean
        if (resourceItem == null) {
            toast("此资源格式错误")
            return
        }
        // Any result that is not a PreviewModel, including null, becomes null here and takes the
        // unsupported branch.
        val model = resourceApi.getResourceDetail(resourceItem) as? PreviewModel
        if (model == null) {
            toast("此资源格式不支持预览")
        } else {
            val container = R.id.container
            val fragment =
                    (if (savedInstanceState != null) childFragmentManager.findFragmentById(container) as PreviewPagerFragment? else null)
                            ?: PreviewPagerFragment.newInstance(model).also {
                                addChildFragment(it, container)
                            }
        }
    }
}

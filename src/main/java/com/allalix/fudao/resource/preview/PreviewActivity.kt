/*
 * Hosts the resource preview screen. It injects the routed resource item and places a
 * PreviewFragment in the container, then hands that fragment the item. The back icon closes the
 * screen. With no item, only the layout and the back button appear.
 */
package com.allalix.fudao.resource.preview

import android.os.Bundle
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseActivity
import kotlin.jvm.JvmField

@Route(path = "/fd_resource/previewActivity")
class PreviewActivity : BaseActivity() {

    @Autowired
    @JvmField
    var resourceItem: ResourceItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so resourceItem is already filled from the launch
        // extras when it is read below.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        val item = resourceItem
        setContentView(R.layout.activity_resource_preview)
        item?.let {
            val containerId = R.id.container
            // After a restore, the fragment manager already holds the fragment, so it is looked up
            // and reused rather than a second copy being added. On first launch a new one is
            // added.
            val fragment: PreviewFragment = (if (savedInstanceState != null) {
                supportFragmentManager.findFragmentById(containerId) as PreviewFragment?
            } else {
                null
            }) ?: PreviewFragment().also {
                addFragment(it, containerId)
            }
            // The item is set on the fragment directly, not through its arguments, so it is
            // assigned again on every onCreate.
            fragment.resourceBean = item
        }

        findViewById<ImageView>(R.id.backIv).onClick {
            finish()
        }
    }
}

/*
 * Shows one resource item in a dialog fragment. The item, read from arguments, fills the title bar
 * and the favorite button. It is also turned into a preview model that a child
 * PreviewPagerFragment displays. Favorite clicks go to a presenter created here with this view.
 */
package com.allalix.fudao.resource.preview

import android.os.Bundle
import android.widget.TextView
import com.allalix.fudao.resource.R
import com.allalix.fudao.resource.model.PreviewModelFactory
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.widget.YxtitleBar3CS
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewPagerFragment

class ResourcePreviewFragment : BaseDialogFragment(), ResourcePreviewContract.View {

    companion object {

        private const val resourceBeanArgKey = "ARGUMENT_KEY_RESOURCE_BEAN"

        /**
         * The item is stored as a Serializable argument so it survives recreation.
         * onActivityCreated reads it with !!, so fragments not built here fail.
         */
        fun newInstance(resourceBean: ResourceItem): ResourcePreviewFragment {
            val fragment = ResourcePreviewFragment()
            val bundle = Bundle()
            bundle.putSerializable(resourceBeanArgKey, resourceBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned only in onActivityCreated, so any read before that throws.
     */
    private lateinit var resourceBean: ResourceItem

    override lateinit var presenter: ResourcePreviewContract.Presenter

    override fun getContentViewId(): Int {
        return R.layout.fragment_resource_preview
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter = ResourcePreviewPresenter(this)

        resourceBean = arguments!!.getSerializable(resourceBeanArgKey) as ResourceItem

        view!!.findViewById<YxtitleBar3CS>(R.id.afdTitleBar).titleView.text = resourceBean.title
        // The right view is set before showMarkBtn runs, because showMarkBtn looks up
        // rightCustomView in the view tree.
        view!!.findViewById<YxtitleBar3CS>(R.id.afdTitleBar)
            .setRightView(R.layout.view_backup)
        showMarkBtn(resourceBean.isFavorite)

        val model = PreviewModelFactory.fromResourceItem(resourceBean)
        if (model == null) {
            toast("此资源格式不支持预览")
        } else {
            val container = R.id.previewContainer
            // On restore, the child pager is already in the container and is reused, so no
            // duplicate is added.
            val fragment =
                (if (savedInstanceState != null) childFragmentManager.findFragmentById(container) as PreviewPagerFragment? else null)
                    ?: PreviewPagerFragment.newInstance(model).also {
                        addChildFragment(it, container)
                    }
        }
    }

    /**
     * Each call sets the label and a new click listener that keeps this call's isMark. With isMark
     * true, the button shows 取消收藏 and a click sends setFavorite(id, false). The label stays as it
     * is until showMarkBtn is called again.
     */
    override fun showMarkBtn(isMark: Boolean) {
        view!!.findViewById<TextView>(R.id.rightCustomView).text = if (isMark) "取消收藏" else "收藏"
        view!!.findViewById<TextView>(R.id.rightCustomView).onClick {
            presenter.setFavorite(resourceBean.id, !isMark)
        }
    }
}

/*
 * Shows a pull-to-refresh list of bean packages loaded from the account data source and lets the
 * user buy one. Each load goes through loadPlans, which feeds results into the data-list view
 * methods or switches to the empty or error page. The fragment adds a rules link that opens a
 * dialog. The link goes in the title bar or in a list footer, depending on checkStudentListExist.
 * A buy tap first passes the parent-binding check, then hands the chosen goods to the purchase
 * screen obtained through ARouter.
 */
package com.allalix.fudao

import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.DefaultView
import com.allalix.fudao.api.tuition.TuitionApi
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.ParentBindChecker
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyBeanGoods
import com.allalix.hfs.fudao.datasource.di.appKodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.extensions.checkStudentListExist
import com.allalix.hfs.fudao.extensions.messageForUser
import com.allalix.hfs.fudao.extensions.resource.dp
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.views.DataListView
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.allalix.yxdnaui.dialog1b

import kotlinx.android.synthetic.main.fragment_dodou_plan.*
import kotlinx.android.synthetic.main.footer_doudou_plan_ruler.view.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_tuition/doudouPlanFragment")
class DodouPlanFragment : BaseFragment(), DefaultView, DataListView<StudyBeanGoods> {

    /**
     * Resolved from the Kodein container when the fragment object is constructed, not when its
     * view is created.
     */
    private val accountDataSource: AccountDataSource = appKodein.direct.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dodou_plan, container, false)
    }

    /**
     * Both lateinit properties are assigned at the start of onViewCreated; reading them earlier
     * throws.
     */
    override lateinit var recyclerView: RecyclerView
    override lateinit var dataListDelegate: BaseQuickAdapter<StudyBeanGoods, *>

    /**
     * Lazy, so requireContext runs only once the fragment is attached. Retry on the empty or error
     * page reruns loadPlans.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂时没有数据哦~")
                .emptyImageId(R.drawable.mine_img_wks)
                .retryAction { loadPlans() }
                .build()
    }

    private val ruleText = "答疑豆使用规则"
    /**
     * Lazy because resources need an attached fragment. Each run of onViewCreated passes it to
     * initRuleView at most once, either for the title bar or for the footer.
     */
    private val rightArrow by lazy {
        resources.getDrawable(R.drawable.mine_icon_jiantou_red)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataListDelegate = Adapter()
        dataListDelegate.setEmptyView(defaultViewDelegate)
        recyclerView = planList
        if (requireActivity().checkStudentListExist()) {
            titleBar.rightTitleView.visibility = View.INVISIBLE
        } else {
            initRuleView(titleBar.rightTitleView)
            // popBackStack returns Unit, so the activity back press runs only when there is no
            // parent fragment or no child manager.
            titleBar.leftIconView.onClick {
                parentFragment?.childFragmentManager?.popBackStack()
                        ?: activity?.onBackPressed()
            }
        }
        planList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        dataListDelegate.bindToRecyclerView(recyclerView)
        val footerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.footer_doudou_plan_ruler, recyclerView, false)
        val plan = footerView.doudouPlanRuler
        if (requireActivity().checkStudentListExist()) {
            initRuleView(plan)
        } else {
            plan.visibility = View.INVISIBLE
        }
        dataListDelegate.addFooterView(footerView)
        // Keeps the footer visible while the empty view is shown, so the rules link stays
        // reachable when there is no data.
        dataListDelegate.setHeaderFooterEmpty(true, true)
        dataListDelegate.setOnItemChildClickListener { _, view1, position ->
            if (ParentBindChecker.checkBind(requireContext(), "还未绑定孩子，无法购买")) {
                if (view1.id == R.id.buyPlanBtn) {
                    requireActivity().checkStudentListExist()
                    // The purchase screen is opened through the ARouter-provided TuitionApi. The
                    // container id comes from the arguments and defaults to 0. getItem(position)!!
                    // throws if the position no longer maps to an item.
                    val fragment = ARouter.getInstance().navigation(TuitionApi::class.java)
                    fragment.navigationToBuyPlan(
                            parentFragment ?: this,
                            arguments?.getInt("containerId", 0) ?: 0,
                            dataListDelegate.getItem(position)!!.toGoodsInfo().apply {
                                this.from = GoodsInfo.GoodsFrom.FROM_BUY_DOUDODU
                            }
                    )
                }
            }

        }
        refreshLayout.setOnRefreshListener {
            loadPlans()
        }
        //加载套餐
        loadPlans()
    }

    /**
     * Called on first view creation, on pull-to-refresh and on retry. A thrown error shows the
     * fail view, a failed result shows the empty view, and onFinally always stops the spinner.
     */
    private fun loadPlans() {
        refreshLayout.isRefreshing = true
        accountDataSource.getStudyBeanGoods().fdUiSubscribeBy({ throwable ->
            toast(throwable.messageForUser())
            showFailView()
        }, onFinally = {
            refreshLayout.isRefreshing = false
        }, onFail = { result ->
            toast(result.msg)
            showEmptyView()
        }, onNext = {
            if (it.isEmpty()) {
                // An empty list shows the empty view and is still passed to showNewData, so any
                // old rows are cleared.
                showEmptyView()
            }
            showNewData(it)
        })
    }

    private fun initRuleView(doudouPlanRuler: TextView) {
        doudouPlanRuler.visibility = View.VISIBLE
        doudouPlanRuler.text = ruleText
        doudouPlanRuler.setTextColor(ContextCompat.getColor(requireContext(), R.color.r01))
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        doudouPlanRuler.setTextSize(TypedValue.COMPLEX_UNIT_PX, doudouPlanRuler.resources.getDimension(R.dimen.T04))
        doudouPlanRuler.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null)
        // Two dp are converted to pixels and truncated to an int for the padding.
        doudouPlanRuler.compoundDrawablePadding = requireActivity().dp(2).toInt()
        doudouPlanRuler.onClick {
            dialog1b(doudouPlanRuler.context) {
                setDialogTitle("答疑豆使用规则")
                setContent("1. 使用说明：答疑豆是供学生找老师解答问题使用的，通过在线答疑列表可以寻找自己年级、科目的合适老师发起1对1答疑连线，老师接受后即可开始答疑！\n" +
                        "2. 扣除规则：根据发起的答疑连线次数扣除，一次答疑建议问一个问题，答疑结束后扣除2粒答疑豆，如果觉得老师解答的好还可以奖励老师更多豆豆！\n" +
                        "3. 购买说明：答疑豆没有过期限制，只供答疑使用，购买后不可退返、不可提现！\n")
                confirmButton("我知道了")
            }.show()
        }
    }

    /**
     * Passing DoudouPlanViewHolder as the holder type makes BaseQuickAdapter build that class, so
     * convert receives the typed views.
     */
    class Adapter : BaseQuickAdapter<StudyBeanGoods, Adapter.DoudouPlanViewHolder>(R.layout.item_doudou_plana) {
        override fun convert(helper: DoudouPlanViewHolder, item: StudyBeanGoods) {
            bindItem(helper, item)
        }

        protected fun bindItem(helper: DoudouPlanViewHolder, item: StudyBeanGoods) {
            // Prices are in hundredths. For example, originalPrice 1990 gives "19.9" and 2000
            // gives "20.0", because Float.toString always keeps a decimal. A value of 0 or less
            // gives an empty string.
            val p = if (item.originalPrice > 0) (item.originalPrice.toFloat() / 100).toString() else ""
            helper.planNameView.text = item.name
            helper.planInfoView.text = item.quantity.toString() + "粒豆豆"
            helper.originalPriceTv.text = p
            helper.currentPriceView.text = (item.price.toFloat() / 100).toString()
            // The struck-through original price is hidden only when it equals the current price.
            // With originalPrice 0 and a nonzero price it stays visible but shows empty text.
            helper.originalPriceTv.visibility = if (item.originalPrice == item.price) View.INVISIBLE else View.VISIBLE
            // Without this registration, the fragment's item-child click listener never fires for
            // the buy button.
            helper.addOnClickListener(R.id.buyPlanBtn)
        }

        class DoudouPlanViewHolder(view: View) : BaseViewHolder(view) {
            /**
             * The !! checks fail as soon as the row layout lacks one of these ids.
             */
            val planNameView: TextView = view.findViewById<TextView>(R.id.planNameTv)!!
            val planInfoView: TextView = view.findViewById<TextView>(R.id.planInfoTv)!!
            val originalPriceTv: TextView = view.findViewById<TextView>(R.id.originalPriceTv)!!
            val currentPriceView: TextView = view.findViewById<TextView>(R.id.currentPriceTv)!!

            init {
                // The strike-through flag is set once per holder, and recycled rows keep it.
                originalPriceTv.paintFlags = originalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Sets the selected state, which a TextView needs for marquee scrolling when its
                // layout enables marquee.
                planNameView.isSelected = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows one study package in full and lists the other packages under it. newInstance puts the
 * package into the arguments. onActivityCreated reads it into packageDetailInfo, binds its fields
 * and click handlers in initInfo, sets up the list adapter, and then calls loadPeriodPackages,
 * which fills that adapter. packageDetailInfo, recyclerView and dataListDelegate must all be
 * assigned before the load's parse callback runs, because that callback reads each of them. Buying
 * goes through showProtocolDialogIfNeeded and then navigateToPayment.
 */
package com.allalix.fudao.lessonplan.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.salomonbrys.kodein.instance
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.KefuHelper
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.GradeUtil
import com.allalix.fudao.lessonplan.classpackage.RecommendListContract
import com.allalix.fudao.lessonplan.classpackage.RecommendPackageListAdapter
import com.allalix.fudao.lessonplan.detail.dialog.ServiceDialog
import com.allalix.fudao.lessonplan.protocal.PackageProtocolDialog
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassPackageType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackage
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.kodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.datasource.subscribeFlowable
import com.allalix.hfs.fudao.extensions.isNetworkConnected
import com.allalix.hfs.fudao.extensions.toErrorMessage
import com.allalix.hfs.fudao.extensions.domain.formatMoney
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.AfdScrollView
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.allalix.hfs.fudao.widget.span.buildSpan
import com.allalix.yxdnaui.showDialog
import com.allalix.yxsp.YxSP
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_standard_package_detail_old.*

/**
 *
 * 标准计划包详情页，fragment
 *
 */
class StandardPackageDetailFragment : BaseFragment(), RecommendListContract.View {

    companion object {
        const val STANDARD_PACKAGE_INFO = "standard_package_info"

        /**
         * onActivityCreated casts this argument back to a non-null PeriodPackage, so a fragment
         * whose arguments lack it fails there. No "from" argument is added here, so the later
         * getString("from") calls pass null unless the caller adds one.
         */
        fun newInstance(packageInfo: PeriodPackage): StandardPackageDetailFragment {
            return StandardPackageDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(STANDARD_PACKAGE_INFO, packageInfo)
                }
            }
        }
    }

    override lateinit var refreshDelegate: RefreshDelegate
    // Assigned in onActivityCreated before loadPeriodPackages runs, because the parse callback
    // pushes data into it and calls loadMoreEnd on it.
    override lateinit var dataListDelegate: BaseQuickAdapter<PeriodPackage, *>
    override lateinit var presenter: RecommendListContract.Presenter
    override lateinit var recyclerView: RecyclerView
    // Built on first access and needs an attached context, because requireContext throws
    // otherwise.
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext())
            .setView(LayoutInflater.from(requireContext()).inflate(R.layout.empty_recommend_list, null, false))
            .build()
    }
    private val accountDataSource: AccountDataSource = kodein.instance()
    // Both sizes are pixel values read from dimension resources. getPriceSpan uses smallSize for
    // the currency sign and bigSize for the amount.
    private val bigSize: Float by lazy { resources.getDimension(R.dimen.T18) }
    private val smallSize: Float by lazy { resources.getDimension(R.dimen.T04) }
    private lateinit var packageDetailInfo: PeriodPackage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_standard_package_detail_old, container, false)
    }

    @SuppressLint("WrongConstant")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or wrongly typed argument throws here, before any view is bound.
        packageDetailInfo = arguments?.getSerializable(STANDARD_PACKAGE_INFO) as PeriodPackage
        initInfo()
        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        dataListDelegate = RecommendPackageListAdapter().apply {
            setEmptyView(defaultView)
            // A tapped recommended package opens the detail activity again with NEW_TASK and
            // CLEAR_TOP set. The tapped item and the incoming "from" value are passed along.
            setOnItemClickListener { adapter, _, position ->
                ARouter.getInstance().build("/fd_lesson/standardPackageDetailActivity").apply {
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    withString("from", arguments?.getString("from"))
                    withSerializable("packageInfo", (adapter as RecommendPackageListAdapter).getItem(position))
                }.navigation()
            }
        }
        recyclerView.adapter = dataListDelegate
        // Called last, so the adapter and recyclerView that its callbacks use are already set.
        loadPeriodPackages()
    }

    private fun initInfo() {
        //渐变动画
        scrollView.setScrollListener(object : AfdScrollView.ScrollListener {
            override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
                // Fades the title bar out over the first half of its height. With height 100: y=0
                // gives (50-0)/100*2 = 1, y=25 gives 0.5, y=50 gives 0, and larger y gives a
                // negative value.
                afdTitleBar.alpha = (afdTitleBar.height.toFloat() / 2 - y) * 1.0f / afdTitleBar.height * 2
                // The second bar snaps fully visible once the first drops below 0.2. With height
                // 100 that happens for y above 40.
                afdTitleBarB.alpha = if (afdTitleBar.alpha < 0.2) 1f else 0f
            }
        })
        val data = packageDetailInfo
        with(data) {
            planNameTv.text = "$classCount" + "课时"
                // Default packages show the level text followed by the class count. Other packages
                // show their classes list instead.
                if (isDefault) {
                    levelTv.text = "${packageLevel.levelText()}" + "$classCount" + "课时"
                } else {
                    val classes = classes
                    // A null classes list leaves levelTv untouched, so it keeps whatever the
                    // layout gave it.
                    if (classes != null) {
                        if (classes.isEmpty()) {
                            levelTv.visibility = View.GONE
                            // Only the level line is hidden; grade, counts, prices and the click
                            // handlers below are still set when classes is an empty list.
                        } else {
                            // Joins the entries with "、", so ["A", "B", "C"] becomes "A、B、C".
                            // Index 0 is safe here because the empty case was handled above.
                            val periodCountText = StringBuilder()
                            fun StringBuilder.formatText(index: Int) {
                                append(classes[index])
                            }
                            periodCountText.formatText(0)
                            for (i in 1 until classes.size) {
                                periodCountText.append("、")
                                periodCountText.formatText(i)
                            }
                            levelTv.text = periodCountText.toString()
                        }
                    }
                }
            // The grade text is only set when fdGrade is non-null. Otherwise the layout value
            // stays.
            fdGrade?.let {
                gradeTv.text = GradeUtil.gradeName(it)
            }
            countTv.text = "$suggestSubjectCount" + "科"
            // The subject list is fixed text and does not come from the package data.
            subjectTv.text = "语文、数学、英语、物理、化学、生\n物、政治、历史、生物"
            frequencyTv.text = "建议最低每周${suggestStudyFrequency}课时/科、${suggestDurationMonth}个月"
            priceNowTv.text = getPriceSpan(formatMoney(finalFee))
            // The original price is drawn struck through.
            priceBeforeTv.apply {
                text = "原价：￥" + formatMoney(allFee)
                val centerLinePainter = paint
                // ORs strike-through into the existing flags on this paint.
                centerLinePainter.flags = centerLinePainter.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // The service dialog always shows the same two hard-coded ClassService entries.
            serviceLayout.onClick {
                val classServiceList = arrayListOf<ClassService>()
                classServiceList.add(ClassService("1", "名师1对1在线辅导，课堂真人实时互动", "1对1辅导"))
                classServiceList.add(ClassService("2", "上课结束后即可无限次观看课程回放，通过手机、ipad看视频回放", "课程无限次回放"))
                ServiceDialog.show(requireActivity(), classServiceList)
            }
            consultationLl.onClick {
                // Opens customer-service chat with the current app id and the cached user's id and
                // name.
                val userCache: UserInfoCache = kodein.instance()
                userCache.let {
                    KefuHelper.openChat(requireContext(), GlobalConfig.currentAppId(), it.getUserId(), it.getUserName())
                }
            }
            buyTv.onClick {
                // When the protocol dialog is shown, navigation is left to the dialog's callback,
                // which calls navigateToPayment itself.
                if (showProtocolDialogIfNeeded()) {
                    return@onClick
                }
                navigateToPayment()
            }

        }
    }

    // For example, price "199.00" becomes "￥" at smallSize followed by "199.00" at bigSize, each
    // with its own AbsoluteSizeSpan.
    private fun getPriceSpan(price: String): CharSequence = buildSpan {
        append("￥", AbsoluteSizeSpan(smallSize.toInt()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(price, AbsoluteSizeSpan(bigSize.toInt()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // Converts the package to goods info and opens payment with request code 100 from the host
    // activity. The result therefore arrives at that activity, not at this fragment.
    private fun navigateToPayment() {
        val data = packageDetailInfo
        val goodsInfo = data.toGoodsInfo()
        ARouter.getInstance().build("/fd_tuition/goodsPaymentActivity").apply {
            withString("from", arguments?.getString("from"))
            withSerializable("keyPeriodPackage", goodsInfo)
        }.navigation(requireActivity(), 100)
    }

    private fun loadPeriodPackages() {
        // The first callback shows the error message as a toast and then the fail view. onFail
        // shows the empty view. parseFun handles the returned data.
        accountDataSource.getPeriodPackages().subscribeFlowable({
            toast(it.toErrorMessage())
            showFailView()
        }, onComplete = {}, onFail = {
            showEmptyView()
        }, parseFun = {
            val packages =
                    if (!requireContext().isNetworkConnected()) {
                        //离线状态
                        if (it.type == ClassPackageType.STANDARD) {
                            // When offline, packages are only used if the response type is
                            // STANDARD. Any other type yields an empty list.
                            it.classPackages
                        } else {
                            listOf()
                        }
                    } else {
                        // When online, the adapter is set again and every returned package is
                        // used, whatever its type.
                        recyclerView.adapter = dataListDelegate
                        val standardPackages = it.classPackages
                        standardPackages
                    }
            if (packages.isEmpty()) {
                showEmptyView()
                showNewData(packages)
            } else {
                // With a single package the empty view is shown as well. If that package is the
                // one on this page, the filter below leaves nothing to list.
                if (packages.size == 1) {
                    showEmptyView()
                }
                val newPackages = arrayListOf<PeriodPackage>()
                packages.forEach {
                    // Drops the package this page already shows. For example, ids [1, 2, 3] with
                    // current id 2 leave [1, 3].
                    if (packageDetailInfo.packageId != it.packageId) {
                        newPackages.add(it)
                    }
                }
                showNewData(newPackages)
                // Marks loading as finished, so the adapter asks for no further pages.
                dataListDelegate.loadMoreEnd()
            }
        }).addTo(compositeDisposable())
    }

    /**
     * 购买前弹框说明协议
     * @return 是否需要弹框
     */
    private fun showProtocolDialogIfNeeded(): Boolean {
        val sp: YxSP = kodein.instance()
        // A missing preference reads as false, which means the dialog is shown.
        val shouldShowDialog = !sp.getBoolean("KEY_SHOW_THE_LESSON_PROTOCOL_DIALOG", false)
        if (shouldShowDialog) {
            showDialog(PackageProtocolDialog(requireContext()) { navigateToPayment() })
        }
        // A true result tells the buy handler not to navigate on its own.
        return shouldShowDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

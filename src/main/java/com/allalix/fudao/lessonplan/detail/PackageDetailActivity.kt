/*
 * Shows a single package-detail screen by hosting a BasePackageDetailFragment in the contentFl
 * container. Launch parameters arrive as intent extras through start and are copied into fields in
 * onCreate. onSaveInstanceState writes them back to the Bundle, so a recreated activity rebuilds
 * from that saved copy instead of the intent. Once the fields are set, setupFragments looks at the
 * fragments the FragmentManager restored and decides whether to keep one, replace several or add a
 * new one.
 */
package com.allalix.fudao.lessonplan.detail

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DiscountPlanDetail
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.extensions.fragment.removeFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import org.jetbrains.anko.internals.AnkoInternals
import java.io.Serializable

class PackageDetailActivity : BaseActivity() {

    private var discountStart: Long = 0
    private var discountEnd: Long = 0
    private var isFromCombination = false
    private var priceConfigList: MutableList<DiscountPlanDetail>? = null
    /**
     * Picks the fragment tag in addDetailFragment; any value other than "tcp" or "scp" means no
     * fragment is added.
     */
    private var packageType: String = "scp"
    private var discountType: Int = 1
    private var packageId: String = ""
    private var planId: String = ""
    private var fromPage: String = "home_page"

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_without_titlle)
        // A null bundle means a fresh launch, so values come from the intent, with fallbacks that
        // match the field initializers.
        if (savedInstanceState == null) {
            packageType = intent.getStringExtra(TYPE_KEY) ?: "scp"
            planId = intent.getStringExtra(PLAN_ID) ?: ""
            packageId = intent.getStringExtra(PACKAGE_Id) ?: ""
            discountStart = intent.getLongExtra(DISCOUNT_START, 0)
            discountEnd = intent.getLongExtra(DISCOUNT_END, 0)
            fromPage = intent.getStringExtra("from") ?: "home_page"
            discountType = intent.getIntExtra(DISCOUNT_TYPE, 1)
            isFromCombination = intent.getBooleanExtra(IS_FROM_COMBINATION, false)
            // The element type is not checked by this cast; as? gives null when the extra is
            // absent or is not a MutableList.
            priceConfigList = intent.getSerializableExtra(PRICE_CONFIG_LIST) as? MutableList<DiscountPlanDetail>
        } else {
            packageType = savedInstanceState.getString(TYPE_KEY) ?: "scp"
            planId = savedInstanceState.getString(PLAN_ID) ?: ""
            packageId = savedInstanceState.getString(PACKAGE_Id) ?: ""
            discountStart = savedInstanceState.getLong(DISCOUNT_START, 0)
            discountEnd = savedInstanceState.getLong(DISCOUNT_END, 0)
            fromPage = savedInstanceState.getString("from", "home_page")
                    ?: "home_page"
            discountType = savedInstanceState.getInt(DISCOUNT_TYPE, 1)
            isFromCombination = savedInstanceState.getBoolean(IS_FROM_COMBINATION, false)
            priceConfigList = savedInstanceState.getSerializable(
                    PRICE_CONFIG_LIST) as? MutableList<DiscountPlanDetail>
        }
        // This must run after the fields are filled, because addDetailFragment reads them to build
        // the fragment's arguments.
        setupFragments(supportFragmentManager.fragments)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.let {
            it.putString(TYPE_KEY, packageType)
            it.putString(PLAN_ID, planId)
            it.putString(PACKAGE_Id, packageId)
            it.putLong(DISCOUNT_START, discountStart)
            it.putLong(DISCOUNT_END, discountEnd)
            it.putString("from", fromPage)
            it.putInt(DISCOUNT_TYPE, discountType)
            it.putBoolean(IS_FROM_COMBINATION, isFromCombination)
            // If the list is null or not Serializable, null is stored and the recreated activity
            // gets a null list.
            it.putSerializable(PRICE_CONFIG_LIST, priceConfigList as? Serializable)
        }

    }


    private fun addDetailFragment() {
        val findFragment: Fragment = BasePackageDetailFragment.newInstance(packageType, planId, packageId, discountStart,
                discountEnd, fromPage, discountType, isFromCombination, priceConfigList)
        // The fragment is built before the type check, so for an unknown type it is created but
        // never attached.
        when (packageType) {
            "tcp" -> addFragment(
                    findFragment, R.id.contentFl,
                    "LessonPlanDetailFragment")
            "scp" ->

                addFragment(findFragment, R.id.contentFl,
                        "StandardPackageDetailFragment")
        }
    }


    private fun setupFragments(fragments: List<Fragment>) {
        // A single restored fragment is kept, since the FragmentManager has already brought back
        // its state.
        if (fragments.size == 1) {
            // a single restored fragment is kept as it is
        } else if (fragments.size > 1) {
            // With more than one, every restored fragment is removed before a fresh one is added,
            // so the container does not hold stacked duplicates.
            fragments.forEach {
                supportFragmentManager.removeFragment(it)
            }
            addDetailFragment()
        } else {
            // No restored fragments, as on a first launch, so one is added.
            addDetailFragment()
        }
    }


    companion object {

        const val TYPE_KEY = "ClassPackageType"
        const val PLAN_ID = "planId"
        /**
         * The "from" key has no constant; start, onCreate and onSaveInstanceState each spell it as
         * a literal.
         */
        const val PACKAGE_Id = "packageId"
        const val DISCOUNT_START = "discount_start"
        const val DISCOUNT_END = "discount_end"
        const val DISCOUNT_TYPE = "discount_type"
        const val IS_FROM_COMBINATION = "is_from_combination"
        const val PRICE_CONFIG_LIST = "priceConfigList"

        fun start(context: Context,
                  type: String,
                  planId: String,
                  packageId: String,
                  discountStart: Long,
                  discountEnd: Long,
                  from: String,
                  discountType: Int,
                  isFromCombination: Boolean,
                  priceConfigList: MutableList<DiscountPlanDetail>?) {
            // Each pair becomes an intent extra under the key onCreate reads, so the keys and
            // value types here must stay in step with that method.
            AnkoInternals.internalStartActivity(context, PackageDetailActivity::class.java, arrayOf(
                    TYPE_KEY to type,
                    PLAN_ID to planId,
                    PACKAGE_Id to packageId,
                    DISCOUNT_START to discountStart,
                    DISCOUNT_END to discountEnd,
                    "from" to from,
                    DISCOUNT_TYPE to discountType,
                    IS_FROM_COMBINATION to isFromCombination,
                    PRICE_CONFIG_LIST to priceConfigList))
        }


    }
}

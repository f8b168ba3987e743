/*
 * Shows the lecture home screen for one grade. It reads a grade and a list of option packs from
 * the launching intent, picks the pack for that grade, and uses its first subject, type and
 * version as the default filters. Those defaults seed a LectureCourseFragment in the container and
 * the search screen opened from the title bar. A filter fragment in the side drawer reports the
 * user's choice through onClickSure, which reloads the course fragment.
 */
package com.allalix.career.famous.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.career.R
import com.allalix.career.famous.fragment.LectureCourseFilterFragment
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.sy.LectureCourseFragment
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.utils.extensions.onClick
import com.allalix.yxrequest.career.famous.entity.OptionSubject
import com.allalix.yxrequest.career.famous.entity.OptionType
import com.allalix.yxrequest.career.famous.entity.OptionVersion
import com.allalix.yxrequest.career.famous.entity.PackOptions
import kotlinx.android.synthetic.main.activity_famous_leature_home.*

@Route(path = "/career/famous/activity/FamousLectureHomeActivity")
class FamousLectureHomeActivity : BaseActivity(), LectureCourseFilterFragment.OnClickSureListener {
    private var subjectId: Int = 0

    private var typeId: Int = 0

    private var versionId: Int = 0

    private var courseFragment: LectureCourseFragment? = null

    private var requestGrade = 0

    // This always equals requestGrade, because the pack chosen in onCreate is the one whose grade
    // matches it.
    private var optionGrade = 0

    private var packOptionsList: ArrayList<PackOptions> = ArrayList()
    private var selectedPackOptions: PackOptions = PackOptions()

    private fun showFilterFragment() {
        // This is called once from onCreate, after selectedPackOptions is set, because the filter
        // fragment is built from that pack.
        supportFragmentManager.beginTransaction().replace(R.id.screenFl, LectureCourseFilterFragment.newInstance(selectedPackOptions)).commit()
    }

    override fun onClickSure(subject: OptionSubject, type: OptionType, version: OptionVersion) {
        // Only the three drawer choices change here. The search text stays empty and the grade
        // stays requestGrade, and the choices are not written back to subjectId, typeId or
        // versionId.
        courseFragment?.let { it.refreshData("", requestGrade, subject.subject, type.type, version.version) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_famous_leature_home)
        // After recreation the fragment manager has already restored the course fragment, so it is
        // looked up first to avoid adding a second one.
        var fragment = supportFragmentManager.fragments.filterIsInstance<LectureCourseFragment>().firstOrNull()

        // The cast fails if the packOptions extra is missing, so the intent must carry both
        // extras, as start puts them.
        packOptionsList = intent.getSerializableExtra(PACK_OPTIONS_KEY) as ArrayList<PackOptions>
        requestGrade = intent.getIntExtra(GRADE_KEY, 0)
        // first throws if no pack has the requested grade; for example, grade 0 from a missing
        // extra fails when there is no grade-0 pack.
        selectedPackOptions = packOptionsList.first { it.grade == requestGrade }
        optionGrade = selectedPackOptions.grade
        // Each !! and first() throws on a null or empty subject, type or version list, so the
        // chosen pack needs at least one of each.
        subjectId = selectedPackOptions.subjects!!.first().subject
        typeId = selectedPackOptions.subjects!!.first().types!!.first().type
        versionId = selectedPackOptions.subjects!!.first().types!!.first().versions!!.first().version
        if (fragment == null) {
            fragment = savedInstanceState?.let {
                supportFragmentManager.findFragmentById(R.id.container) as LectureCourseFragment?
            }
            if (fragment == null) {
                fragment = LectureCourseFragment.newInstance(true, "", optionGrade, subjectId, typeId, versionId)
                addFragment(fragment, R.id.container)
            }
        }
        courseFragment = fragment

        titleBar.rightFirstIconView.onClick {
            LectureSearchActivity.start(this, optionGrade, subjectId, typeId, versionId)
        }
        showFilterFragment()
        titleBar.rightSecondeIconView.onClick {
            guideIv.visibility = View.GONE
            drawerLayout.openDrawer(screenFl)
        }
    }

    companion object {
        private const val GRADE_KEY = "grade"
        private const val PACK_OPTIONS_KEY = "packOptions"

        fun start(context: Context, grade: Int, packOptions: ArrayList<PackOptions>) {
            val intent = Intent(context, FamousLectureHomeActivity::class.java)
            intent.putExtra(GRADE_KEY, grade)
            intent.putExtra(PACK_OPTIONS_KEY, packOptions)
            context.startActivity(intent)
        }
    }
}

/*
 * Fills the header from the launch extras before any request runs, so the cover, name and chapter
 * number show even if loading fails. Given an id, it asks the presenter for the detail and, when
 * the id is numeric, reports a play. The view callbacks only toggle the error text and forward the
 * play count.
 */
package com.allalix.career.school.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.allalix.career.R
import com.allalix.career.school.CareerSchoolDetailPresenter
import com.allalix.career.school.CareerSchoolDetailView
import com.allalix.hfs.base.BaseActivity
import com.allalix.utils.GlideUtil
import com.allalix.yxrequest.career.school.entity.CareerSchoolDetail
import com.allalix.yxrequest.career.school.entity.CareerXtPlayEntity
import kotlinx.android.synthetic.main.activity_career_school_section.*
import org.greenrobot.eventbus.EventBus

/**
 * One career class section (cover, name, chapter number) as the section list hands it over. On
 * opening it loads the section's detail and reports the visit; the new study count goes back to
 * the list through EventBus.
 */
class CareerSchoolSectionActivity : BaseActivity(), CareerSchoolDetailView {

    /**
     * Created along with the activity, with this screen as its view.
     */
    private val presenter = CareerSchoolDetailPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_career_school_section)
        tvName.text = intent.getStringExtra(NAME)
        tvCharterNo.text = intent.getStringExtra(CHARTER_NO)
        GlideUtil.loadImage(this, intent.getStringExtra(COVER_IMG), ivCover)
        // With no id, nothing is loaded and no play is reported.
        intent.getStringExtra(ID)?.let { id ->
            presenter.loadDetail(id)
            // A non-numeric id still loads the detail but skips the play report.
            id.toIntOrNull()?.let { presenter.postXtPlay(it) }
        }
    }

    /**
     * Only hides the error text; the detail fields are not shown.
     */
    override fun getDetailSuccess(data: CareerSchoolDetail) {
        tvError.visibility = View.GONE
    }

    override fun getDetailDataError() {
        tvError.visibility = View.VISIBLE
    }

    override fun postXtPlaySuc(count: CareerXtPlayEntity) {
        // Goes on the default bus, so the list must subscribe to CareerXtPlayEntity to get the new
        // count.
        EventBus.getDefault().post(count)
    }

    companion object {
        private const val COVER_IMG = "coverImg"
        private const val ID = "id"
        private const val NAME = "name"
        private const val CHARTER_NO = "charterNo"

        /**
         * Every value may be null; a missing extra reads back as null in onCreate.
         */
        fun start(coverImg: String?, id: String?, name: String?, charterNo: String?, activity: Activity) {
            activity.startActivity(Intent(activity, CareerSchoolSectionActivity::class.java)
                    .putExtra(COVER_IMG, coverImg).putExtra(ID, id)
                    .putExtra(NAME, name).putExtra(CHARTER_NO, charterNo))
        }
    }
}

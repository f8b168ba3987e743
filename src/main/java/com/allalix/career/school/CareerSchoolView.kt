/*
 * Contract a screen implements to receive the career school list, possibly null, or a load
 * failure, with a default that forwards image loading to BaseView.
 */
package com.allalix.career.school

import android.widget.ImageView

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.school.entity.CareerSchoolListEntity

interface CareerSchoolView : BaseView {


    fun setListData(data: CareerSchoolListEntity?)

    fun getListDataError()

    fun showLoadingImage(img: ImageView) {
        loadingImage(img)
    }

}

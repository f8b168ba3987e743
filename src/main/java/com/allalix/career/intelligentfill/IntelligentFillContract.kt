/*
 * Pairs the presenter's two load calls with the view callbacks that receive their results:
 * loadOptions reports through the options success or failure callback, and loadUseCounts reports
 * through getIntelligentFillRestSuc.
 */
package com.allalix.career.intelligentfill

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.Intelligence.InteligenceOptions
import com.allalix.yxrequest.career.UseCounts

interface IntelligentFillContract {

    interface IntelligentFillPresent{

        fun loadOptions()

        fun loadUseCounts()
    }


    interface IntelligentFillView: BaseView{

        fun  getIntelligentFillOptionsSuc(result: InteligenceOptions)

        /**
         * Takes no argument, so the view is not told which request failed.
         */
        fun getIntelligentFillOptionFailure()


        fun getIntelligentFillRestSuc(result: UseCounts)

    }



}

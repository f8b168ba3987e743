/*
 * Loads the career school list for a query, which may be null, and hands it to the view. An empty
 * list and a reply without data both lead to getListDataError.
 */
package com.allalix.career.school

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.school.entity.CareerSchoolListEntity

class CareerSchoolPresenter(mView: CareerSchoolView) : CareerSchoolPresent {

    private var view: CareerSchoolView = mView

    override fun loadSchoolList(query: String?) {
        view.showProgress()
        view.addDisposable(CareerSchoolTask().getCareerSchoolList(query).subscribeWith(object : YxSubscriber<YxHttpResult<CareerSchoolListEntity>>() {
            override fun call(result: YxHttpResult<CareerSchoolListEntity>) {
                view.dismissProgress()
                // For example, data with an empty list calls getListDataError with no toast. No
                // data with code 2 calls getListDataError and shows a toast. Any other code calls
                // getListDataError only.
                if (result.haveData()){
                    if (result.data!!.list.isEmpty()) {
                        view.getListDataError()
                    } else {
                        // result.data is already known to be non-null here, because haveData()
                        // passed and the list was read.
                        view.setListData(result.data)
                    }
                }else{
                    view.getListDataError()
                    if (result.code == 2) {
                        view.toast(result.msg)
                    }
                }

            }

        }))
    }
}

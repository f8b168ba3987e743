/*
 * Fetches level options and per-category query options through CwbTask and passes each response to
 * the view's success or failure callback. Each subscription is handed to the view through
 * addDisposable, and only the query-options request shows and hides a progress indicator.
 */
package com.allalix.career.cwb

import com.allalix.network.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.cwb.LevelOptions
import com.allalix.yxrequest.career.cwb.QueryOptions

/**
 * Loads the level options and the query options and reports the results to [view].
 */
class CwbQueryPrensenter(internal var view: QueryCwbView) : QueryCwbPresent {

    override fun loadLevelOptions() {
        view.apply {
            addDisposable(
                    CwbTask().getLevelOptions()
                            .subscribeWith(object : YxSubscriber<YxHttpResult<LevelOptions>>() {
                                override fun onResult(t: YxHttpResult<LevelOptions>) {
                                    // Copying data into a local val lets the null check below
                                    // smart-cast it to non-null.
                                    val data = t.data
                                    // Success needs both code 0 and non-null data, so a code-0
                                    // response with no data still reports failure.
                                    if (t.code == 0 && data != null) {
                                        view.onGetLevelOptionsSuc(data)
                                    } else {
                                        view.onGetLevelOptionsFailure()
                                    }
                                }

                            })
            )

        }


    }

    /**
     * category is passed unchanged to getQueryOptions.
     */
    override fun loadOptions(category: String) {
        view.apply {
            showProgress()
            addDisposable(
                    CwbTask().getQueryOptions(category)
                            .subscribeWith(object : YxSubscriber<YxHttpResult<QueryOptions>>() {
                                override fun onResult(t: YxHttpResult<QueryOptions>) {
                                    // Progress is dismissed before the result is checked, so it
                                    // closes on both success and failure.
                                    view.dismissProgress()
                                    val data = t.data
                                    if (t.code == 0 && data != null) {
                                        // Only the options list inside QueryOptions reaches the
                                        // view.
                                        view.onGetOptionsSuc(data.options)
                                    } else {
                                        view.onGetOptionFailure()
                                    }
                                }

                            })

            )

        }
    }


}

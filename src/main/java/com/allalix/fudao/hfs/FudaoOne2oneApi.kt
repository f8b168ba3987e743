/*
 * Decides whether to embed the one-to-one lesson tab in a host fragment. checkLesson chains the
 * login confirmation into the lesson-flag request with flatMap, so the request runs after each
 * login emission. init shows a progress dialog while that chain runs and adds the routed fragment
 * only when the result is true. checkHasLesson exposes the same chain as a Boolean delivered on
 * the main thread.
 */
package com.allalix.fudao.hfs

import android.support.v4.app.Fragment
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.yxdnaui.indeterminateProgressDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

object FudaoOne2oneApi {
    /**
     * Resolved once, when the object is first used.
     */
    private val lessonDataSource: LessonDataSource = lateInitKodein.direct.instance()

    fun init(parent: Fragment, frameLayout: FrameLayout, compositeDisposable: CompositeDisposable) {
        val dialog = parent.requireActivity().indeterminateProgressDialog().apply {
            setMessage("正在获取数据...")
            setCancelable(true)
            // This listener runs on user cancel and also on the onFinally dismiss. Either way it
            // clears the whole container, which disposes every other subscription the caller added
            // to it as well.
            setOnDismissListener { compositeDisposable.clear() }
        }
        dialog.show()
        // A false result adds nothing, and a failure is swallowed; in both cases the dialog is
        // still dismissed.
        checkLesson().fdUiSubscribeBy({ }, onFinally = { dialog.dismiss() }, onFail = { }) { hasLesson ->
            if (hasLesson) {
                // The route result is cast to Fragment and added under the tag "fudaoFragment".
                val fragment = ARouter.getInstance().build("/fd_lesson/studentFdTabFragment").navigation() as Fragment
                parent
                        .childFragmentManager
                        .beginTransaction()
                        .add(frameLayout.id, fragment, "fudaoFragment")
                        .commit()
            }
        }.addTo(compositeDisposable)
    }

    private fun checkLogin(): Flowable<Boolean> {
        return FudaoUserApi.confirmLogin()
    }

    private fun checkLesson(): Flowable<HfsResult<Boolean>> {
        return checkLogin().flatMap {
            lessonDataSource.checkLessonFlag()
        }
    }

    fun checkHasLesson(): Flowable<Boolean> {
        return checkLesson().observeOn(AndroidSchedulers.mainThread()).map { it.data }
    }
}

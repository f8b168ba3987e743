/*
 * Drives a class-booking screen by combining several data sources and pushing results to the view,
 * while keeping shared state in AppointmentClassCache. loadData fetches bound teachers and the
 * class config together, stores the first teacher as current, and then calls changeDate for that
 * teacher. changeDate fetches the teacher's timetable, the user's calendar lessons, free-time info
 * and available periods in one zip, caches all four and shows three of them. commit reads the
 * current teacher from the cache, so loadData must have cached one before it is called. Its
 * failures are mapped to numeric result kinds for the view.
 */
package com.allalix.fudao.appointment.appointmentformal

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassParam
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.TeacherDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.rxkotlin.Flowables
import java.io.Serializable
import java.util.Calendar
import org.kodein.di.direct
import org.kodein.di.generic.instance

class AppointmentClassPresenter(override val view: AppointmentClassContract.View,
                                val teacherDataSource: TeacherDataSource = lateInitKodein().direct.instance(),
                                val lessonDataSource: LessonDataSource = lateInitKodein().direct.instance(),
                                val userDataSource: UserDataSource = lateInitKodein().direct.instance(),
                                val appointmentClassCache: AppointmentClassCache = lateInitKodein().direct.instance(),
                                val configDataSource: ConfigDataSource = lateInitKodein().direct.instance()
) : AppointmentClassContract.Presenter {
    /**
     * Counts commit failures whose code is not -1 for the lifetime of this presenter; once it
     * reaches 5, later such failures show result kind 4 instead of the per-code mapping.
     */
    private var failCount = 0

    override fun loadData() {
        view.showProgress("获取教师信息")
        // zip waits for both requests and emits them as one pair, so the teacher list and the
        // config are handled in the same success callback.
        Flowables.zip(teacherDataSource.getBindTeachers(1), configDataSource.getClassConfig()).normalUiSubscribeBy(onError = {
            view.toast(it.messageForUser())
        }, onFinally = {
            view.dismissProgress()
        }) {
            // With a null or empty teacher list, no current teacher is cached and no timetable is
            // loaded.
            if(it.first.data!=null&&it.first.data!!.isNotEmpty()){
                // Only the first teacher in the returned list becomes current and has its schedule
                // fetched.
                it.first.data!![0].let { info ->
                    appointmentClassCache.setCurrentTeacherInfo(info)
                    changeDate(info.id)
                }
                view.showTeacher(it.first.data!!)
            }
            // The cached class config is left unchanged when the response carries no data.
            if(it.second.data != null){
                appointmentClassCache.setClassConfig((it.second.data!!))
            }
        }
    }

    fun getFollowInfo() {
        userDataSource.getFollowInfo().uiSubscribeBy(onFail = {
            view.toast(it.msg)
        }, onFinally = {
            view.dismissProgress()
        }) {
            view.showFollowInfo(it)
        }
    }

    /**
     * @params teacherId 老师id
     */
    override fun changeDate(teacherId: String) {
        // Today's date at local midnight, used as the start of the query range.
        val weekStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        val weekEnd = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Moves the end 91 days past today's midnight, so the range runs from day 0 to day 91.
            this.add(Calendar.DAY_OF_MONTH, 91)
        }.time
        // The four requests are zipped, so the view updates only after all four have emitted.
        Flowables
                .zip(teacherDataSource.getTeacherTimetable(teacherId, weekStart, weekEnd),
                        lessonDataSource.getCalenderLessonsV2(weekStart,
                        weekEnd),
                        teacherDataSource.getFreeTimeInfos(teacherId),
                        teacherDataSource.getAvailablePeriods(teacherId
                        )) { t1, t2, t3, t4 ->
                    DoublePair(t1, t2, t3, t4)
                }
                .normalUiSubscribeBy(onError = {
                    view.toast(it.messageForUser())
                }, onFinally = {
                    view.dismissProgress()
                }) {
                    // All four responses must carry non-null data here, because each is unwrapped
                    // with a non-null assertion.
                    appointmentClassCache.saveTimetable(
                            it.first.data!!,
                            it.second.data!!,
                            it.third.data!!,
                            it.forth.data!!
                    )
                    // The available periods (fourth value) are only cached and are not passed to
                    // the view.
                    view.showAllAppointmentData(
                            it.first.data!!,
                            it.second.data!!,
                            it.third.data!!
                    )
                }
    }

    override fun commit(appointmentclassInfos: List<AppointmentClassInfo>) {
        view.showProgress("提交约课信息")
        // The teacher id comes from the cache, so this depends on a teacher set earlier by
        // loadData. The third argument is passed as null.
        lessonDataSource.appointClass(AppointmentClassParam(appointmentClassCache.getCurrentTeacherInfo().id, appointmentclassInfos, null)).uiSubscribeBy(onError = {
            view.toast(it.message.toString())
        }, onFinally = {
            view.dismissProgress()
        }, onFail = {
            if (it.code == -1) {
                view.toast(it.msg)
            } else if (failCount >= 5 && it.code != -1) {
                view.showCommitResult(4, it.msg)
            } else {
                    // Each listed code maps to a result kind from 2 to 6 and increments failCount.
                    // For example, a 3406 failure shows kind 3 with the server message, and a 3404
                    // shows kind 6 with a fixed text.
                    when (it.code) {
                        3404 -> {
                            failCount++
                            view.showCommitResult(6, "预约正式课错误")
                        }
                        3405 -> {
                            failCount++
                            view.showCommitResult(6, "老师未认证")
                        }
                        3406 -> {
                            failCount++
                            view.showCommitResult(3, it.msg)
                        }
                        3407 -> {
                            failCount++
                            view.showCommitResult(2, it.msg)
                        }
                        3408 -> {
                            failCount++
                            view.showCommitResult(6, "老师没有空闲时间")
                        }
                        3409 -> {
                            failCount++
                            view.showCommitResult(5, it.msg)
                        }
                        3412 -> {
                            failCount++
                            view.showCommitResult(6, "约课距当前时间小于24h")
                        }
                        else -> {
                            failCount++
                            view.showCommitResult(6, it.msg)
                        }
                }
            }
        }) {
            // Result kind 1 with an empty message signals success.
            view.showCommitResult(1, "")
        }
    }

    override fun checkRuleStatus() {
        view.showProgress("获取约课规则状态")
        userDataSource.getUserBasicInfo().uiSubscribeBy(onFinally = {
            view.dismissProgress()
        }, onFail = {
            view.toast(it.msg)
        }) {
            // Looks for the first notice with type 2. Its isNeed value decides the rule status,
            // and when no such notice exists the status is shown as true.
            val notify = it.notify.firstOrNull {
                it.type == 2
            }
            if(notify == null){
                view.showAppointmentRuleStatus(true)
            }else{
                view.showAppointmentRuleStatus(notify.isNeed)
            }
        }
    }


    /**
     * Holds four values so the four zipped responses can be passed as one item.
     */
    data class DoublePair<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val forth: D) : Serializable {
        override fun toString(): String = "($first, $second, $third)"
    }
}

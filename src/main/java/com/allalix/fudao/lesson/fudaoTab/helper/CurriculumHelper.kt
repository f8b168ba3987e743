/*
 * Exports the timetable to the device calendar as events in a dedicated local-account calendar,
 * each with one alert reminder. Settings persist in YxSP preferences: the enabled flag, the
 * calendar display name and the reminder lead time. The entry points return early while the flag
 * is off. tryToAddCalendar requests read and write calendar permissions and then calls toCalendar,
 * which checks both permissions again and moves the work to a background thread.
 * updateSystemCalendr then finds or creates the calendar, deletes all of its events and their
 * reminders, and inserts one event and one reminder per lesson. Each sync therefore replaces the
 * previous export instead of merging with it.
 */
package com.allalix.fudao.lesson.fudaoTab.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import android.support.v4.content.PermissionChecker
import com.tencent.bugly.crashreport.CrashReport
import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxsp.YxSP
import org.jetbrains.anko.doAsync
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber
import java.util.TimeZone

object CurriculumHelper {
  private const val enableCalendarKey = "CurriculumHelper.ENBLE_CALENDAR"
  private const val reminderMinutesKey = "CurriculumHelper.REMINDER_MINUTES"
  private const val calendarNameKey = "CurriculumHelper.CALENDAR_NAME_KEY"
  private const val tableCalendarName = "table"
  private const val accountName = "lessons@calendar.example"
  private const val accountType = "LOCAL"

  /**
   * Resolved from lateInitKodein when this object is first initialised, so the DI container must
   * be ready before any member here is touched.
   */
  private val preferences = lateInitKodein.direct.instance<YxSP>()


  /**
   * Stops a second permission request from starting while one is outstanding. It is cleared before
   * the request and set back only inside the check callback, so it stays false until that callback
   * runs.
   */
  private var calendarSyncPending = true

  /**
   * Used as the calendar's display name and as the prefix of every event title and description.
   */
  private var calendarName: String
    get() = preferences.getString(calendarNameKey, "好分数辅导")
    set(value) = preferences.putString(calendarNameKey, value)


  private var calendarEnabled: Boolean
    get() = preferences.getBoolean(enableCalendarKey, false)
    set(value) = preferences.putBoolean(enableCalendarKey, value)

  /**
   * Lead time of the alert reminder in minutes, defaulting to 10.
   */
  private var reminderMinutes: Int
    get() = preferences.getInt(reminderMinutesKey, 10)
    set(value) = preferences.putInt(reminderMinutesKey, value)


  /**
   * 更新课表导出系统日程的设置
   */
  fun updateCalendarSettings(calendarEnabled: Boolean, appName: String) {
    // These values are only stored here. The calendar's display name is corrected on the next
    // sync, when queryLocalCalendarId compares it, and titles pick up the new name when events are
    // rebuilt.
    this.calendarEnabled = calendarEnabled
    this.calendarName = appName
  }

  /**
   * 请求读取日历日程的权限
   */
  @Synchronized
  fun tryToAddCalendar(activity: Activity, lessons: Map<YearMonthDay, List<TimeTableInfo>>) {
    if (calendarEnabled.not()) {
      return
    }
    if (calendarSyncPending) {
      calendarSyncPending = false
      GranterUtils.with(activity)
          .withPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
          .withShowRationale(false).check {
            // Re-armed before exporting so that a later call can request permissions again.
            calendarSyncPending = true
            toCalendar(lessons)
          }
    }
  }

  /**
   * 将当前课程入到本地日程表
   */
  fun toCalendar(it: Map<YearMonthDay, List<TimeTableInfo>>) {
    if (calendarEnabled.not()) {
      return
    }
    val context = lateInitKodein.direct.instance<Context>()
    val GRANTED = PermissionChecker.PERMISSION_GRANTED
    // A sync both reads calendars and events and writes new ones, so a missing read or write
    // permission skips the export silently.
    if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != GRANTED) {
      return
    }

    if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != GRANTED) {
      return
    }
    // Runs on an Anko background thread. Failures are caught inside updateSystemCalendr, not here.
    doAsync { updateSystemCalendr(context, it) }
  }

  /**
   * 寻找本应用账户下的日程表，没有就插入一个。
   * 随后删除原有的日程，然后插入新的
   */
  @Synchronized
  private fun updateSystemCalendr(context: Context, lessons: Map<YearMonthDay, List<TimeTableInfo>>) {
    // Any exception stops the remaining inserts and is then logged and sent to the crash reporter.
    try {
      Timber.d("=====开始往日程里记录======")
      val user = lateInitKodein.direct.instance<UserInfoCache>()
      // Chooses between the two title and description wordings built by buildTitle and
      // buildDescription.
      val isStudent = user.isNotGuest()
      val calendarId = resolveCalendarId(context)
      // Clearing the calendar first keeps repeated syncs from duplicating events, and it removes
      // lessons that are no longer in the map.
      deleteEventsForCalendar(context, calendarId)
      // All days' lists are flattened into one sequence; the date keys play no further part.
      lessons.values.flatMap { it.asIterable() }
          .forEach { timeTableInfo ->
            val resolver = context.contentResolver
            val values = ContentValues()
            fillEventValues(isStudent, timeTableInfo, values, calendarId)
            // Inserted through the sync-adapter URI, so the provider treats this app as the
            // adapter for the local account.
            val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI.buildSyncAdapterUri(), values)
            // The new event's ID is the last path segment of the returned row URI, so
            // ".../events/42" gives 42. A null URI gives 0.
            val eventID = eventUri?.lastPathSegment?.toLong() ?: 0L
            addReminder(eventID, resolver)
          }
      Timber.d("=====往日程里记录结束======")
    } catch (e: Exception) {
      Timber.e(e)
      CrashReport.postCatchedException(e)
    }
  }

  @SuppressLint("MissingPermission")
  private fun addReminder(eventId: Long, resolver: ContentResolver) {
    // 添加提前X分钟的系统提醒
    val values = ContentValues()
    values.put(CalendarContract.Reminders.EVENT_ID, eventId)
    values.put(CalendarContract.Reminders.MINUTES, reminderMinutes)
    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
    resolver.insert(CalendarContract.Reminders.CONTENT_URI.buildSyncAdapterUri(), values)
  }

  /**
   * Returns the title, description and ID of the first event in the calendar whose start and end
   * exactly match the lesson. It returns null when nothing matches or the query returns no cursor.
   */
  @SuppressLint("MissingPermission")
  private fun queryExistingEvent(timeTableInfo: TimeTableInfo, resolver: ContentResolver, calendarId: Int): Triple<String, String, Long>? {
    resolver.query(
        CalendarContract.Events.CONTENT_URI,
        null,
        "(( ${CalendarContract.Events.CALENDAR_ID}  = ?) AND (${CalendarContract.Events.DTSTART} = ?) AND (${CalendarContract.Events.DTEND} = ?))",
        arrayOf("$calendarId", "${timeTableInfo.startTime}", "${timeTableInfo.endTime}"),
        null
    )?.use { cursor ->
      if (cursor.count > 0) {
        cursor.moveToNext()
        return Triple(
            cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)),
            cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)),
            cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID))
        )
      }
    }
    return null
  }

  /**
   * 将课程信息填充到 不同角色，不同课程类型的日历事件
   */
  private fun fillEventValues(isStudent: Boolean,
                              timeTableInfo: TimeTableInfo,
                              values: ContentValues,
                              calendarId: Int) {

    values.put(CalendarContract.Events.TITLE, buildTitle(isStudent, timeTableInfo))
    values.put(CalendarContract.Events.DESCRIPTION, buildDescription(isStudent))
    // The times are stored unchanged, so they must already be epoch milliseconds, as the
    // provider's DTSTART and DTEND columns expect.
    values.put(CalendarContract.Events.DTSTART, timeTableInfo.startTime)
    values.put(CalendarContract.Events.DTEND, timeTableInfo.endTime)
    // Flags the event as alarmed to match the reminder row that updateSystemCalendr adds right
    // after the insert.
    values.put(CalendarContract.Events.HAS_ALARM, 1)
    values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
    // The event time zone is the device's current default zone.
    values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
  }

  /**
   * 按照老师或者学生角色，构建日程的简介
   */
  private fun buildDescription(isStudent: Boolean): String {
    // The student wording is used when isStudent is true, and the teacher wording otherwise. Both
    // embed the current calendarName.
    return if (isStudent) {
      "请在课前准备好纸和笔，打开${calendarName}应用，准时上课"
    } else {
      "请提前5分钟打开${calendarName}应用，等待学生上课"
    }
  }

  /**
   * 按照老师或者学生角色，构建日程的标题
   */
  private fun buildTitle(isStudent: Boolean, timeTableInfo: TimeTableInfo): String {
    // The title joins calendarName, the teacher's family name for students or the student's name
    // otherwise, and the lesson type label from LessonTypeDef.fromInt.
    return if (isStudent) {
      "${calendarName}${timeTableInfo.teacherFamilyName}老师的${LessonTypeDef.fromInt(timeTableInfo.lessonType)}"
    } else {
      "${calendarName}${timeTableInfo.studentName}的${LessonTypeDef.fromInt(timeTableInfo.lessonType)}"
    }
  }

  /**
   * 请程序维护一个单独的日历账户，不与系统各独立日历混淆
   */
  private fun resolveCalendarId(context: Context): Int {
    // Order of resolution: use an existing matching calendar; otherwise insert one and query
    // again; return -1 if the insert fails.
    val calendarId = queryLocalCalendarId(context)
    return when {
      calendarId >= 0 -> {
        calendarId
      }

      // insertLocalCalendar yields the new row ID, or -1 when the provider returns no URI.
      insertLocalCalendar(context) >= 0 -> {
        queryLocalCalendarId(context)
      }

      else -> {
        -1
      }
    }
  }

  @SuppressLint("MissingPermission")
  private fun queryLocalCalendarId(context: Context): Int {
    val resolver = context.contentResolver
    // Queries every calendar without a selection; the account filter is applied in code below.
    val cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)
        ?: return -1
    cursor.use {
      if (it.count > 0) {
        cursor.moveToFirst()
        val idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
        val accountNameColumn = cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)
        val accountTypeColumn = cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE)
        do {
          val localAccountName = cursor.getString(accountNameColumn)
          val localAccountType = cursor.getString(accountTypeColumn)
          // Both account name and type must match, so calendars of other accounts are ignored, and
          // the first match wins.
          if (localAccountName == accountName && localAccountType == accountType) {
            val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME))
            val id = cursor.getInt(idIndex)
            // 显示名与当前设置不一致时，这里需要更新一下
            if (name != calendarName) {
              val values = ContentValues()
              values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName)
              resolver.update(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, id.toLong()).buildSyncAdapterUri(), values, null, null)
            }
            return id
          }
        } while (cursor.moveToNext())
      }
    }
    // Reached when the cursor is empty or no row belongs to this account.
    return -1
  }

  @SuppressLint("MissingPermission")
  private fun insertLocalCalendar(context: Context): Long {
    val timeZone = TimeZone.getDefault()
    val values = ContentValues()
    // The calendar is created under the local account with owner access, visible and syncing. It
    // is inserted through the sync-adapter URI because the calendar provider only lets sync
    // adapters create calendars.
    values.put(CalendarContract.Calendars.NAME, tableCalendarName)
    values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
    values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
    values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName)
    values.put(CalendarContract.Calendars.VISIBLE, 1)
    values.put(CalendarContract.Calendars.CALENDAR_COLOR, -0xffff01)
    values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
    values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
    values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
    values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
    values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

    val calendarUri = CalendarContract.Calendars.CONTENT_URI.buildSyncAdapterUri()
    val result = context.contentResolver.insert(calendarUri, values)
    // parseId reads the trailing numeric ID of the returned row URI.
    return if (result == null) -1L else ContentUris.parseId(result)
  }

  /**
   * The sync-adapter caller flag must come with the account name and type, which tell the provider
   * which account the request acts for.
   */
  private fun Uri.buildSyncAdapterUri(): Uri {
    return buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        .build()
  }

  @SuppressLint("MissingPermission")
  private fun deleteEventsForCalendar(context: Context,
                                      calendarId: Int) {
    // Selects every event in the given calendar by its ID.
    val cursor = context.contentResolver.query(
        CalendarContract.Events.CONTENT_URI,
        null,
        "(( ${CalendarContract.Events.CALENDAR_ID}  = ?))",
        arrayOf("$calendarId"),
        null
    )
    cursor?.let {
      if (it.count > 0) {
        it.moveToFirst()
        while (it.isAfterLast.not()) {
          // For each row, the event is deleted by its ID, along with every reminder attached to
          // it. The cursor is walked until isAfterLast.
          val eventId = it.getInt(it.getColumnIndex(CalendarContract.Events._ID))
          val eventDeleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId.toLong())
          context.contentResolver.delete(eventDeleteUri, null, null)
          context.contentResolver.delete(CalendarContract.Reminders.CONTENT_URI, "${CalendarContract.Reminders.EVENT_ID} = ?", arrayOf("$eventId"))
          it.moveToNext()
        }
      }
      it.close()
    }
  }

}

package com.allalix.fudao.lesson.curriculum

/**
 * What a timetable fragment (student CurriculumFragment, TeacherCurriculumFragment) offers its host:
 * CurriculumActivity's "today" button and LessonApiImpl's date change.
 */
interface CurriculumAction {

    fun changeDate(lessonTime: Long)

    fun gotoToday()
}

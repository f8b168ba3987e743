package com.allalix.fudao.homework.homework.question.photo

/** The homework pager a question page asks to move on once it is answered. */
interface NextQuestionNavigator {
    fun next()
}

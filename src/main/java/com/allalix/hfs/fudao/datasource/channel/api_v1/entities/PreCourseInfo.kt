/*
 * Serializable preview data made of string lists that all default to empty, so the class can be
 * built with no arguments.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * 预习信息
 */
data class PreCourseInfo(
    val categories: List<String> = listOf(), //          string[]  分类
    val withinLessonQuestions: List<List<String>> = listOf(), //  string[][] 课内习题
    val practiceLessonQuestions: List<List<String>> = listOf(), //string[][] 课后习题
    val knowledges: List<String> = listOf(), //            string[]  知识点
    val target: ArrayList<String> = ArrayList(),              //         预习目标
    val summary: ArrayList<String> = ArrayList()                //        本节课总结
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore it, and copy()
     * starts it empty.
     */
    val courseQuestions: ArrayList<String> = ArrayList() //课程题目
}

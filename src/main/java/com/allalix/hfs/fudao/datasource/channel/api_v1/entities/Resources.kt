/*
 * Extension functions that map NewResourceItem and ResourceItem onto other entity shapes.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.util.Date

/**
 * Turns numeric subject and grade into text through SubjectTypeDef and GradeDef, using empty
 * strings when lookup fails; a null grade skips lookup, and isFavorite becomes mark 1 or 0.
 */
fun ResourceItem.toOldBean() = ResourceBean(
    subject = SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(subject)) ?: "",
    grade = grade?.let { GradeDef.parseMsg(grade) } ?: "",
    title = title,
    id = id,
    username = "",
    fileType = fileType,
    createTime = Date(createTime),
    url = url,
    mark = if (isFavorite) 1 else 0
)

/**
 * Ignores the receiver's fields and builds a fresh pdf item with type 1 and createTime 0.
 */
fun ResourceItem.toPDFFormat(title: String, url: String) =
    ResourceItem(title = title, type = 1, fileType = "pdf", url = url, createTime = 0L)

fun NewResourceItem.toOldResourceBean() =
    ResourceItem(
        id = id,
        fileType = fileType,
        type = type,
        url = url,
        title = title,
        subject = subject,
        grade = grade,
        isFavorite = isFavorite,
        createTime = createTime
    )

fun NewResourceItem.toOldCoursewareBean() = CoursewareItem(
    id = id,
    studyPhase = fdGrade,
    time = createTime,
    subject = subject,
    name = title
)

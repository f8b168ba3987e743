package com.allalix.hfs.fudao.datasource.event

import java.io.Serializable

/**
 * @description 课件展示关闭
 */
class CoursewareDialogCloseEvent : Serializable

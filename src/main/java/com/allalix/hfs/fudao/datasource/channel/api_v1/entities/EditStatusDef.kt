package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention drops this annotation after compiling, so reflection cannot read it at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EditStatusDef{
    companion object {
        const val CHANGE_STRING = 1 //状态： 取消, 编辑
        const val SHOW_OR_GONE = 2 //状态： 隐藏, 显示
        const val CHANGE_LESSON_TYPE = 3 //状态： 编辑, lesson type
    }
}

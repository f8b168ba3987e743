/*
 * Resource list tabs, each carrying its display label in hint; the enum is Serializable.
 */
package com.allalix.fudao.resource.list

import java.io.Serializable

enum class ResourceTabType(val hint: String) : Serializable {
    ALL("全部"), DOCUMENT("文档"), IMAGE("图片"), FAVORITE("收藏"), COURSEWARE("在线讲义"), PERSONALCOURSEWARE("个人讲义")
}

/*
 * Holds one question's display data. Every constructor parameter has a default, so an instance can
 * be built empty, and it is Serializable so it can be passed whole.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 *
 * @property listIndex 在题目列表页中对应的位置
 * @property index 对于例题和自定义题就是在列表中的位置
 * 1.对于知识点testId、知识点练习的testId+listIndex
 * 2.单独的题目默认为0
 * @property isPractice 是否是测验
 */
data class QuestionDetail(
    val id: String = "",
    var questionPic: String = "",
    val type: Int = 1,
    val difficulty: Int = 1,
    val teachingTip: String = "",
    val categoryId: String? = null,
    /**
     * 专题、典型题category，解决方案的类型目录
     */
    var category: String = "",
    /**
     * 公共知识点
     */
    val knowledgeNames: List<String> = emptyList(),
    /**
     * 典型题和专题就是标准答案
     * 解决方案就是解析
     */
    val answerAnalysisPic: String? = "",
    /**
     * 解决方案分析，一种是某个知识点之下的，一种是归总分
     */
    val analysis: String? = "",
    val style: Int? = null,
    val question: KbQuestion? = null,
    val customQuestion: CustomQuestion? = null,
    val hfsQuestion: HFSQuestion? = null,

    /**
     * 答题方法
     */
    var examMethodKnowledgeName: String = "",
    var examMethodKnowledgeContent: String = "",
    var examMethodKnowledgeImage: String = ""
) : Serializable {
    /**
     * Fields declared in the body are left out of the data class's equals, hashCode, toString and
     * copy, so copy resets them to these defaults.
     */
    var index = 0
    var listIndex = 0
    var qid = 0
    /**
     * Starts as EXAMPLE (2). The annotation does not stop other Int values from being assigned.
     */
    @QuestionDetailTypeDef
    var isPractice = QuestionDetailTypeDef.EXAMPLE
}

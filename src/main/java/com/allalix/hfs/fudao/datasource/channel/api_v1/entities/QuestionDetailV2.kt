/*
 * Holds one question's details; its source type decides which of the three optional question
 * bodies applies. For HFS questions, stemUrl reads a private value set through setHfsUrl. Analysis
 * URLs collect in a mutable list, and the first entry serves as the single analysis URL.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class QuestionDetailV2(
        val id: String = "",
        val type: Int = QuestionSourceDef.KB,//题目来源(1:库、2:老师自录、3:hfs统一10:内容模块)
        val style: Int? = null,//题型：(1:单选、2:判断、3:填空、4:复合、5:编写、6:作文、7:诗词赏析、8:文章赏析、10:完形填空、11:选词填空、12:语法填空、13:阅读理解、14:七选五、15:难句翻译、18:主观选择)
        val link: String = QuestionLinkDef.JUDGE,//题目处理

        val category: String = "",
        val difficulty: Int = 1,//难度 1-5
        val knowledgeNames: List<String> = listOf(),
        val teachingTip: String = "",
        val question: KbQuestionV2? = null,//类型为1时有值
        val customQuestion: CustomQuestionV2? = null,//自录题，类型为2时有值
        val hfsQuestion: HFSQuestionV2? = null,//统一题图，类型为3时有值
        val pptJson: List<CoursewarePPTJson> = listOf() //特殊ppt
) : Serializable {
    var index = 0
    var stemUrl: String = ""
        get() {
            // When type is 3, assigning stemUrl stores the value, but reads still return hfsUrl.
            // HFS questions therefore need setHfsUrl, not the stemUrl setter.
            return if (type == QuestionSourceDef.HFS) {
                hfsUrl
            } else {
                field
            }
        }
    val analysisUrls = mutableListOf<String>()
    val analysisUrl: String
        get() {
            return if (analysisUrls.size == 0) {
                ""
            } else {
                analysisUrls[0]
            }
        }
    private var hfsUrl: String = ""

    fun setHfsUrl(url: String) {
        hfsUrl = url
    }
}

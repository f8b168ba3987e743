/*
 * Describes a student's answer to one question and derives display values from it. Accuracy comes
 * from the teacher's 0–5 score. The correct answer is comma-joined from a list chosen by
 * pictureFrom. The type label is picked by pictureFrom, then by the detail style.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class QuestionInfo(
    /**
     * 录课ID
     *
     */
    val sessionId: String = "",
    /**
     * 1:(多脑)、2:（多笔）、6:(试卷准考证上传)
     *
     */
    val pictureFrom: Int = 1,
    val detailInfo: DetailInfo = DetailInfo(),
    val studentAnswer:List<String> = emptyList(),
    /**
     * 老师批语
     *
     */
    val teacherMark: String = "",
    /**
     * 0:错误、1: 1/5、2:2/5、3: 3/5、4: 4/5、5: 5/5 正确
     *
     */
    val teacherScore: Int? = null,
    /**
     * 答案从课堂多久时间开始
     *
     */
    val sessionSrartOffset: Long = 0, /**
     * 答案在课堂多久时间结束
     *
     */
    val sessionEndOffset: Long = 0
) : Serializable
{
    val questionAccuracy: Float
        get() {
            // A missing score counts as 0. For example, a score of 3 gives 3/5f = 0.6.
            return if(teacherScore==null){
                0f;
            }else{
                teacherScore/5f
            }

        }
    val correctAnswer: String
        get() {
            // Sources other than 1, 2 and 6 return a fixed placeholder text instead of an answer.
            return if(pictureFrom==1){
                // The nested answer lists are flattened, and empty inner lists add nothing. Each
                // remaining item's content is joined with commas.
                detailInfo.kbCorrectAnswer.flatMap { subAnswer ->
                    subAnswer.flatMap {
                        if(it.isEmpty()){
                            emptyList()
                        }else{
                            it.map {
                                it.content
                            }
                        }
                    }
                }.joinToString(",")
            }else if(pictureFrom==2){
                detailInfo.customCorrectAnswer.joinToString (",");
            }else if(pictureFrom==6){
                detailInfo.answer.joinToString(",")
            }else{
                "暂无答案"
            }

        }

    val questionTypeDes: String
        get() {
            // Sources 1 and 2 share the same style labels, while 6 labels only styles 1–3. Any
            // unmatched style or source yields an empty string.
            return when(pictureFrom){
                1,2->{
                    when(detailInfo.style){
                        1,2->"在线讲义-客观题"
                        3->"在线讲义-主观题"
                        else->""
                    }
                }
                3->"知识卡片"
                4->"普通图片"
                6->{
                    when(detailInfo.style){
                        1,2,3->"在线讲义-试卷题目"
                        else->""
                    }
                }
                7->"考法知识点"
                8->"课程目标"
                9->"课堂总结"
                else->""
            }
        }
}

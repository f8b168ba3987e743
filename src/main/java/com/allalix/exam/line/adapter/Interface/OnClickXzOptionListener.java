/*
 * A single callback that reports an option tap at a position for an identified question and
 * returns a boolean result to the caller.
 */
package com.allalix.exam.line.adapter.Interface;

import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

public interface OnClickXzOptionListener {
    boolean OnClickXzOption(QuestionsAndOriginal.QuestionIdentify identify,int position);
}

package com.allalix.exam.line.adapter.Interface;

import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

import java.util.List;

public interface OnClickKeguanListener {
    /**
     * Receives the objective question's identity and its options selected after the tap.
     */
    void onClickOption(QuestionsAndOriginal.QuestionIdentify identify, List<String> selectedOptions);
}

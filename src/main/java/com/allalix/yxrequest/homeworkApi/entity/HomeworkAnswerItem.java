/*
 * A named answer held as a list of KbLatex. Unlike the chapter list, both fields have setters, so
 * an item can be filled in after construction.
 */
package com.allalix.yxrequest.homeworkApi.entity;

import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import java.io.Serializable;
import java.util.List;

public class HomeworkAnswerItem implements Serializable {
    private List<KbLatex> answer;
    private String name;

    public List<KbLatex> getAnswer() {
        return answer;
    }

    public String getName() {
        return name;
    }

    public void setAnswer(List<KbLatex> answer) {
        this.answer = answer;
    }

    public void setName(String name) {
        this.name = name;
    }
}

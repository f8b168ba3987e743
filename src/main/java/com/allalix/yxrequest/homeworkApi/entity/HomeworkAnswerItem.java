package com.allalix.yxrequest.homeworkApi.entity;

import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import java.io.Serializable;
import java.util.List;

public class HomeworkAnswerItem implements Serializable {
    private List<KbLatex> answer;
    private int name;

    public List<KbLatex> getAnswer() {
        return answer;
    }

    public int getName() {
        return name;
    }

    public void setAnswer(List<KbLatex> answer) {
        this.answer = answer;
    }

    public void setName(int name) {
        this.name = name;
    }
}

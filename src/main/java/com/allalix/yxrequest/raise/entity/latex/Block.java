package com.allalix.yxrequest.raise.entity.latex;

import com.allalix.yxrequest.raise.entity.question.Answer;
import java.io.Serializable;
import java.util.List;

public class Block implements Serializable {
    private List<Answer> answers;
    private List<List<KbLatex>> explanations;
    private List<List<KbLatex>> solutions;
    private List<Stem> stems;

    public List<Answer> getAnswers() {
        return answers;
    }

    public List<List<KbLatex>> getExplanations() {
        return explanations;
    }

    public List<List<KbLatex>> getSolutions() {
        return solutions;
    }

    public List<Stem> getStems() {
        return stems;
    }
}

package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;
import java.util.List;

public class Block implements Serializable {
    private List<Object> answers;
    private List<List<KbLatex>> explanations;
    private List<List<KbLatex>> solutions;
    private List<Stem> stems;

    public List<Object> getAnswers() {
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

/*
 * Holds a question's content as nested lists of KbLatex segments. Stems, explanations and
 * solutions are lists of segment lists, answers go one level deeper, and a separate list holds
 * type strings. All parts are read-only and returned by reference.
 */
package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;
import java.util.List;

public class Block implements Serializable {
    private List<List<List<KbLatex>>> answers;
    private List<List<KbLatex>> explanations;
    private List<List<KbLatex>> solutions;
    private List<Stem> stems;
    private List<String> types;

    public List<List<List<KbLatex>>> getAnswers() {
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

    public List<String> getTypes() {
        return types;
    }
}

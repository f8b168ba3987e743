/*
 * One stem as KbLatex segments, plus options keyed by string with each option itself a segment
 * list; the HashMap keeps no key order.
 */
package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Stem implements Serializable {
    private HashMap<String, List<KbLatex>> options;
    private List<KbLatex> stem;

    public HashMap<String, List<KbLatex>> getOptions() {
        return options;
    }

    public List<KbLatex> getStem() {
        return stem;
    }
}

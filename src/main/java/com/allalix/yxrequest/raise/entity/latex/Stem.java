package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Stem implements Serializable {
    private HashMap<String, List<KbLatex>> options;
    private String stem;

    public HashMap<String, List<KbLatex>> getOptions() {
        return options;
    }

    public String getStem() {
        return stem;
    }
}

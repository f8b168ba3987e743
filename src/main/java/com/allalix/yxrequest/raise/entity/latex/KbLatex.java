package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;

public class KbLatex implements Serializable {

    public KbLatex() {
    }

    public KbLatex(String arg0, String arg1) {
    }
}

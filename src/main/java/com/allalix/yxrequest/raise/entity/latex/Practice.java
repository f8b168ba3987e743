/*
 * Pairs a Block of question content with a description given as a list of KbLatex segments; both
 * are read-only.
 */
package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;
import java.util.List;

public class Practice implements Serializable {
    private Block blocks;
    private List<KbLatex> description;

    public Block getBlocks() {
        return blocks;
    }

    public List<KbLatex> getDescription() {
        return description;
    }
}

/*
 * Base for fragments that show an analysed question, holding the bundle keys and the
 * AnalysisEntity and practice id that subclasses fill in, plus a helper that orders option keys.
 */
package com.allalix.hfs.raise.fragment;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.yxrequest.raise.entity.latex.KbLatex;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseAnalysisFragment extends BaseFragment {
    protected static final String ENTITY_KEY = "latex";
    protected static final String PRACTICE_ID_KEY = "practiceId";
    protected AnalysisEntity entity;
    protected String practiceId;

    /**
     * Copies the map's keys and sorts them in natural String order, so keys {C, A, B} come back as
     * [A, B, C] whatever the HashMap order; an empty map gives an empty list.
     */
    public List<String> sortKeys(HashMap<String, List<KbLatex>> options) {
        Set<Map.Entry<String, List<KbLatex>>> entrys = options.entrySet();
        List<String> sortKeys = new ArrayList<>();
        for (Map.Entry<String, List<KbLatex>> entry : entrys) {
            sortKeys.add(entry.getKey());
        }
        Collections.sort(sortKeys);
        return sortKeys;
    }
}

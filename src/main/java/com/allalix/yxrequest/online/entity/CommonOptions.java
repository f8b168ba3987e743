package com.allalix.yxrequest.online.entity;

import java.util.List;

/**
 * A row of the answer list answered by options (an objective question): its name, options, the
 * options chosen and the policy (0 single choice, else multiple).
 */
public abstract class CommonOptions extends QuestionsAndOriginal.Ti {
    private String name;
    private List<String> options;
    private List<String> selectOptions;
    private int policy;

    public String getName() {
        return name;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getSelectOptions() {
        return selectOptions;
    }

    public void setSelectOptions(List<String> selectOptions) {
        this.selectOptions = selectOptions;
    }

    public int getPolicy() {
        return policy;
    }

    public abstract QuestionsAndOriginal.QuestionIdentify getIdentify();
}

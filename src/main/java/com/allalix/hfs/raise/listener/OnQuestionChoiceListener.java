package com.allalix.hfs.raise.listener;

/**
 * Told when an option of the current question was chosen.
 */
public interface OnQuestionChoiceListener {

    void onChoice();
}

package com.allalix.hfs.raise.listener;

/**
 * Told which sub-question was picked on the answer card of a multi-stem question.
 */
public interface OnMultipleChoiceSelectedListener {

    void onSelected(int postion);
}

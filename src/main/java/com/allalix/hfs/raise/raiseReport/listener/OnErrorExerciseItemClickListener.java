package com.allalix.hfs.raise.raiseReport.listener;

import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;

/**
 * A bar of the error-book chart was tapped.
 */
public interface OnErrorExerciseItemClickListener {

    void onItemClick(int position, ErrorExerciseCountItem item);
}

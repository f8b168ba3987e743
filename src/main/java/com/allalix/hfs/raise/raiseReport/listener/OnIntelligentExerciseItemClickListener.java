package com.allalix.hfs.raise.raiseReport.listener;

import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;

/**
 * A bar of the practice chart was tapped.
 */
public interface OnIntelligentExerciseItemClickListener {

    void onItemClick(int position, IntelligentExerciseCountItem item);
}

/*
 * Maps a numeric subject code to the drawable shown beside timeline knowledge points by way of the
 * Subject enum. The class holds only this static helper and cannot be instantiated.
 */
package com.allalix.hfs.raise.timeline.view;

import android.support.annotation.DrawableRes;

import com.allalix.hfs.raise.R;
import com.allalix.yxrequest.enums.Subject;

/**
 * Picks the subject icon shown on each knowledge point of the timeline.
 */
final class TimelineIconPicker {

    private TimelineIconPicker() {
    }

    @DrawableRes
    static int getSubjectIcon(int subject) {
        // Subject.getEnum gives null for a code it does not know, and that case gets the math
        // icon. So do Mathematics and any constant without its own case below. As a result, every
        // code that getEnum either maps or rejects with null yields a drawable.
        Subject s = Subject.getEnum(subject);
        if (s == null) {
            return R.drawable.knowledge_common_icon_math;
        }
        switch (s) {
            case Chinese:
                return R.drawable.knowledge_common_icon_chinese;
            case English:
                return R.drawable.knowledge_common_icon_english;
            case Physics:
                return R.drawable.knowledge_common_icon_physics;
            case Chemistry:
                return R.drawable.knowledge_common_icon_chemistry;
            case Biology:
                return R.drawable.knowledge_common_icon_biology;
            case History:
                return R.drawable.knowledge_common_icon_history;
            case Geography:
                return R.drawable.knowledge_common_icon_geography;
            case Politics:
                return R.drawable.knowledge_common_icon_politics;
            case Mathematics:
            default:
                return R.drawable.knowledge_common_icon_math;
        }
    }
}

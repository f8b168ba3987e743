/*
 * Each CustomListener gets the picker's inflated panel in customLayout and passes it to bind
 * together with its own confirm and dismiss handlers. Each handler is built from the layout
 * object, which holds the activity.
 */
package com.allalix.career.voluntaryfill.activity

import android.view.View
import com.bigkoo.pickerview.listener.CustomListener
import com.allalix.career.R

/** The picker panels of QueryUniversityByRankOrScoreActivity: confirm takes the row, cancel closes. */
internal class YearOptionDialogLayout(val activity: QueryUniversityByRankOrScoreActivity) : CustomListener {
    /**
     * Builds new handler objects each time the panel is laid out.
     */
    override fun customLayout(v: View) = bind(v, YearOptionDialogConfirmClick(this), YearOptionDialogDismissClick(this))
}

internal class CategoryDialogLayout(val activity: QueryUniversityByRankOrScoreActivity) : CustomListener {
    override fun customLayout(v: View) = bind(v, CategoryDialogConfirmClick(this), CategoryDialogDismissClick(this))
}

internal class SubjectDialogLayout(val activity: QueryUniversityByRankOrScoreActivity) : CustomListener {
    override fun customLayout(v: View) = bind(v, SubjectDialogConfirmClick(this), SubjectDialogDismissClick(this))
}

internal class RangeDialogLayout(val activity: QueryUniversityByRankOrScoreActivity) : CustomListener {
    override fun customLayout(v: View) = bind(v, RangeDialogConfirmClick(this), RangeDialogDismissClick(this))
}

/**
 * The panel must contain pickerConfirmTv and pickerCancelTv; if either is missing, findViewById
 * returns null and setting the listener throws.
 */
private fun bind(panel: View, confirm: (View) -> Unit, dismiss: (View) -> Unit) {
    panel.findViewById<View>(R.id.pickerConfirmTv).setOnClickListener { confirm(it) }
    panel.findViewById<View>(R.id.pickerCancelTv).setOnClickListener { dismiss(it) }
}

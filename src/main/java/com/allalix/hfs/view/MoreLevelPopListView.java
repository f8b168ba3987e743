package com.allalix.hfs.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A PopListView of one level of a two-level choice (province, then its cities): the second level
 * is shown indented on a grey ground.
 */
public class MoreLevelPopListView extends PopListView {

    private boolean secondLevel;

    public MoreLevelPopListView(Context context) {
        super(context);
    }

    public void setSecondLevel(boolean secondLevel) {
        this.secondLevel = secondLevel;
    }

    @Override
    protected void bindRow(TextView row, int position) {
        super.bindRow(row, position);
        if (secondLevel) {
            row.setBackgroundColor(Color.parseColor("#F5F5F5"));
            row.setPadding(row.getPaddingLeft() * 2, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        }
    }
}

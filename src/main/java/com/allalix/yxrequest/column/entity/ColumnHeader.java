/*
 * A column entry that carries a ready-made View and always reports the item type TYPE_COLUMN_CSJ,
 * which is 1.
 */
package com.allalix.yxrequest.column.entity;

import android.view.View;

public class ColumnHeader extends ColumnEntity {

    private View csjView;

    public View getCsjView() {
        return csjView;
    }

    public void setCsjView(View csjView) {
        this.csjView = csjView;
    }

    @Override
    public int getItemType() {
        return TYPE_COLUMN_CSJ;
    }
}

/*
 * Abstraction through which the sticky header code learns a list's scroll orientation and whether
 * its layout is reversed.
 */
package com.allalix.fudao.sc_exam.vies.stickyheadersrecyclerview.util;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {

    int getOrientation2(RecyclerView recyclerView);

    public boolean isReverseLayout(RecyclerView recyclerView);
}

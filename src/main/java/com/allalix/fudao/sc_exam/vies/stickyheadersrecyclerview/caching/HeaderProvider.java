/*
 * Contract for supplying a measured header view for an adapter position and for discarding any
 * header views kept so far.
 */
package com.allalix.fudao.sc_exam.vies.stickyheadersrecyclerview.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {

    View getHeader(RecyclerView parent, int position);

    void clear();
}

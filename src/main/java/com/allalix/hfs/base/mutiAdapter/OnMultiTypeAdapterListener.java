package com.allalix.hfs.base.mutiAdapter;

import com.allalix.hfs.score.helper.NewGuideLocations;

/**
 * Events of a multi-type list to its host: the places of the new-user guide once the rows are laid
 * out.
 */
public interface OnMultiTypeAdapterListener {

    void onNewGuide(NewGuideLocations target);
}

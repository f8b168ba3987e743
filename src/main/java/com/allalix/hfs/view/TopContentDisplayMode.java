package com.allalix.hfs.view;

/**
 * What the top block of the unpaid exam report card shows: the status image, the score row and
 * the encouragement together (ALL), only the status image (no score known), or only the score row.
 */
public enum TopContentDisplayMode {
    ALL,
    STATUS_ONLY,
    UP_SCORE_ONLY
}

package com.allalix.hfs.event;

/**
 * Posted after a rank ticket was used; the exam report unlocks its rank page as after a purchase.
 */
public class UseRankVolumeEvent {
}

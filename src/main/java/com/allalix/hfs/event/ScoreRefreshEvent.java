package com.allalix.hfs.event;

/**
 * Asks the score pages to load again (posted by the feed's history tip row).
 */
public class ScoreRefreshEvent {
}

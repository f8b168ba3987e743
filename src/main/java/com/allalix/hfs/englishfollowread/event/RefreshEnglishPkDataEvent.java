package com.allalix.hfs.englishfollowread.event;

/**
 * Posted when the follow-read book or a follow-read result changed, so that the English PK data
 * is loaded again.
 */
public class RefreshEnglishPkDataEvent {
}

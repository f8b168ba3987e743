package com.allalix.hfs.credit.creditTask.event;

/**
 * Posted when a credit task reward was received or the task lists changed, so that counts of
 * rewards ready to claim are read again.
 */
public class RefreshCreditTaskRecNumEvent {
}

package com.allalix.hfs.event;

/**
 * Posted when the notices must be loaded again.
 */
public class RefreshInformEvent {
}

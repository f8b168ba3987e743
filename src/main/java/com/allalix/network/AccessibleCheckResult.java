package com.allalix.network;

/**
 * What an OnAccessibleCheckListener says about one answer: ACCESSIBLE passes it on to the
 * subscriber, INACCESSIBLE turns it into an error.
 */
public enum AccessibleCheckResult {
    ACCESSIBLE,
    INACCESSIBLE
}

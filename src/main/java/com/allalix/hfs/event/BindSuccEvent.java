package com.allalix.hfs.event;

/**
 * Posted when a student has been bound to the signed-in account.
 */
public class BindSuccEvent {
}

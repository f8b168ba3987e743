package com.allalix.hfs.event;

/**
 * Posted when the online-tutoring dialog is to be shown.
 */
public class OnlineDialoShowEvent {
}

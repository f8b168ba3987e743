package com.allalix.hfs.event;

/**
 * Posted when an order changed (paid or cancelled), so order lists reload.
 */
public class OrderEvent {
}

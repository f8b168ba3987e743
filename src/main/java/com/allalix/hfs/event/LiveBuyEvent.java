package com.allalix.hfs.event;

/**
 * Posted after a live course was bought.
 */
public class LiveBuyEvent {
}

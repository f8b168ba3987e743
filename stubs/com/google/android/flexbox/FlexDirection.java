// Stand-in for Flexbox (com.google.android.flexbox): FlexDirection, the main axis of a flex layout.
package com.google.android.flexbox;

public final class FlexDirection {
    /** Items go left to right. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}

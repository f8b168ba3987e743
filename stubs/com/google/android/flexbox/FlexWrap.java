// Stand-in for Flexbox (com.google.android.flexbox): FlexWrap, whether items that do not fit go on to a new line.
package com.google.android.flexbox;

public final class FlexWrap {
    /** Items that do not fit start a new line. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}

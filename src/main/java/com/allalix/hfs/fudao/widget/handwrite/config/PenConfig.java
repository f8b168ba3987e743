package com.allalix.hfs.fudao.widget.handwrite.config;

import android.graphics.Color;

/**
 * The pen settings the hand-writing board starts with.
 */
public class PenConfig {
    /** Ink colour of a new board's pen. */
    public static int PAINT_COLOR = Color.BLACK;
}

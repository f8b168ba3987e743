package com.allalix.ui.titlebarfactory;

/**
 * The title bar looks a factory makes.
 */
public enum TitleBarType {
    /** White, back icon on the left, title in the middle, a right icon. */
    A_1
}

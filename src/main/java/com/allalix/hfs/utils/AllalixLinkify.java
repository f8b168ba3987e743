package com.allalix.hfs.utils;

import android.text.util.Linkify;

/**
 * The app's name for the platform's link finder: AllalixLinkify.addLinks(...) turns matches of a
 * pattern in a Spannable into URL spans, as Linkify does.
 */
public class AllalixLinkify extends Linkify {
}

package com.allalix.hfs;

/**
 * The account state the knowledge and paper pages check before a download: a bound child
 * (student) and membership, read from the signed-in account's preferences.
 */
public class KnowledgePref {

    private KnowledgePref() {
    }

    /** The account has a student bound to it. */
    public static boolean isChildBound() {
        return HfsCommonPref.isBindStudent();
    }

    /** The account's membership is in force. */
    public static boolean isVip() {
        return HfsCommonPref.isMember();
    }
}

package com.allalix.ui;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The app's link movement method: taps on URL spans open them, as LinkMovementMethod does.
 */
public class AllalixLinkMovementMethod extends LinkMovementMethod {
    private static AllalixLinkMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new AllalixLinkMovementMethod();
        }
        return instance;
    }
}

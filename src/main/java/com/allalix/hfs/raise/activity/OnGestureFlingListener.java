package com.allalix.hfs.raise.activity;

import android.view.MotionEvent;

/**
 * Receives the flings that a question page sees, so the screen holding the pages can turn to the
 * previous or next question. Returns true when the fling was used.
 */
public interface OnGestureFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}

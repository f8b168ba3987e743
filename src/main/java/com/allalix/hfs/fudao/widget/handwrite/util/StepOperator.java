package com.allalix.hfs.fudao.widget.handwrite.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The undo/redo steps of the hand-writing board: a copy of the board after each step and the
 * step now shown. Adding a step drops the steps that were undone; at most MAX_STEPS are kept.
 */
public class StepOperator {

    private static final int MAX_STEPS = 10;

    private final List<Bitmap> steps = new ArrayList<>();
    private int current = -1;

    /** Records the board as the next step. */
    public void addBitmap(Bitmap bitmap) {
        while (steps.size() > current + 1) {
            steps.remove(steps.size() - 1).recycle();
        }
        steps.add(bitmap.copy(bitmap.getConfig(), false));
        if (steps.size() > MAX_STEPS) {
            steps.remove(0).recycle();
        }
        current = steps.size() - 1;
    }

    public boolean currentIsFirst() {
        return current <= 0;
    }

    public boolean currentIsLast() {
        return current >= steps.size() - 1;
    }

    /** Shows the step before on the board. */
    public void undo(Bitmap board) {
        if (!currentIsFirst()) {
            current--;
            show(board);
        }
    }

    /** Shows the step after on the board. */
    public void redo(Bitmap board) {
        if (!currentIsLast()) {
            current++;
            show(board);
        }
    }

    private void show(Bitmap board) {
        Bitmap step = steps.get(current);
        int[] pixels = new int[step.getWidth() * step.getHeight()];
        step.getPixels(pixels, 0, step.getWidth(), 0, 0, step.getWidth(), step.getHeight());
        board.setPixels(pixels, 0, step.getWidth(), 0, 0, step.getWidth(), step.getHeight());
    }

    public void reset() {
        release();
    }

    public void release() {
        for (Bitmap step : steps) {
            step.recycle();
        }
        steps.clear();
        current = -1;
    }
}

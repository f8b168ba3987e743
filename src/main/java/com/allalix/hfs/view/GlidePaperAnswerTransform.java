/*
 * Draws answer-sheet marks onto a copy of one page picture as a Glide transformation. transform
 * copies the source into a pooled bitmap, then frames two kinds of items on it: subjective blocks
 * whose tag is a prefix of the page url, and objective answers whose page index equals index.
 * Equality, hashCode and the disk cache key all use object identity, so two instances built from
 * the same answer and page never share a cached result.
 */
package com.allalix.hfs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.allalix.yxrequest.exam.entity.PaperAnswer;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;

/**
 * Marks page index of an answer sheet picture: each subjective block on that page (the page url
 * starts with the block's tag) gets a frame and, when the block draws its score, "score/manfen"
 * at its top right; each objective answer on that page (ObjectiveInfo.index) gets a frame, green
 * when right and red when wrong. Positions are in the picture's own pixels.
 */
public class GlidePaperAnswerTransform extends BitmapTransformation {

    /**
     * The disk cache key is this prefix followed by the identity hash.
     */
    private static final String ID = "com.allalix.hfs.view.GlidePaperAnswerTransform";

    private final PaperAnswer answer;
    private final int index;
    private final Paint markPaint;
    private final float density;

    private GlidePaperAnswerTransform(Context context, PaperAnswer answer, int index, Paint markPaint) {
        this.answer = answer;
        this.index = index;
        this.markPaint = markPaint;
        // Density turns the dp sizes of strokes, text and offsets into pixels; it is read once,
        // from the context given at creation.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /** markPaint: the paint of the subjective marks; null for red. */
    public static GlidePaperAnswerTransform create(Context context, PaperAnswer answer, int index, @Nullable Paint markPaint) {
        return new GlidePaperAnswerTransform(context, answer, index, markPaint);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size, not outWidth x outHeight, so positions given in
        // picture pixels land on the right spot.
        Bitmap output = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(toTransform, 0, 0, null);
        // With no answer, the plain copy is returned unmarked.
        if (answer == null) {
            return output;
        }
        // The caller's paint is copied, so the stroke settings below never change it.
        Paint frame = markPaint != null ? new Paint(markPaint) : new Paint(Paint.ANTI_ALIAS_FLAG);
        if (markPaint == null) {
            frame.setColor(Color.RED);
        }
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * density);
        // The text paint copies frame, colour included, then fills and aligns right, so the x
        // given is where the text ends.
        Paint text = new Paint(frame);
        text.setStyle(Paint.Style.FILL);
        text.setTextSize(18 * density);
        text.setTextAlign(Paint.Align.RIGHT);

        List<String> urls = answer.getUrl();
        // An index outside the url list gives no page url; subjective blocks are then skipped, but
        // objective answers are still drawn.
        String pageUrl = index >= 0 && index < urls.size() ? urls.get(index) : null;
        List<PaperAnswer.BlockInfo> blocks = answer.getBlockInfoList();
        if (pageUrl != null && blocks != null) {
            for (PaperAnswer.BlockInfo block : blocks) {
                // The match is a prefix test: a block tagged "a/" matches the page url "a/1.png".
                if (block == null || block.getTag() == null || !pageUrl.startsWith(block.getTag())) {
                    continue;
                }
                float left = block.getPositionX();
                float top = block.getPositionY();
                float right = left + block.getWidth();
                canvas.drawRect(left, top, right, top + block.getHeight(), frame);
                if (answer.isDrawScore() && block.isDrawScore()) {
                    // The text ends 4dp inside the right edge. top minus ascent (ascent is
                    // negative) puts the glyph tops at the block top. A block scoring 4.5 of 10
                    // shows "4.5/10".
                    canvas.drawText(score(block.getScore()) + "/" + score(block.getManfen()),
                            right - 4 * density, top - text.ascent(), text);
                }
            }
        }
        // Objective frames use their own paint, so markPaint's colour never reaches them.
        Paint objective = new Paint(Paint.ANTI_ALIAS_FLAG);
        objective.setStyle(Paint.Style.STROKE);
        objective.setStrokeWidth(2 * density);
        for (PaperAnswer.ObjectiveInfo info : answer.getObjectiveInfoList()) {
            if (info == null || info.getIndex() != index) {
                continue;
            }
            objective.setColor(info.isAnswerResult() ? Color.GREEN : Color.RED);
            canvas.drawRect(info.getPositionX(), info.getPositionY(),
                    info.getPositionX() + info.getWidth(), info.getPositionY() + info.getHeight(), objective);
        }
        return output;
    }

    /** 5.0 as "5", 4.5 as "4.5". */
    private static String score(float value) {
        // A value with no fraction prints without ".0": 5.0f gives "5", while 4.5f fails the cast
        // check and gives "4.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to itself, matching hashCode and the disk key, so Glide never treats two
        // instances as one.
        return o == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + System.identityHashCode(this)).getBytes(Charset.forName("UTF-8")));
    }
}

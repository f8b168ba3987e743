/*
 * Shows a list of Latex items as one spanned text: items of type text are appended as they are,
 * and every other type puts a DrawableSpan over its value string. Rendering runs in two passes.
 * The first builds empty drawables sized from each item's w and h through computeScale, and once
 * that stream ends a second pass loads each bitmap, scales it and adds spans that open an image
 * viewer on click for image and table items. currentItems holds the newest list, and each pass
 * applies its result only if that list is still current. viewWidth from layout caps the drawn
 * width; density and latexScale are static, so all instances share them.
 */
package com.allalix.haofenshu.view.latex;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.l;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.homepage.ImagePagerScannerActivity;
import com.allalix.log.Logger;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.yxrequest.raise.entity.latex.Latex;

import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;

public class LaTexTextView extends TextView {

    /**
     * Compared with Latex.t; only TEXT_TYPE is kept as plain text, and unknown types also get a
     * drawable span.
     */
    public static final String TEXT_TYPE = "text";
    public static final String LATEX_TYPE = "latex";
    public static final String IMAGE_TYPE = "image";
    public static final String TABLE_TYPE = "table";

    /**
     * Set from styleable index 0, default true, only in the two-argument constructor, or by
     * setImageClickable; the other constructors leave it false, so they get the default movement
     * method.
     */
    private boolean imageClickable; // 是否绑定图片点击
    /**
     * Each init overwrites these for every instance.
     */
    private static float density;
    private static float latexScale;  // latex缩放比例
    /**
     * Stays 0 until the first layout.
     */
    private int viewWidth;
    private List<Latex> currentItems; // 最近一次设置的内容

    public LaTexTextView(Context context) {
        super(context);
        init(context);
    }

    public LaTexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LaTexTextView);
        // Read before init so that init picks the matching movement method.
        imageClickable = typedArray.getBoolean(0, true);
        init(context);
        typedArray.recycle();
    }

    public LaTexTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setMovementMethod(imageClickable ? new LatexMovementMethod() : getDefaultMovementMethod());
        density = HFSApplicationLike.getInstance().getDensity();
        setIncludeFontPadding(false);
        Logger.debug("density " + " " + density);
        // For example, a density of 3 gives a latexScale of 0.69.
        latexScale = density * 0.23f;
    }

    /**
     * Does nothing unless the current movement method is a LatexMovementMethod. setImageClickable
     * installs a fresh one, so any detector set earlier must be set again.
     */
    public void setGestureDetector(GestureDetector detector) {
        MovementMethod method = getMovementMethod();
        if (method instanceof LatexMovementMethod) {
            ((LatexMovementMethod) method).setGestureDetector(detector);
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // Refreshed on every layout so computeScale uses the current width.
        viewWidth = getWidth();
    }

    public void setImageClickable(boolean clickable) {
        imageClickable = clickable;
        setMovementMethod(imageClickable ? new LatexMovementMethod() : getDefaultMovementMethod());
    }

    final void applySpannable(List spannables) {
        setSpannableText(spannables);
    }

    public void setLatex(List<Latex> list) {
        // Posting puts the build on the view's message queue, behind work already queued there.
        post(() -> applySpannable(list));
    }

    private void setSpannableText(List<Latex> items) {
        // Set before the empty check so that an empty list also causes in-flight results for an
        // older list to be dropped.
        currentItems = items;
        if (items == null || items.size() == 0) {
            setText("");
            return;
        }

        // 先用占位尺寸显示，结束后再异步加载图片
        Observable.just(items)
                .map(latexes -> buildSpannableText(items, latexes))
                .compose(ObservableTransformers.<SpannableStringBuilder>applySchedulers())
                .doAfterTerminate(() -> renderLatex(items))
                .subscribe(new HttpObserver<SpannableStringBuilder>() {
                    @Override
                    public void onNext(SpannableStringBuilder builder) {
                        // A reference comparison: a later setLatex call replaces currentItems, so
                        // this result is dropped. renderLatex still runs through doAfterTerminate,
                        // after completion or error, and its result faces the same check.
                        if (items == currentItems) {
                            setText(builder);
                        }
                    }
                });
    }

    /**
     * Builds placeholder spans: each non-text item gets an empty BitmapDrawable whose bounds are w
     * and h times computeScale. For example, w 400 and h 100 at scale 0.69 give bounds of 276 by
     * 69.
     */
    final SpannableStringBuilder buildSpannableText(List<Latex> items, List<Latex> mapped) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Latex item : items) {
            // The span covers the whole value string, so the string itself is drawn as the
            // drawable.
            SpannableString spannableString = new SpannableString(item.v);
            if (!TextUtils.equals(item.t, TEXT_TYPE)) {
                Drawable d = new BitmapDrawable();
                float scale = computeScale(item);
                d.setBounds(
                        0,
                        0,
                        (int) (item.w * scale),
                        (int) (item.h * scale)
                );

                // 行间距计算
                float lineSpacing = 0.f;
                // Extra spacing is passed only when the text currently on screen has more than one
                // line; getLineSpacingExtra exists from API 16.
                if (getLineCount() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lineSpacing = getLineSpacingExtra();
                }

                DrawableSpan span = new DrawableSpan(d, lineSpacing);
                spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                builder.append(spannableString);
            }
        }

        return builder;
    }

    private void renderLatex(List<Latex> items) {
        renderLatexAsync(items);
    }

    /**
     * 异步加载公式使用
     */
    private void renderLatexAsync(List<Latex> items) {
        Observable.just(items)
                .map(latexes -> buildSpannableWithClicks(items, latexes))
                .compose(ObservableTransformers.<SpannableStringBuilder>applySchedulers())
                .subscribe(new HttpObserver<SpannableStringBuilder>() {
                    @Override
                    public void onNext(SpannableStringBuilder builder) {
                        if (items == currentItems) {
                            setText(builder);
                        }
                    }
                });
    }

    /**
     * Same layout as buildSpannableText, but it loads each non-text item's bitmap, which blocks
     * inside the map step.
     */
    final SpannableStringBuilder buildSpannableWithClicks(List<Latex> items,
                                                          List<Latex> mapped) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (final Latex latex : items) {
            SpannableString spannableString = new SpannableString(latex.v);

            if (!TextUtils.equals(latex.t, TEXT_TYPE)) {

                Bitmap bitmap = loadBitmap(latex);

                Drawable d;
                // A loaded bitmap is already scaled, so its own size becomes the bounds; if the
                // load fails, the same placeholder as the first pass is used.
                if (bitmap != null) {
                    d = new BitmapDrawable(bitmap);
                    d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                } else {
                    d = new BitmapDrawable();
                    float scale = computeScale(latex);
                    d.setBounds(0, 0, (int) (latex.w * scale), (int) (latex.h * scale));
                }

                float lineSpacing = 0.f;
                if (getLineCount() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lineSpacing = getLineSpacingExtra();
                }

                // Clicks on latex items are ignored; image and table items open the pager with
                // their value as the only entry.
                DrawableSpan span = new DrawableSpan(d, lineSpacing) {
                    @Override
                    public void onClick(View v) { // 点击扩大图片
                        if (TextUtils.equals(latex.t, IMAGE_TYPE) || TextUtils.equals(latex.t, TABLE_TYPE)) {
                            Intent intent = new Intent(LaTexTextView.this.getContext(), ImagePagerScannerActivity.class);
                            intent.putExtra("extra_images", new String[]{ latex.v });
                            LaTexTextView.this.getContext().startActivity(intent);
                        }
                    }
                };
                spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
            } else {
                builder.append(spannableString);
            }
        }

        return builder;
    }

    /**
     * get() blocks until the load ends; an interruption or a failed load is printed and leaves the
     * bitmap null.
     */
    private Bitmap loadBitmap(Latex latex) {
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) l.c(getContext())
                    .a(latex.v)
                    .j()
                    .f(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            float scale = computeScale(latex);
            // For example, a 200 by 80 bitmap at scale 0.69 becomes about 138 by 55; with
            // filtering on, the smaller image is smoothed.
            if (scale != 1.f) { // 执行缩放
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                Logger.debug(
                        "---bitmap=" +
                                bitmap.getWidth() +
                                "--" +
                                bitmap.getHeight() +
                                "----latex=" +
                                latex.w +
                                "--" +
                                latex.h
                );
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }

        return bitmap;
    }

    /**
     * Images scale by density and other types by latexScale, unless that would exceed viewWidth,
     * in which case the scale is viewWidth over w. With viewWidth 1080 and latexScale 0.69, w 2000
     * gives 1380, which is wider, so the scale is 0.54; an image with w 500 at density 3 gives
     * 0.72.
     */
    private float computeScale(Latex item) {
        float scale;
        if (TextUtils.equals(item.t, IMAGE_TYPE)) {
            if (item.w * density > viewWidth) {
                scale = viewWidth / (float) item.w;
            } else {
                scale = density;
            }
        } else {
            if (item.w * latexScale > viewWidth) {
                scale = viewWidth / (float) item.w;
            } else {
                scale = latexScale;
            }
        }

        // Before the first layout viewWidth is 0, so any item with w above 0 gets a scale of 0
        // above; it becomes 1.
        if (scale <= 0.f) {
            scale = 1.0f;
        }

        return scale;
    }
}

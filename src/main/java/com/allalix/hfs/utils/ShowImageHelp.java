package com.allalix.hfs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.allalix.yxrequest.wrongItems.entity.MarkInfo;
import com.allalix.yxrequest.wrongItems.entity.MarkInfoNew;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the pages of a scanned sheet (question, answer) in one image view: the pictures are
 * loaded in the background and put one under the other.
 */
public final class ShowImageHelp {

    private ShowImageHelp() {
    }

    /**
     * Loads the pictures of urls into imageView, top to bottom. Disposing the result stops the
     * loading; no urls leave the view empty.
     */
    public static Disposable showImages(Context context, ImageView imageView, List<String> urls) {
        return loadImages(context, imageView, urls, null);
    }

    private static Disposable loadImages(Context context, ImageView imageView, List<String> urls,
            Runnable onLoaded) {
        if (context == null || imageView == null || urls == null || urls.isEmpty()) {
            if (imageView != null) {
                imageView.setImageDrawable(null);
            }
            if (onLoaded != null) {
                onLoaded.run();
            }
            return Disposables.empty();
        }
        final Context app = context.getApplicationContext();
        return Flowable.fromCallable(() -> {
            List<Bitmap> pages = new ArrayList<>();
            for (String url : urls) {
                pages.add(Glide.with(app).asBitmap().load(url).submit().get());
            }
            return stack(pages);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    imageView.setImageBitmap(bitmap);
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                }, error -> imageView.setImageDrawable(null));
    }

    /**
     * The error book's form: the pictures of a question or answer with the teacher's marks of the
     * new kind. MarkInfoNew carries no mark fields in this tree, so only the pictures are shown;
     * onLoaded (may be null) runs once they are; paperMarkShield hides the marks of a paper whose
     * inspection the school has closed.
     */
    public static Disposable showImages(Context context, ImageView imageView, List<String> urls,
            List<MarkInfoNew> marks, Runnable onLoaded, boolean fitWidth, boolean paperMarkShield) {
        return loadImages(context, imageView, urls, onLoaded);
    }

    /**
     * The older form: one answer picture with marks of the old kind (MarkInfo), shown as
     * showImages shows it.
     */
    public static Disposable showMarkImage(Context context, List<MarkInfo> marks, String path,
            ImageView imageView, Runnable onLoaded, boolean fitWidth, boolean paperMarkShield) {
        return showImages(context, imageView, path == null ? null : Collections.singletonList(path),
                null, onLoaded, fitWidth, paperMarkShield);
    }

    /** The pages one under the other, as wide as the widest. */
    static Bitmap stack(List<Bitmap> pages) {
        if (pages.size() == 1) {
            return pages.get(0);
        }
        int width = 0;
        int height = 0;
        for (Bitmap page : pages) {
            width = Math.max(width, page.getWidth());
            height += page.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int top = 0;
        for (Bitmap page : pages) {
            canvas.drawBitmap(page, 0, top, null);
            top += page.getHeight();
        }
        return result;
    }
}

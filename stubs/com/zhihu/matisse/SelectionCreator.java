// Stand-in for Matisse (com.zhihu.matisse): SelectionCreator, the settings of one picking and its start. The system
// album honours the media kinds and the number of images (one or several); the look-and-feel settings are kept
// with the request only.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    final boolean mediaTypeExclusive;
    boolean countable;
    boolean capture;
    CaptureStrategy captureStrategy;
    int maxSelectable = 1;
    int orientation;
    float thumbnailScale = 0.5f;
    GlideEngine imageEngine;
    boolean originalEnable;
    boolean showSingleMediaType;
    int maxOriginalSize;
    int themeId;
    boolean autoHideToolbar;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** Numbers the chosen images. */
    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** Offers taking a photo. */
    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    /** Where a taken photo goes. */
    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        this.captureStrategy = strategy;
        return this;
    }

    /** At most this many images. */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Screen orientation of the album. */
    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** Thumbnail scale. */
    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    /** Image loader. */
    public SelectionCreator imageEngine(GlideEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /** Offers sending originals. */
    public SelectionCreator originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    /** Shows only one media kind. */
    public SelectionCreator showSingleMediaType(boolean single) {
        this.showSingleMediaType = single;
        return this;
    }

    /** Largest original in MB. */
    public SelectionCreator maxOriginalSize(int sizeMb) {
        this.maxOriginalSize = sizeMb;
        return this;
    }

    /** Album theme. */
    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** Hides the toolbar on a single tap in preview. */
    public SelectionCreator autoHideToolbarOnSingleTap(boolean autoHide) {
        this.autoHideToolbar = autoHide;
        return this;
    }

    /** Opens the album; the result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) types[i++] = type.mimeType;
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}

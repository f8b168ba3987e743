// Stand-in for PhotoView (com.github.chrisbanes.photoview): the listener of taps on the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place on the photo, from 0 to 1 of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}

// Stand-in for Matisse (com.zhihu.matisse): Matisse, the entry of an image picker started from an activity. The
// stand-in's album is the system document picker; the chosen images come back to the activity's
// onActivityResult under the request code (one in getData(), several in getClipData()).
package com.zhihu.matisse;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class Matisse {
    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Starts a picker for this activity. */
    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The kinds of media offered, and whether only one kind may be chosen at a time. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return activity.get();
    }
}

/*
 * Shows SinglePreviewFragment on a FragmentActivity, then recreates the activity as a rotation
 * would. It checks that the restored dialog's image view holds a Glide request for the same URL.
 * ShadowLooper.idleMainLooper after each step runs the posted fragment transactions and load work
 * before the next step looks at them.
 */
package com.allalix.hfs.fudao.widget.preview;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.allalix.afd.widget.R;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The one-picture preview dialog: a screen rotated while it shows loads the same picture again.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePreviewFragmentTest {

    @Test
    public void aRecreatedPreviewLoadsTheSamePicture() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SinglePreviewFragment.Companion.show(controller.get().getSupportFragmentManager(), "http://127.0.0.1/a.png", true);
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        // recreate builds a new activity and restores its fragments, so the dialog is looked up
        // again by its tag "filePreview".
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("filePreview");
        ImageView photo = dialog.getView().findViewById(R.id.photoView);
        // SingleRequest keeps its model in a private field. Reflection reads the URL from the
        // request Glide stored on the photo view.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("http://127.0.0.1/a.png", model.get(new DrawableImageViewTarget(photo).getRequest()));
    }
}

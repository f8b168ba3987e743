/*
 * Opens an intelligent practice from a fragment inside a real activity, then reads the latest
 * dialog to check that the loading message appears on that screen.
 */
package com.allalix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The intelligent practice (/api_practice/intelligent) opened from a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeApiImplTest {

    /** A first practice opened from a fragment starts on the fragment's screen: its loading shows. */
    @Test
    public void aPracticeOpenedFromAFragmentShowsItsLoading() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseFragment part = new BaseFragment();
        // The fragment is added without a container and committed at once, so it is already
        // attached to its activity when `openPractice` runs.
        screen.getSupportFragmentManager().beginTransaction().add(part, "part").commitNow();

        // Exam id e1, paper id p1 and 3 are passed through unchanged. The check that follows looks
        // only at the loading dialog.
        new PracticeApiImpl().openPractice(part, "e1", "p1", 3);

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
        assertEquals("正在分析你的薄弱知识点…",
                ((TextView) loading.findViewById(R.id.loading_message_tv)).getText().toString());
    }
}

/*
 * Opens ImagePagerScannerActivity with an ImageInfo extra and checks the pager, its counter title
 * and the back button. It then calls the static pagesOf directly to see how image groups become
 * pages.
 */
package com.allalix.hfs.photo.imageSacnner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.allalix.hfs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The picture pager opens at the asked page of the images a screen hands it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerScannerActivityTest {

    @Test
    public void opensAtAskedPageWithCounterTitle() {
        ImageInfo info = new ImageInfo();
        // Three plain images with page position 1. The pager holds 3 pages and starts at index 1,
        // and the title shows index plus one over the count, 2/3.
        info.getYueJuanAnswer().setImages(new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"});
        info.setPagePosition(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerScannerActivity.class);
        // Stored under the key imageInfo, the extra name this launch relies on.
        intent.putExtra("imageInfo", info);

        ImagePagerScannerActivity activity = Robolectric.buildActivity(ImagePagerScannerActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void examPaperGroupsComeBeforePlainImages() {
        ImageInfo info = new ImageInfo();
        List<String> question = Arrays.asList("q1", "q2");
        // Three exam paper groups, the middle one empty, plus one plain image. pagesOf keeps the
        // two non-empty groups in order, drops the empty one, and the plain image x does not
        // appear.
        info.getExamPapers().setImageList(Arrays.asList(question, Arrays.<String>asList(), Arrays.asList("a1")));
        info.getYueJuanAnswer().setImages(new String[]{"x"});

        List<List<String>> pages = ImagePagerScannerActivity.pagesOf(info);

        assertEquals(Arrays.asList(question, Arrays.asList("a1")), pages);
    }
}

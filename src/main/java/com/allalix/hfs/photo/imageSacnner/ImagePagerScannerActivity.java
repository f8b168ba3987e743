/*
 * Reads an ImageInfo from the intent, flattens it with pagesOf into pages (each a list of image
 * strings) and shows them in a ViewPager. The pager's adapter builds a scrolling column of images
 * for each page. The pages list and the base64 flag are filled in onCreate before the adapter is
 * set, and the adapter and load read them. The title bar follows the selected page, showing a
 * caption from the info's titles or else a counter.
 */
package com.allalix.hfs.photo.imageSacnner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows pictures large, one page at a time, from the "imageInfo" extra: the exam paper groups,
 * the spliced parts of a question, or a list of plain images (base64 ones when the type says so).
 */
public class ImagePagerScannerActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_INFO = "imageInfo";

    private TextView titleView;
    private String[] titles;
    /** One entry a page; a page shows its images one under the other. */
    private final List<List<String>> pages = new ArrayList<>();
    private boolean base64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager_scanner);
        // Without the extra there is nothing to show, so the activity closes, and the return keeps
        // the rest of onCreate from using null.
        ImageInfo imageInfo = (ImageInfo) getIntent().getSerializableExtra(EXTRA_IMAGE_INFO);
        if (imageInfo == null) {
            finish();
            return;
        }
        titles = imageInfo.getTitle();
        // Only the exact type "base64Images" makes load decode strings as base64. Any other type,
        // null included, loads them through GlideUtil.
        base64 = "base64Images".equals(imageInfo.getType());
        // The pages must be in place before the adapter is set, since getCount reads this list.
        pages.addAll(pagesOf(imageInfo));
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // Clamps the requested page into range. With 3 pages, position 5 gives 2 and -1 gives 0;
        // with no pages, min gives -1 and max lifts it to 0.
        int start = Math.max(0, Math.min(imageInfo.getPagePosition(), pages.size() - 1));
        pager.setCurrentItem(start, false);
        // The title is set here as well, so the first page shows one without waiting for the page
        // listener.
        showTitle(start);
    }

    /** The pages the info holds: exam paper groups first, then a question's parts, then plain images. */
    static List<List<String>> pagesOf(ImageInfo imageInfo) {
        List<List<String>> result = new ArrayList<>();
        List<List<String>> groups = imageInfo.getExamPapers().getImageList();
        List<String> pictures = imageInfo.getSubjectInfo().getPictures();
        String[] images = imageInfo.getYueJuanAnswer().getImages();
        // Only one source is used, in this order of priority. Null or empty groups are skipped, so
        // [[a,b],[],[c]] gives 2 pages, not 3.
        if (groups != null && !groups.isEmpty()) {
            for (List<String> group : groups) {
                if (group != null && !group.isEmpty()) {
                    result.add(group);
                }
            }
        } else if (pictures != null && !pictures.isEmpty()) {
            // All of a question's parts go on one page, stacked one under the other.
            result.add(pictures);
        } else if (images != null) {
            // Each plain image becomes its own page, and null entries in the array are kept as
            // pages.
            for (String image : images) {
                result.add(Collections.singletonList(image));
            }
        }
        return result;
    }

    private void showTitle(int position) {
        // Titles win for the positions they cover. With 2 titles and 3 pages, position 2 falls
        // through to the counter and shows "3/3".
        if (titles != null && position < titles.length) {
            titleView.setText(titles[position]);
        } else if (pages.size() > 1) {
            titleView.setText((position + 1) + "/" + pages.size());
        } else {
            // A single page with no title for it leaves the bar blank.
            titleView.setText("");
        }
    }

    private void load(String image, ImageView view) {
        if (base64) {
            // Decoding happens synchronously on the main thread while the page is built. If the
            // bytes are not an image, decodeByteArray gives null and the view stays empty.
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            view.setImageBitmap(bitmap);
        } else {
            GlideUtil.loadImage(this, image, view);
        }
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ScrollView it adds, so the page object and its view are
            // the same instance.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The ScrollView lets a page of stacked images taller than the screen scroll.
            ScrollView scrollView = new ScrollView(container.getContext());
            LinearLayout column = new LinearLayout(container.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            for (String image : pages.get(position)) {
                ImageView imageView = new ImageView(container.getContext());
                // adjustViewBounds together with a wrap_content height keeps each image's aspect
                // ratio at full width.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                column.addView(imageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                load(image, imageView);
            }
            scrollView.addView(column);
            container.addView(scrollView);
            return scrollView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Takes out the ScrollView that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}

/*
 * Full-screen pager that shows a list of image addresses passed in the launching Intent, one
 * zoomable photo per page, starting at a given page. onCreate reads the images list and the start
 * position from the extras and hands the list to ImagePagerAdapter, which makes one ImageFragment
 * per address. It then ties a dot indicator to the pager. Each fragment keeps its address in its
 * arguments bundle and loads it through GlideUtil when its view is built.
 */
package com.allalix.haofenshu.mine.noticecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.haofenshu.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.ui.scanner.HackyViewPager;
import com.allalix.utils.GlideUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class MessageImageScannerActivity extends BaseActivity {
    private HackyViewPager viewPager;
    private List<String> images;
    private CirclePageIndicator pageIndicator;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageimage_scanner);

        // The start page defaults to 0 when the extra is absent. It is applied to both the pager
        // and the indicator so the two show the same page.
        position = getIntent().getIntExtra("position", 0);
        viewPager = (HackyViewPager) findViewById(R.id.hv_view_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        images = getIntent().getStringArrayListExtra("images");
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        pageIndicator.setViewPager(viewPager, position);

    }

    public static class ImageFragment extends Fragment {

        private static final String IMAGE_KEY = "image";
        private PhotoView photoView;

        public static ImageFragment newInstance(String image) {
            ImageFragment imageFragment = new ImageFragment();

            Bundle args = new Bundle();
            args.putString(IMAGE_KEY, image);
            imageFragment.setArguments(args);
            return imageFragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.view_messageimage_show, container, false);
            photoView = (PhotoView) rootView.findViewById(R.id.pv_message_view);
            // The address is read from the arguments bundle rather than a field, so it is still
            // available when the system recreates the fragment from its saved arguments.
            GlideUtil.loadImage(getActivity(), getArguments().getString(IMAGE_KEY), photoView);
            return rootView;
        }
    }

    public static class ImagePagerAdapter extends FragmentPagerAdapter {
        List<String> images;

        public ImagePagerAdapter(FragmentManager fm, List<String> images) {
            super(fm);
            this.images = images;
        }

        @Override
        public Fragment getItem(int i) {
            return ImageFragment.newInstance(images.get(i));
        }

        @Override
        public int getCount() {
            // The page count equals the list size, so an empty list shows no pages.
            return images.size();
        }
    }
}

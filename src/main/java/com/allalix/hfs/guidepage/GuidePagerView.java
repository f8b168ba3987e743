/*
 * Shows a swipeable series of pre-built page views in a ViewPager placed inside this FrameLayout.
 * Callers build the pages, for example with ChildFactory from layout resources, and pass them to
 * setAdapter. They can then jump between pages with setCurrentItem or replace the whole set with
 * refreshViews. The outer view and its inner adapter share one List of views by reference, so the
 * adapter's count and pages follow whatever that list holds. refreshViews only has an effect after
 * setAdapter has created the adapter.
 */
package com.allalix.hfs.guidepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allalix.hfs.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerView extends FrameLayout {

    private ViewPager viewPager;
    /**
     * Shared by reference with the adapter, so refilling this same instance changes the pages
     * without building a new adapter.
     */
    private List<View> views;
    private GuideViewPagerAdapter adapter;

    public GuidePagerView(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views are added under this FrameLayout and root is
        // this view itself, so the lookup searches the new children.
        View root = inflater.inflate(R.layout.guide_page_layout, this, true);
        viewPager = root.findViewById(R.id.viewpager);
    }

    /**
     * Null or empty input leaves the list empty, which gives a pager with zero pages. The
     * ViewPager is bound again on every call, so it repopulates from the new contents.
     */
    public void setAdapter(List<View> views) {
        if (null == this.views) {
            this.views = new ArrayList<>();
        } else {
            this.views.clear();
        }

        if (null != views && views.size() > 0) {
            this.views.addAll(views);
        }
        updateAdapter();
    }

    /**
     * ViewPager clamps the index into the page range, so an out-of-range value lands on the first
     * or last page.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public GuidePagerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void refreshViews(List<View> views) {
        // Ignored before the first setAdapter call, since no adapter exists yet, and also for null
        // input.
        if (null == adapter || null == views) return;
        // Copying means later edits to the caller's list do not change the pages, and the adapter
        // is pointed at the same copy so both stay in step.
        this.views = new ArrayList<>(views);
        adapter.setViews(this.views);
        // Because getItemPosition returns POSITION_NONE, this makes the ViewPager drop and re-add
        // every page instead of keeping stale ones.
        adapter.notifyDataSetChanged();
    }

    private void updateAdapter() {
        if (null == adapter) {
            // Created only once, and it holds the list reference that is current at that moment.
            adapter = new GuideViewPagerAdapter(views);
        }
        viewPager.setAdapter(adapter);
    }

    class GuideViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuideViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        public void setViews(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key object, and isViewFromObject matches it by identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public static class ChildFactory {

        public List<View> inflateViews(Context context, int... layoutRes) {
            List<View> views = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (null != layoutRes) {
                for (int i = 0; i < layoutRes.length; i++) {
                    View view;
                    // A null parent means the XML root's layout attributes are not applied; the
                    // ViewPager gives each page its own layout params when it adds it.
                    view = inflater.inflate(layoutRes[i], null, false);
                    views.add(view);
                }
            }
            return views;
        }

        public List<View> collectViews(View... views) {
            List<View> result = new ArrayList<>();
            if (null != views) {
                for (int i = 0; i < views.length; i++) {
                    result.add(views[i]);
                }
            }
            return result;
        }
    }

}

// Stand-in for XBanner (com.stx.xhb.xbanner): XBanner, a row of pages (images, or a given layout per page) the user
// can swipe, with page dots, turning by itself every few seconds when auto-play is on.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a ViewPager under a bottom row of dots. Each setBannerData call replaces the model list,
 * installs a fresh adapter, redraws the dots and restarts the timer. While the view is attached
 * and holds more than one page, the autoPlay runnable reposts itself every 5000 ms and turns one
 * page, going from the last page back to the first. A touch down stops the timer, and lifting or
 * cancelling the touch restarts it. Pages are inflated from the given layout or made as
 * center-cropped ImageViews, then bound by the loader set through loadImage.
 */
public class XBanner extends FrameLayout {
    /** Binds one page: puts the model's image (or data) into the page view. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Object> models = new ArrayList<>();
    private int pageLayoutRes;
    private XBannerAdapter adapter;
    private boolean autoPlayAble = true;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size(), true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the pages turn by themselves (only with more than one page). */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    /** Shows a part of the pages beside the current one. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        setClipChildren(!clipChildrenMode);
        pager.setClipChildren(!clipChildrenMode);
        pager.setClipToPadding(!clipChildrenMode);
        int side = clipChildrenMode ? dp(30) : 0;
        pager.setPadding(side, 0, side, 0);
        pager.setPageMargin(clipChildrenMode ? dp(10) : 0);
    }

    /** One image page per model. */
    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        setPages(0, models);
    }

    /** One page per model, each inflated from the layout. */
    public void setBannerData(int layoutResId, List<?> models) {
        setPages(layoutResId, models);
    }

    /** The loader that binds each page. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        if (pager.getAdapter() != null) pager.getAdapter().notifyDataSetChanged();
    }

    private void setPages(int layoutResId, List<?> data) {
        pageLayoutRes = layoutResId;
        models.clear();
        if (data != null) models.addAll(data);
        pager.setAdapter(new Pages());
        updateDots(0);
        restartAutoPlay();
    }

    private void updateDots(int selected) {
        dots.removeAllViews();
        dots.setVisibility(models.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < models.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (autoPlayAble && models.size() > 1 && isAttachedToWindow()) postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the pages; letting go starts the timer again.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) removeCallbacks(autoPlay);
        else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) restartAutoPlay();
        return super.dispatchTouchEvent(ev);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (pageLayoutRes != 0) {
                page = LayoutInflater.from(getContext()).inflate(pageLayoutRes, container, false);
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page = image;
            }
            Object model = models.get(position);
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, model, page, position);
            } else if (page instanceof ImageView && model instanceof SimpleBannerInfo
                    && ((SimpleBannerInfo) model).getXBannerUrl() instanceof Integer) {
                ((ImageView) page).setImageResource((Integer) ((SimpleBannerInfo) model).getXBannerUrl());
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

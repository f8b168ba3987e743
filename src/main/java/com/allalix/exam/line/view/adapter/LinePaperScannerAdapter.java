/*
 * Pager adapter that gives each image url its own page. instantiateItem adds a full-size ImageView
 * to the container and has Glide load the url into it. destroyItem removes the view again, and the
 * view itself is the page key that isViewFromObject matches by identity.
 */
package com.allalix.exam.line.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per online paper image url; each page is an ImageView that Glide fills.
 */
public class LinePaperScannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> papers;

    public LinePaperScannerAdapter(Context context, List<String> papers) {
        this.context = context;
        this.papers = papers;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return papers == null ? 0 : papers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Glide's load is tied to the context passed in, not to the pager.
        Glide.with(context).load(papers.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

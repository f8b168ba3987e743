/*
 * PagerAdapter whose pages are plain views. Each page is inflated from the score item layout,
 * filled with the title and the value with its unit, added to the container and returned as that
 * page's key. destroyItem removes the same view, and isViewFromObject matches by identity.
 */
package com.allalix.exam.associated.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.R;

import java.util.List;

/**
 * Pages of the joint-exam score pager, one AssociatedScore each.
 */
public class AssociatedScorePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<AssociatedScore> items;

    public AssociatedScorePagerAdapter(Context context, List<AssociatedScore> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position in
        // it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly two lines
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_associated_score, container, false);
        AssociatedScore item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_associated_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_associated_value)).setText(item.getValueText());
        container.addView(view);
        return view;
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

/*
 * Supplies ViewPager pages for a good's pictures: one inflated page per URL, with the image loaded
 * through GlideUtil. Each page view is its own key. instantiateItem adds and returns it,
 * isViewFromObject compares by identity, and destroyItem removes it from the container.
 */
package com.allalix.hfs.credit.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allalix.hfs.credit.R;
import com.allalix.utils.GlideUtil;

import java.util.List;

public class GoodDetailPicAdapeter extends PagerAdapter {
    private Context context;
    private List<String> pics;
    private LayoutInflater inflater;

    public GoodDetailPicAdapeter(Context context, List<String> pics) {
        this.pics = pics;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so no page is requested from it.
        return pics == null ? 0 : pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.item_good_pic, container, false);
        ImageView goodPicIv = (ImageView) layout.findViewById(R.id.goodPicIv);
        GlideUtil.loadImage(context, pics.get(position), goodPicIv);
        container.addView(layout);
        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages built for an earlier list are dropped and rebuilt after notifyDataSetChanged.
        return POSITION_NONE;
    }

    public void setData(List<String> data) {
        // Replaces the list reference; together with getItemPosition, every page is rebuilt from
        // the new list.
        this.pics = data;
        notifyDataSetChanged();
    }
}

/*
 * Supplies one pager page per MineScoreBean, each a freshly inflated item layout whose text shows
 * the bean's name and value.
 */
package com.allalix.exam.rankAnalysis;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.R;

import java.util.List;

class SubPagerAdapter extends PagerAdapter {
    List<MineScoreBean> items;


    public SubPagerAdapter(List<MineScoreBean> items) {


        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
        Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=LayoutInflater.from(container.getContext())
            .inflate(R.layout.item_rank_analysis_score,container,false);
        TextView nameTv=(TextView)view.findViewById(R.id.nameTv);
        MineScoreBean item = items.get(position);
        // Joins name and value with a full-width colon; if name is null only value is shown, and
        // if value is null only name is shown.
        String text = item.name == null ? item.value : item.value == null ? item.name
            : item.name + "：" + item.value;
        nameTv.setText(text);

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison is enough to
        // match a page to its view.
        return view==o;
    }

}

package com.allalix.hfs.ad;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.config.entity.AdData;

import java.util.List;

/**
 * The ad banner pages of a screen (the live tab uses position 102, the credit mall 105): one
 * picture page per ad; a tap marks the ad with the position it was shown at (AdData.from) and
 * opens its target page, if it has one.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final int from;
    private final List<AdData> ads;

    public BannerAdapter(Context context, int from, List<AdData> ads) {
        this.context = context;
        this.from = from;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdData ad = ads.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad_banner, container, false);
        ImageView imageView = view.findViewById(R.id.iv_ad_banner);
        GlideUtil.loadImage(context, ad.getPicUrl(), imageView);
        view.setOnClickListener(v -> open(ad));
        container.addView(view);
        return view;
    }

    private void open(AdData ad) {
        ad.setFrom(from);
        Intent intent = HfsApp.getInstance().getIntentHelp().getAdIntent(context, ad);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

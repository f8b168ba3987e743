/*
 * Pages a list of ad banners, one inflated item view per AdData, each showing the ad picture
 * through Glide and opening the ad's target when tapped. instantiateItem builds the view, attaches
 * it and returns that same view as the page key; isViewFromObject compares keys by identity and
 * destroyItem detaches them. A SHOW log is recorded each time a banner picture finishes loading. A
 * tap sends click statistics, may add a userType parameter to the target, records a CLICK log and
 * starts the intent built by the app's intent helper. setData swaps the backing list.
 */
package com.allalix.hfs.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.ad.entity.AdUpdteType;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.List;

public class DravotecBannerAdapter extends PagerAdapter {

    /**
     * Backing list, which may be null; getCount then reports zero pages. setData replaces it, and
     * appendUserType changes its elements' targets in place.
     */
    private List<AdData> ads;

    private LayoutInflater inflater;

    private Context context;

    public DravotecBannerAdapter(Context context, List<AdData> ads) {
        this.ads = ads;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must be below getCount. adData is final so that the click listener and the
        // Glide callback below capture this page's item.
        final AdData adData = ads.get(position);

        View view = inflater.inflate(R.layout.item_banner, container, false);

        view.findViewById(R.id.container_ll).setOnClickListener(v -> this.onBannerClick(adData));

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner1);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.bg_score_video_default)
                .transforms(new CenterCrop(), new GlideCustomCircleTransform(context , 4 ,
                        15))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both listener methods return false, so Glide still delivers the result to the ImageView
        // itself; the listener only adds the SHOW log.
        GlideUtil.loadImage(context, adData.getPicUrl(), imageView, options,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs on every successful load, and each instantiateItem starts a new
                        // load, so a page that is destroyed and built again logs SHOW again.
                        HfsCommonPref.recordAdsLog(adData.getId(), adData.getMateriaId(), AdUpdteType.SHOW.getValue());
                        return false;
                    }
                });

        // The view is attached here because destroyItem later removes it by this same reference.
        container.addView(view);
        return view;
    }

    /**
     * Stores the given list reference as the new data and tells the pager the data changed.
     */
    public void setData(List<AdData> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    private void appendUserType(AdData adData) {
        String target = adData.getTarget();
        String fixStr = "userType=" + (HfsApp.getInstance().isStudentClient() ? 1 : 2);
        if (target.contains(fixStr) || (target.contains("?") && !target.contains(fixStr))) {
            return;
        }
        target = target.contains("?") ? target + "&" + fixStr : target + "?" + fixStr;
        adData.setTarget(target);
    }

    private void onBannerClick(AdData adData) {
        //埋点打点
        FeedStatistics.getInstance().reportClick(FeedPageType.PAGE_HOME, null, FeedCustomType.FEED_FUDAO);
        UmengEvent.onEvent(context, "kf_sy_Bafd");
        UmengEvent.onEvent(context, "feed_zt_syl");
        // The statistics above are sent for every tap. Mode 0 or an empty target stops here, with
        // no CLICK log and no navigation.
        if (0 == adData.getMode() || TextUtils.isEmpty(adData.getTarget())) {
            return;
        }

        if (adData.getMode() == 1) {
            appendUserType(adData);
        }
        //请求统计
        HfsCommonPref.recordAdsLog(adData.getId(), adData.getMateriaId(), AdUpdteType.CLICK.getValue());
        //跳转
        Intent intent = (HfsApp.getInstance().getIntentHelp().getAdIntent(context, adData));
        // The helper may return null, in which case the tap only produces the logs.
        if (intent != null) {
            context.startActivity(intent);
        }

    }
}

/*
 * Supplies ad banner pages to a ViewPager. Each page is inflated from a layout and its image is
 * loaded through GlideUtil from the ad's picture URL. A click on a page passes that page's AdData
 * to the registered listener. The inflated view itself is the page key, so isViewFromObject
 * compares by identity and destroyItem casts the key back to a View to remove it.
 */
package com.allalix.hfs.knowledge.index;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allalix.hfs.knowledge.R;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.config.entity.AdData;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Holds the caller's list reference as passed in. A null list gives zero pages.
     */
    private List<AdData> ads;

    private Context context;

    private LayoutInflater inflater;

    private OnBannerClickListener bannerClickListener;

    public void setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public BannerAdapter(Context ctx, List<AdData> ads) {
        this.ads = ads;
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);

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
    public Object instantiateItem(final ViewGroup container, final int position) {
        final AdData data = ads.get(position);
        View view = inflater.inflate(R.layout.item_banner_common, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);

        // Both callbacks return false, which lets Glide go on to set the drawable, or the failure,
        // on the ImageView as usual.
        GlideUtil.loadImageWithListener(context, data.getPicUrl(), imageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });

        // The final data captured here ties each page's click to its own ad. With no listener set,
        // the click is ignored.
        view.setOnClickListener(v -> {
            if (bannerClickListener != null) {
                bannerClickListener.onBannerClicked(data);
            }
        });

        // The page was inflated without attaching it, so the adapter must add it to the container
        // itself, or the page would never appear.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Implemented by the host to react when a banner page is tapped.
     */
    public interface OnBannerClickListener {
        void onBannerClicked(AdData ad);
    }

}

/*
 * Shows the home banner as a ViewPager of ad pictures and turns it every four seconds while
 * started. The helper creates the row's holder and keeps it, so its start and stop reach the
 * holder's main-thread Handler. The Handler reposts one turn runnable until stop removes it.
 * bindData copies the ads into the pager adapter and hides the row when there are none. Tapping a
 * picture asks the app's intent helper for the ad's target and starts it.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.config.entity.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The main banner row of the home top list: a pager of ad pictures that turns by itself while
 * started. Tapping a picture opens the ad's target.
 */
public class MainBannerHelper implements MultiTypeHelper<MainBannerHelper.BannerViewHolder> {

    /** How long each picture stays before the next. */
    private static final long TURN_DELAY_MS = 4000L;

    /** Switches the host's tab (the row's adapter passes MainActivity's tab selection). */
    public interface MainTabListener {
        void selectTab(int pos);
    }

    private MainTabListener mainTabListener;
    private BannerViewHolder holder;

    public MainBannerHelper(MainTabListener mainTabListener) {
        this.mainTabListener = mainTabListener;
    }

    @NonNull
    @Override
    public BannerViewHolder createViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_banner, parent, false);
        // Each new holder replaces the kept one, so start and stop act only on the holder created
        // last.
        holder = new BannerViewHolder(view, this);
        holder.setMainTabListener(mainTabListener);
        return holder;
    }

    /** Starts turning the pictures (no-op before the row exists). */
    public void start() {
        if (holder != null) {
            holder.start();
        }
    }

    public void stop() {
        if (holder != null) {
            holder.stop();
        }
    }

    public class BannerViewHolder extends MultiViewHolder<List<AdData>> {
        private final ViewPager pager;
        private final BannerAdapter adapter = new BannerAdapter();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private MainTabListener tabListener;
        private boolean started;

        private final Runnable turn = new Runnable() {
            @Override
            public void run() {
                // With three ads and page 2 shown, (2 + 1) % 3 = 0, so the pager wraps to the
                // first picture with animation. With one ad or none it stays put.
                int count = adapter.getCount();
                if (count > 1) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                }
                // The runnable reposts itself even when it did not turn. The loop keeps running
                // until stop, and turning resumes by itself once a later bind brings two or more
                // ads.
                handler.postDelayed(this, TURN_DELAY_MS);
            }
        };

        public BannerViewHolder(View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            pager = itemView.findViewById(R.id.bannerPager);
            pager.setAdapter(adapter);
        }

        public void setMainTabListener(MainTabListener listener) {
            this.tabListener = listener;
        }

        public void setAdDataList(List<AdData> list) {
            bindData(list);
        }

        @Override
        public void bindData(List<AdData> data) {
            adapter.setData(data);
            // A null or empty list leaves the adapter with no items, so the whole row collapses.
            itemView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        }

        void start() {
            // Removing any pending turn first means repeated start calls never queue two
            // runnables. Two queued runnables would turn the pager twice per delay.
            stop();
            started = true;
            // The first turn comes after a full delay, not at once.
            handler.postDelayed(turn, TURN_DELAY_MS);
        }

        void stop() {
            started = false;
            handler.removeCallbacks(turn);
        }

        public boolean isStarted() {
            return started;
        }
    }

    private static class BannerAdapter extends PagerAdapter {
        private final List<AdData> ads = new ArrayList<>();

        void setData(List<AdData> list) {
            // The ads are copied into the adapter's own list, so the caller's list can change
            // without the pager seeing it until the next setData.
            ads.clear();
            if (list != null) {
                ads.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final AdData ad = ads.get(position);
            final Context context = container.getContext();
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.loadImage(context, ad.getPicUrl(), R.drawable.bg_main_banner_default, image);
            image.setOnClickListener(v -> {
                // A null intent means the ad has no target to open, so the tap does nothing.
                Intent intent = HfsApp.getInstance().getIntentHelp().getAdIntent(context, ad);
                if (intent != null) {
                    context.startActivity(intent);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged. New ads then replace pictures already built. Otherwise those
            // pages would keep their old images.
            return POSITION_NONE;
        }
    }
}

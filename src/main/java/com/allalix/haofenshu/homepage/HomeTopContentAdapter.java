/*
 * Adapter with one row per registered type helper, after the base class's own items. Rows follow
 * the key order of the helper map. At bind time the banner row receives the stored ad list and a
 * tab-switch listener, and the feature row receives the adapter listener and the recent flag. The
 * fragment drives it through addBanner, removeType, notifyTypeChanged and setRecent.
 */
package com.allalix.haofenshu.homepage;

import android.content.Context;

import com.allalix.hfs.base.mutiAdapter.MultiTypeAdapter;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.score.helper.FeaturesHelper;
import com.allalix.hfs.score.helper.MainBannerHelper;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.ArrayList;
import java.util.List;

public class HomeTopContentAdapter extends MultiTypeAdapter<Feed> {
    private boolean isRecent = false;
    private List<AdData> adDataList;
    public HomeTopContentAdapter(Context context) {
        super(context);
    }

    void addBanner(int pos, List<AdData> adDataList, MainBannerHelper adData) {
        // The list is stored before the helper is inserted, so the bind that follows already sees
        // it.
        this.adDataList = adDataList;
        super.insertTypeHelper(pos, FeedCustomType.BANNER, adData);
    }

    public void selectTab(int pos) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).setTabSelection(pos);
        }
    }

    @Override
    public int getItemCount() {
        // Base items plus one row per helper, so FEATURE and BANNER with no base items give 2.
        return super.getItemCount() + getHelperMap().size();
    }

    @Override
    public int getType(int pos) {
        // The key list is rebuilt on every call, and position n maps to the n-th key in the map's
        // iteration order.
        List<Integer> list = new ArrayList<>(getHelperMap().keySet());//Itemtype
        return list.get(pos);
    }

    public void setRecent(boolean has){
        this.isRecent = has;
    }
    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getType(position) == FeedCustomType.BANNER.getCode()) {
            MainBannerHelper.BannerViewHolder bannerViewHolder = (MainBannerHelper.BannerViewHolder) holder;
            // The banner can switch the main tab, but selectTab only acts when the context is a
            // MainActivity.
            bannerViewHolder.setMainTabListener((MainBannerHelper.MainTabListener) this::selectTab);
            bannerViewHolder.setAdDataList(adDataList);
        } else if (getType(position) == FeedCustomType.FEATURE.getCode()) {
            FeaturesHelper.FeaturesHolder featuresHolder = (FeaturesHelper.FeaturesHolder) holder;
            featuresHolder.getFeatures().update(getOnMultiTypeAdapterListener());
            featuresHolder.getFeatures().setRecentlyExamVisible(isRecent);
        }
    }

    /** Drops the row of the type (no-op when it has none). */
    public void removeType(FeedCustomType type) {
        // remove returns non-null only when a helper was registered, so a full refresh happens
        // only when a row actually left.
        if (getHelperMap().remove(type.getCode()) != null) {
            notifyDataSetChanged();
        }
    }

    /** Rebinds the row of the type, if it has one. */
    public void notifyTypeChanged(FeedCustomType type) {
        int pos = indexOfType(type);
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }

    public <H> void addTypeHelper(FeedCustomType type, MultiTypeHelper helper) {
        super.registerTypeHelper(type.getCode(), helper);
    }
}
